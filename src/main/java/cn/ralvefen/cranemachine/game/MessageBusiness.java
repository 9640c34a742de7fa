/*
 * Joins the group whose id is this room id through the IM SDK, listens to incoming text messages
 * through a TextMsgObserver, and passes those for this room to the receiver. joinGroup registers
 * the observer before requesting membership, quitGroup acts only after a successful join, and
 * onDestroy quits and then unregisters the observer. Join and quit results go to a
 * GroupActionCallback, which does nothing until one is set.
 */
package cn.ralvefen.cranemachine.game;

import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.cranemachine.txim.msgbean.TextMsg;
import cn.ralvefen.cranemachine.txim.observer.TextMsgObserver;
import cn.ralvefen.imsdk.event.MessageEvent;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * 房间群聊：群 id 即房间 id。收到的本群消息和发给我的单聊消息（如轮到我）交给 receiver。
 */
public class MessageBusiness implements GameContract.MessageBusiness {

    /**
     * 只需覆盖关心的回调
     */
    public static abstract class BaseGroupActionCallback implements GameContract.GroupActionCallback {
        @Override
        public void onJoinGroupSuccess() {
        }

        @Override
        public void onJoinGroupFailure() {
        }

        @Override
        public void beforeLeaveGroup() {
        }

        @Override
        public void onLeaveGroupSuccess() {
        }

        @Override
        public void onLeaveGroupFailure() {
        }
    }

    private final String mGroupId;
    private final GameContract.MessageBusiness mReceiver;
    /**
     * Starts as an empty BaseGroupActionCallback so join and quit results can be reported before
     * any callback is set.
     */
    private GameContract.GroupActionCallback mCallback = new BaseGroupActionCallback() {
    };
    /**
     * Set only by a successful join and cleared when a quit starts, so quitGroup acts only on a
     * joined group.
     */
    private boolean mJoined;

    private final TextMsgObserver mObserver = new TextMsgObserver() {
        @Override
        public void onNewTextMsg(TIMMessage message, TextMsg msg) {
            TIMConversation conversation = message.getConversation();
            if (conversation == null) {
                return;
            }
            // Group messages count only for this group id; any one-to-one message counts whoever
            // sent it; other conversation types are dropped.
            boolean mine = conversation.getType() == TIMConversationType.Group
                    ? mGroupId.equals(conversation.getPeer())
                    : conversation.getType() == TIMConversationType.C2C;
            if (mine) {
                onReceiveTextMessage(msg);
            }
        }
    };

    public MessageBusiness(String groupId, GameContract.MessageBusiness receiver) {
        mGroupId = groupId;
        mReceiver = receiver;
    }

    @Override
    public void setGroupActionCallback(GameContract.GroupActionCallback callback) {
        mCallback = callback;
    }

    @Override
    public void joinGroup() {
        // Registered before the join request, and it stays registered even if the join fails,
        // until onDestroy removes it.
        MessageEvent.getInstance().addObserver(mObserver);
        TIMGroupManager.getInstance().applyJoinGroup(mGroupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogPlus.e("加群失败,group=" + mGroupId + ",code=" + code + "," + desc);
                mCallback.onJoinGroupFailure();
            }

            @Override
            public void onSuccess() {
                mJoined = true;
                mCallback.onJoinGroupSuccess();
            }
        });
    }

    @Override
    public void quitGroup() {
        // No-op before a successful join or after a quit has started.
        if (!mJoined) {
            return;
        }
        mCallback.beforeLeaveGroup();
        // Cleared before the request, so a second call, including the one in onDestroy, does
        // nothing once this has run.
        mJoined = false;
        TIMGroupManager.getInstance().quitGroup(mGroupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                mCallback.onLeaveGroupFailure();
            }

            @Override
            public void onSuccess() {
                mCallback.onLeaveGroupSuccess();
            }
        });
    }

    @Override
    public void onReceiveTextMessage(TextMsg textMsg) {
        // Every accepted message, whether from the observer or an echo, reaches the receiver
        // through here.
        mReceiver.onReceiveTextMessage(textMsg);
    }

    /**
     * @param justEchoOn 发送成功后也交给自己的 receiver（群消息不会回到发送者）
     */
    @Override
    public void sendTextMessage(final TextMsg textMsg, final boolean justEchoOn) {
        TIMTextElem elem = new TIMTextElem();
        // The message travels as the TextMsg's JSON in a single text element, sent to this group's
        // conversation.
        elem.setText(textMsg.toJson());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, mGroupId)
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        LogPlus.e("发送消息失败,code=" + code + "," + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        // The echo is the original TextMsg, delivered only after the send
                        // succeeds; a failed send is only logged.
                        if (justEchoOn) {
                            onReceiveTextMessage(textMsg);
                        }
                    }
                });
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Quits first, then unregisters the observer, so messages keep arriving up to this point.
        quitGroup();
        MessageEvent.getInstance().deleteObserver(mObserver);
    }
}
