/*
 * Mutable chat message holding a sender name, the text and whether the current user sent it.
 * Values are filled through setters and read through MessageItem for display in the message list.
 */
package cn.ralvefen.cranemachine.game.model;

import cn.ralvefen.cranemachine.game.model.intfc.MessageItem;

/**
 * 聊天消息
 */
public class ChatMessage implements MessageItem {
    private String name;
    private String message;
    private boolean me;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }
}
