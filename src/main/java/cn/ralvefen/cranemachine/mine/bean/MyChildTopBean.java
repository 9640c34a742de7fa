/*
 * Response with the three doll counts for the page header as ints, plus the avatar string.
 */
package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 我的娃娃顶部统计
 */
public class MyChildTopBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        /**
         * 寄存中 / 待发货 / 已赠送 的娃娃数
         */
        public int wawa_count;
        public int wait_count;
        public int give_count;
        public String avatar;
    }
}
