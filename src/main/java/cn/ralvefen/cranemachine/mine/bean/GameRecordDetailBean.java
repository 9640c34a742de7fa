/*
 * Detail response whose entry extends the list entry, adding only the video field.
 */
package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 游戏记录详情
 */
public class GameRecordDetailBean extends BaseBean {

    public DataBean data;

    public static class DataBean extends GameRecordListBean.DataBean {
        public String video;
    }
}
