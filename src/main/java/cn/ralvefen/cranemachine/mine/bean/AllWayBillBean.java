/*
 * Response listing waybills; each holds the recipient, the courier number and name, a status code
 * and the goods it carries.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 运单列表
 */
public class AllWayBillBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String waybill_id;
        public String waybillno;
        public String uname;
        public String phone;
        public String addr_info;
        public String ctime;
        /**
         * "1" 待发货, "2" 已发货, "3" 已收货
         */
        public String status;
        public String kdno;
        public String kdname;
        public List<GoodsBean> goods;

        /**
         * The only setter here; it lets a caller change a waybill's status code in place, as one
         * of the strings listed above, without reloading the list.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            public String giftname;
            public String gifticon;
            public String num;
        }
    }
}
