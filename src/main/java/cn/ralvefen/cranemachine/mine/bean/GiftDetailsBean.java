/*
 * Status code, message and one gift data object: id, name, convert_num, content, a list of
 * gift_img strings and body_name entries each wrapping a name.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

public class GiftDetailsBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String name;
        public String convert_num;
        public String content;
        public List<String> gift_img;
        public List<BodyNameBean> body_name;

        public static class BodyNameBean {
            public String name;
        }
    }
}
