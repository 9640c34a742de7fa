// Stand-in for the Tencent IM server (not rebuilt): routes messages in process to the local logged-in
// user's TIMMessageListeners, posted on the main looper. The stand-in backend pushes through it too.
package com.tencent.imsdk;

import java.util.Collections;
import java.util.List;

public class TIMHub {

    /** To the members of the group other than the sender; the conversation's peer is the group id. */
    public static void sendToGroup(String groupId, String fromUserId, String text) {
        deliver(TIMConversationType.Group, groupId, fromUserId, textElems(text));
    }

    /** To one user; the conversation is C2C with the sender as peer. */
    public static void sendToUser(String toUserId, String fromUserId, String text) {
        deliver(TIMConversationType.C2C, toUserId, fromUserId, textElems(text));
    }

    /** To every logged-in user; the conversation is C2C with the sender as peer. */
    public static void sendToAll(String fromUserId, String text) {
        deliver(TIMConversationType.C2C, null, fromUserId, textElems(text));
    }

    private static List<TIMElem> textElems(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return Collections.<TIMElem>singletonList(elem);
    }

    /** @param to group id for Group, the receiving user for C2C, null for everyone */
    static void deliver(TIMConversationType type, String to, String from, List<TIMElem> elems) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me == null) return;
        TIMConversation conversation;
        if (type == TIMConversationType.Group) {
            if (me.equals(from) || !TIMGroupManager.isMember(me, to)) return;
            conversation = new TIMConversation(type, to);
        } else {
            if (to != null && !to.equals(me)) return;
            conversation = new TIMConversation(type, from);
        }
        final TIMMessage msg = new TIMMessage();
        for (TIMElem e : elems) msg.addElement(e);
        msg.setConversation(conversation);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                TIMManager.getInstance().dispatch(msg);
            }
        });
    }
}
