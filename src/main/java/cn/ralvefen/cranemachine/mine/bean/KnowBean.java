/*
 * Response for exchange notes, reusing GetKnowBean's entry type as data.
 */
package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 兑换须知
 */
public class KnowBean extends BaseBean {

    public GetKnowBean.DataBean data;
}
