/*
 * Holds a status code, a message and one data object describing a user account: login and profile
 * fields, counters, flags and a nested user_setting group. Flag-like fields differ in type: issign
 * and isvip are ints, while isrecommend, ishot, iszombie, issuper, isauth, isrecord and is_code
 * are strings, so any check must match each field's own type.
 */
package cn.ralvefen.cranemachine.mine.bean;

public class GetInfoBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String user_login;
        public String user_pass;
        public String user_nicename;
        public String user_email;
        public String user_url;
        public String avatar;
        public String avatar_thumb;
        public String sex;
        public String signature;
        public String last_login_ip;
        public String last_login_time;
        public String create_time;
        public String user_activation_key;
        public String user_status;
        public String score;
        public String coin;
        public String bonus_time;
        public String bonus_day;
        /**
         * lives is an int, but the neighbouring consumption and votestotal are strings.
         */
        public int lives;
        public String consumption;
        public String votestotal;
        public String province;
        public String city;
        public String birthday;
        public String user_type;
        public String weixin;
        public String mobile;
        public String isrecommend;
        public String ishot;
        public String strong;
        public String login_type;
        public String expiretime;
        public String openid;
        public String iszombie;
        public String issuper;
        public String iszombiep;
        public String isauth;
        public String authorlevel;
        public String votes;
        public String level;
        public int issign;
        public String fans;
        public String follows;
        public String isrecord;
        public String gifttotal;
        public String is_code;
        public String giftcount;
        public String recommendorderby;
        public String claw;
        public String coin_sys_give;
        /**
         * isvip, gift_count, gold, coin_bill_count, noread and wawa_count are ints, while fans,
         * follows and giftcount above are strings.
         */
        public int isvip;
        public int gift_count;
        public int gold;
        public int coin_bill_count;
        public int noread;
        public String token;
        public int wawa_count;
        public String last_active_time;
        public UserSettingBean user_setting;

        /**
         * Reached through user_setting and holds lan, bgmusic and yx as strings.
         */
        public static class UserSettingBean {
            public String lan;
            public String bgmusic;
            public String yx;
        }

    }
}
