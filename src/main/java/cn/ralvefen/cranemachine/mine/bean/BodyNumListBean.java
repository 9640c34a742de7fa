package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 礼物兑换所需的娃娃部件
 */
public class BodyNumListBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public List<BodyBean> body;

        public static class BodyBean {
            public String body_id;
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
