// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk, not served by any registry): a message,
// a list of elements with its sender and conversation.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private String sender;
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    List<TIMElem> elements() {
        return elems;
    }

    void setSent(String sender, TIMConversation conversation) {
        this.sender = sender;
        this.conversation = conversation;
    }
}
