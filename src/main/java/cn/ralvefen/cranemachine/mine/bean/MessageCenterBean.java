/*
 * Response listing messages, each with id, title, desc and time strings and a read-state status
 * string.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 消息中心
 */
public class MessageCenterBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String desc;
        public String ctime;
        /**
         * "0" 未读, "1" 已读
         */
        public String status;
    }
}
