/*
 * WeChat Pay order response holding the order parameters returned by the server as strings.
 */
package cn.ralvefen.cranemachine.home.bean;

import com.google.gson.annotations.SerializedName;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 微信支付下单
 */
public class WxPaybean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        /**
         * package is a Java keyword, so Gson maps that JSON key onto packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String paySign;
    }
}
