/*
 * Status code, message and a list of records, each with ids, type, name, img, ctime and gift_id as
 * strings.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

public class ConvertListBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String user_id;
        public String type;
        public String name;
        public String img;
        public String ctime;
        public String gift_id;
    }
}
