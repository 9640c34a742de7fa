/*
 * Response holding a list of recent-catch records, each with a nickname, avatar, time string and
 * video field.
 */
package cn.ralvefen.cranemachine.game.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 房间最近抓中记录
 */
public class RoomHistoryBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String user_nicename;
        public String avatar;
        public String ctime;
        public String video;

        /**
         * Returns the raw video field unchanged.
         */
        public String getVideoUrl() {
            return video;
        }
    }
}
