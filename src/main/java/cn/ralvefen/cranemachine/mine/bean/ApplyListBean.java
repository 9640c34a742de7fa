/*
 * Status code, message and a list of entries, each an id, a text and an ischeck flag.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

public class ApplyListBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String text;
        public boolean ischeck;
    }
}
