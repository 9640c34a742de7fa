/*
 * Status code, message and a list of entries with user_nicename, avatar, create_time and user_id
 * strings.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

public class InviteBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String user_nicename;
        public String avatar;
        public String create_time;
        public String user_id;
    }
}
