/*
 * Response listing recharge records; every field, money included, is kept as the raw string the
 * server sent.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 充值记录
 */
public class ChargeRecordBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String oid;
        public String money;
        public String log;
        public String status;
        public String type;
        public String ctime;
    }
}
