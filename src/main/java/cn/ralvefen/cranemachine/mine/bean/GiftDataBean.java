/*
 * Carries a page's status string, which MyGiftFragment.newInstance stores as its type argument.
 */
package cn.ralvefen.cranemachine.mine.bean;

/**
 * 我的礼物分页的参数, status 为页序号 "0".."3"
 */
public class GiftDataBean {

    public String status;

    public GiftDataBean(String status) {
        this.status = status;
    }
}
