// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk, not served by any registry): a conversation
// with a user (C2C) or a group; sending hands the message to TIMHub, the in-process IM server.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The user id (C2C) or the group id (Group). */
    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final String me = TIMManager.getInstance().getLoginUser();
        if (me == null) {
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(6014, "not logged in");
                }
            });
            return;
        }
        TIMHub.deliver(type, peer, me, msg.elements());
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(msg);
            }
        });
    }
}
