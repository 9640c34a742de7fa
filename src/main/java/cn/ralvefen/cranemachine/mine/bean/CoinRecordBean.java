/*
 * Response listing recharges by invited users, each with amount and time as strings; data is read
 * only through getData.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 被邀请人的充值记录
 */
public class CoinRecordBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String realmoney;
        public String addtime;
    }
}
