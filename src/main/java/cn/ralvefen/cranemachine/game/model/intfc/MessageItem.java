/*
 * Read-only view of one message row, as consumed by the message adapter.
 */
package cn.ralvefen.cranemachine.game.model.intfc;

/**
 * 房间消息列表的一行
 */
public interface MessageItem {

    String getName();

    String getMessage();

    /**
     * 是否是我自己发的
     */
    boolean isMe();
}
