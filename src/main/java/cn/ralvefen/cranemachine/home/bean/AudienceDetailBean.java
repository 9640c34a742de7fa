/*
 * Response carrying an audience member's profile. The catch, sent and received counts are plain
 * ints, while sex is a string code as commented.
 */
package cn.ralvefen.cranemachine.home.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 观众的个人资料
 */
public class AudienceDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String user_id;
        public String user_nicename;
        public String avatar;
        /**
         * "1" 男, "2" 女
         */
        public String sex;
        /**
         * 抓中数
         */
        public int total;
        /**
         * 送出数
         */
        public int ztotal;
        /**
         * 收到数
         */
        public int gtotal;
    }
}
