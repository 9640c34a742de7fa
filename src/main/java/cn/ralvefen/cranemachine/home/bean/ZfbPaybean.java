/*
 * Alipay order response; data.paycode holds the order string.
 */
package cn.ralvefen.cranemachine.home.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 支付宝下单
 */
public class ZfbPaybean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        /**
         * 支付宝订单串
         */
        public String paycode;
    }
}
