package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 用户协议, data 为 html
 */
public class UserAgreementBean extends BaseBean {

    public String data;
}
