// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk, not served by any registry): login state,
// message listeners and conversations of the local user, all in process (see TIMHub).
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager sInstance = new TIMManager();
    private static Handler sMainHandler;

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser;

    public static TIMManager getInstance() {
        return sInstance;
    }

    /** Callbacks and deliveries run on the main looper, as the SDK's do. */
    static synchronized void post(Runnable r) {
        if (sMainHandler == null) sMainHandler = new Handler(Looper.getMainLooper());
        sMainHandler.post(r);
    }

    /** There is no IM account server: any non-empty identifier logs in; the sig is not checked. */
    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        if (!TextUtils.isEmpty(identifier)) loginUser = identifier;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (TextUtils.isEmpty(identifier)) callback.onError(6017, "empty identifier");
                else callback.onSuccess();
            }
        });
    }

    public void logout(TIMCallBack callback) {
        loginUser = null;
        succeed(callback);
    }

    static void succeed(final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    /** @return the logged-in identifier, or null */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    void dispatch(TIMMessage msg) {
        List<TIMMessage> msgs = Collections.singletonList(msg);
        for (TIMMessageListener l : listeners) {
            if (l.onNewMessages(msgs)) break;
        }
    }
}
