package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 游戏记录详情
 */
public class GameRecordDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String hid;
        public String name;
        public String img;
        public String ctime;
        /**
         * "0" 失败, "1" 成功
         */
        public String success;
        public String video;
    }
}
