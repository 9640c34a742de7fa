/*
 * Status code, message and one data object for a single item: a nested source with user_nicename,
 * avatar_thumb and uid, plus gift, status, express and ex_num fields. nums is the only int, and
 * data carries its own msg apart from the top-level one.
 */
package cn.ralvefen.cranemachine.mine.bean;

public class MyChildDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public SourceBean source;
        public String gifticon;
        public String id;
        public String remarks;
        public String msg;
        public String status;
        public String ctime;
        public int nums;
        public String is_receive;
        public String giftname;
        public String express;
        public String ex_num;

        public static class SourceBean {

            public String user_nicename;
            public String avatar_thumb;
            public String uid;
        }
    }
}
