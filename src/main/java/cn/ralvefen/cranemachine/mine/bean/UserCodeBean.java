/*
 * Status code, message and a UserCode data object with str and loginbonus; UserCode is non-static,
 * so each instance needs an enclosing UserCodeBean.
 */
package cn.ralvefen.cranemachine.mine.bean;

public class UserCodeBean {

    public int code;
    public String msg;
    public UserCode data;
    public class UserCode{
        public String str;
        public String loginbonus;
    }
}
