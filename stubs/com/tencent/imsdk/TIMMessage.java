// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk, not served by any registry): a message,
// a list of elements with its conversation.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private TIMConversation conversation;

    public void addElement(TIMElem elem) {
        elems.add(elem);
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    List<TIMElem> elements() {
        return elems;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }
}
