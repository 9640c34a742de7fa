package cn.ralvefen.cranemachine.base;

/**
 * 只关心 code 和 msg 的通用返回
 */
public class BaseBean {
    public int code;
    public String msg;
}
