/*
 * Response listing preset customer-service questions, each an id and its content text.
 */
package cn.ralvefen.cranemachine.mine.bean;

import java.util.List;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 客服预设问题
 */
public class PersonServiceBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String content;
    }
}
