/*
 * Response shared by login, third-party login and registration. It carries the user's id,
 * nickname, avatar and token, the tim_uid and tim_pwd pair, and the invite-code flag. It also
 * carries a nested UserSettingBean holding the language code and two more string settings.
 */
package cn.ralvefen.cranemachine.home.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 登录 / 第三方登录 / 注册的返回。
 */
public class LoginBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String id;
        public String user_nicename;
        public String avatar;
        public String token;
        public String tim_uid;
        public String tim_pwd;
        /**
         * "0" 未填写邀请码, "1" 已填写
         */
        public String is_code;
        public UserSettingBean user_setting;

        public static class UserSettingBean {
            /**
             * "1" 简体, "2" 繁体
             */
            public String lan;
            public String bgmusic;
            public String yx;
        }
    }
}
