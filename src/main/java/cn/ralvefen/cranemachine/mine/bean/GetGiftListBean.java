/*
 * Status code, message and a list of records; coin, jewel, num and ctime are strings, id is an
 * int.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

public class GetGiftListBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String coin;
        public String jewel;
        public String num;
        public String ctime;
        public int id;
    }
}
