/*
 * Models a reply whose payload is a single string in data, alongside code and msg.
 */
package cn.ralvefen.cranemachine.home.bean;

public class WelcomeLoginBean {

    public int code;
    public String data;
    public String msg;
}
