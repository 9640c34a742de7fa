/*
 * Holds a status code, a message and one data object with a coin string and a list of bill
 * entries. Each entry keeps its ids, amounts, action and time fields as strings, and givecoin is
 * its only int field.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

public class MyBillBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String coin;
        public List<ListBean> list;

        public static class ListBean {

            public String id;
            public String uid;
            public String type;
            public String totalcoin;
            public String giftid;
            public String giftcount;
            public String giveclaw;
            public String realmoney;
            public String givemoney;
            public String action;
            public String addtime;
            public String showid;
            public int givecoin;
            public String room_id;
            public String actiontitle;
            public String touid;
        }
    }
}
