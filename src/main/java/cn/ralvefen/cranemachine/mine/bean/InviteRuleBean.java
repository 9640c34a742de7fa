/*
 * Status code, message and data, where data is a single string.
 */
package cn.ralvefen.cranemachine.mine.bean;

public class InviteRuleBean {

    public int code;
    public String msg;
    public String data;
}
