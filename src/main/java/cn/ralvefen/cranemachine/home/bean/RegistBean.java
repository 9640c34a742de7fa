/*
 * Models the reply to a registration request: a code, a message and one user record. The record
 * holds the account and profile fields, a token, and a nested settings object with three ints.
 */
package cn.ralvefen.cranemachine.home.bean;

public class RegistBean {

    public int code;
    public String msg;
    public DataBean data;

    /**
     * Every field except user_setting is kept as a String, so values such as coin, score or votes
     * must be parsed before any arithmetic or comparison.
     */
    public static class DataBean {

        public String avatar;
        public String avatar_thumb;
        public String sex;
        public String signature;
        public String coin;
        public String user_login;
        public String user_pass;
        public String user_email;
        public String user_nicename;
        public String user_url;
        public String mobile;
        public String score;
        public String last_login_ip;
        public String create_time;
        public String last_login_time;
        public String birthday;
        public String user_status;
        public String user_type;
        public String openid;
        public String id;
        public String token;
        public String bonus_day;
        public String bonus_time;
        public String weixin;
        public String consumption;
        public String votes;
        public String login_type;
        public String province;
        public String city;
        public String expiretime;
        public String user_activation_key;
        public String isrecommend;
        public String recommendorderby;
        public String ishot;
        public String iszombie;
        public String iszombiep;
        public String issuper;
        public String isrecord;
        public String isauth;
        public String gifttotal;
        public String giftcount;
        public String votestotal;
        public UserSettingBean user_setting;

        /**
         * Holds three int settings copied directly from the reply. Nothing in this class reads or
         * checks them.
         */
        public static class UserSettingBean {

            public int yx;
            public int lan;
            public int bgmusic;
        }
    }
}
