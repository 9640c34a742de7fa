/*
 * Response for one recharge, reusing the record-list entry type as its data.
 */
package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 充值详情
 */
public class ChargeDetailsBean extends BaseBean {

    public ChargeRecordBean.DataBean data;
}
