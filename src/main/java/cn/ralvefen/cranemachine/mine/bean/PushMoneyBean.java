/*
 * Status code, message and one data object; is_buy_popu is an int, the other fields are strings.
 */
package cn.ralvefen.cranemachine.mine.bean;

public class PushMoneyBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String nowpopu;
        public String popu;
        public String popu_price;
        public int is_buy_popu;
        public String is_bind_wx;
        public String is_bind_zfb;
    }
}
