package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 邮寄礼物
 */
public class MailGiftBean extends BaseBean {
}
