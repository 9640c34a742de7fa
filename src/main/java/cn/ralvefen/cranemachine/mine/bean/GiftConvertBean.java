package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 礼物兑换
 */
public class GiftConvertBean extends BaseBean {
}
