/*
 * Response listing owned dolls for the exchange and mailing dialogs; total and needcoin arrive as
 * strings, while checkCount is an int kept only on the client that starts at 0.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 我的娃娃（兑换 / 邮寄弹窗用）
 */
public class DialogExchangeGiftBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String wawa_id;
        public String giftname;
        public String gifticon;
        /**
         * 拥有数量
         */
        public String total;
        /**
         * 每个可兑换的金币
         */
        public String needcoin;
        /**
         * 本地选中数量
         */
        public int checkCount;
    }
}
