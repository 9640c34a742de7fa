/*
 * Response with how many gifts can be exchanged as an int, plus avatar and sex strings.
 */
package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 可兑换礼物数量
 */
public class ConvertNumBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public int number;
        public String avatar;
        public String sex;
    }
}
