/*
 * Status code, message and a list of records, each with id, user_id, coin, jewel and ctime as
 * strings.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

public class GetConvertListBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String user_id;
        public String coin;
        public String jewel;
        public String ctime;
    }
}
