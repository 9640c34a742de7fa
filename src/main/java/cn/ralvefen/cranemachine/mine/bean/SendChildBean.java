package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 申请邮寄娃娃, data 为本次邮寄的 w_list（"wawa_id:数量,..."）
 */
public class SendChildBean extends BaseBean {

    public String data;
}
