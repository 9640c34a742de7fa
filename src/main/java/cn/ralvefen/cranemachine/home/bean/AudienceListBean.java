/*
 * Room audience response with a list of members and a separate total count. Each member implements
 * AudienceItem so that AudienceLayout can read its avatar.
 */
package cn.ralvefen.cranemachine.home.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;
import cn.ralvefen.cranemachine.home.widget.AudienceLayout;

/**
 * 房间观众列表
 */
public class AudienceListBean extends BaseBean {

    public List<DataBean> data;
    /**
     * 观众总数
     */
    public int total;

    public static class DataBean implements AudienceLayout.AudienceItem {
        public String user_id;
        public String user_nicename;
        public String avatar;
        /**
         * 进房时间, 秒
         */
        public long ctime;
        public String video;

        @Override
        public String getAvatar() {
            return avatar;
        }
    }
}
