/*
 * Holds only nested types: a doll part with its name, image and owned count, plus a count picked
 * on the client.
 */
package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 礼物兑换所需的娃娃部件
 */
public class BodyNumListBean extends BaseBean {

    public static class DataBean {

        public static class BodyBean {
            public String body_name;
            public String body_img;
            public int count;
            /**
             * 本地选中数量
             */
            public int checkCount;
        }
    }
}
