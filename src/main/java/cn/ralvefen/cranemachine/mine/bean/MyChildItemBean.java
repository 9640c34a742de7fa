/*
 * Response listing owned dolls; status is a string code with the meanings noted below, while
 * is_receive is an int, so one is compared by string equality and the other with ==.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 我的娃娃列表
 */
public class MyChildItemBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String w_id;
        public String giftname;
        public String gifticon;
        /**
         * "0" 可以兑换, "1" 待发货, "2" 已发货, "5" 已收货
         */
        public String status;
        /**
         * 1 是别人赠送的
         */
        public int is_receive;
        public String ctime;
        public String needcoin;
        public String video;
    }
}
