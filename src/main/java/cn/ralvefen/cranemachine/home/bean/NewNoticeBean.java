/*
 * Marquee notice response whose items map their raw fields one to one onto the MarqueeItem
 * getters. The user2 and avatar2 fields hold the second user in two-user notices.
 */
package cn.ralvefen.cranemachine.home.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.home.bean.intfc.MarqueeItem;

/**
 * 首页滚动公告
 */
public class NewNoticeBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements MarqueeItem {

        public String type;
        public String user;
        public String avatar;
        public String message;
        public String user2;
        public String avatar2;

        @Override
        public String getType() {
            return type;
        }

        /**
         * getUer returns the user field, matching the name declared by the interface.
         */
        @Override
        public String getUer() {
            return user;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String getUser2() {
            return user2;
        }

        @Override
        public String getAvatar2() {
            return avatar2;
        }
    }
}
