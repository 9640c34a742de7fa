package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 消息详情
 */
public class MessageCentreDetailsBean extends BaseBean {
}
