/*
 * Accessors for one marquee notice, implemented by NewNoticeBean.DataBean.
 */
package cn.ralvefen.cranemachine.home.bean.intfc;

/**
 * 首页滚动公告的一条。type "3" 表示两个用户的消息（如 user 送给 user2）。
 */
public interface MarqueeItem {

    String getType();

    String getUer();

    String getAvatar();

    String getMessage();

    String getUser2();

    String getAvatar2();
}
