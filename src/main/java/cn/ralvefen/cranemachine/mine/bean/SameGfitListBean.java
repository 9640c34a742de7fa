/*
 * Holds only the entry type for users who exchanged the same gift: nickname, avatar and time.
 */
package cn.ralvefen.cranemachine.mine.bean;

import cn.ralvefen.cranemachine.base.BaseBean;

/**
 * 兑换了同一礼物的用户
 */
public class SameGfitListBean extends BaseBean {

    public static class DataBean {
        public String user_nicename;
        public String avatar;
        public String ctime;
    }
}
