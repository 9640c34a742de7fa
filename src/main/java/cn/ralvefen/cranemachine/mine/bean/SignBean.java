/*
 * Status code, message and a plain int as data, with no nested object.
 */
package cn.ralvefen.cranemachine.mine.bean;

public class SignBean {

    public int code;
    public String msg;
    public int data;
}
