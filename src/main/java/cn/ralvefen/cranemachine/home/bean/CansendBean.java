package cn.ralvefen.cranemachine.home.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 可以赠送的娃娃
 */
public class CansendBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String wawa_id;
        public String giftname;
        public String gifticon;
        /**
         * 拥有数量
         */
        public String total;
        public String needcoin;
        /**
         * 本地选中数量
         */
        public int checkCount;
    }
}
