/*
 * Response listing played games; success is a string flag, so compare it as "1" rather than as a
 * number.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 游戏记录
 */
public class GameRecordListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String hid;
        public String name;
        public String img;
        public String ctime;
        /**
         * "0" 失败, "1" 成功
         */
        public String success;
    }
}
