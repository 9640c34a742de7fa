/*
 * Holds a status code, a message and one data object with user_id, coin, a single firstgive record
 * and two lists, charge and presenter. Most values are kept as strings; give_coin in each charge
 * entry is the only int.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

public class ChargeMoneyBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String user_id;
        public String coin;
        public FirstgiveBean firstgive;
        public List<ChargeBean> charge;
        public List<PresenterBean> presenter;

        public static class FirstgiveBean {

            public String firstgive;
            public String money;
        }

        public static class ChargeBean {

            public String charge_id;
            public String money;
            public String bodycoin;
            public String claw;
            public int give_coin;
        }

        /**
         * Presenter entries share charge_id with charge entries and add name, img and number.
         */
        public static class PresenterBean {

            public String charge_id;
            public String name;
            public String img;
            public String money;
            public String bodyCoin;
            public String claw;
            public String number;
        }
    }
}
