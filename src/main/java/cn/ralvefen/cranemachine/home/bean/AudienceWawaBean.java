/*
 * Response listing the dolls an audience member caught. Each entry has a name, icon, time in
 * seconds, video and an is_receive flag.
 */
package cn.ralvefen.cranemachine.home.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 观众抓中的娃娃
 */
public class AudienceWawaBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String giftname;
        public String gifticon;
        /**
         * 秒
         */
        public long ctime;
        public String video;
        /**
         * 1 是别人赠送的
         */
        public int is_receive;
    }
}
