/*
 * A singleton that passes IM SDK messages to java.util.Observable observers. getInstance creates
 * it lazily and registers it with the SDK once. onNewMessages parses each text element of each
 * message as a TextMsg and notifies observers once for each parsed element, passing a Pair of the
 * whole message and that TextMsg, which TextMsgObserver unpacks. Observable.addObserver ignores an
 * observer that was already added.
 */
package cn.ralvefen.imsdk.event;

import android.util.Pair;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;

import java.util.List;
import java.util.Observable;

import cn.ralvefen.cranemachine.txim.msgbean.TextMsg;

/**
 * IM 新消息分发: 每个能解析为 TextMsg 的文本元素交给观察者 (重复添加的观察者只收一次)
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static MessageEvent sInstance;

    public static synchronized MessageEvent getInstance() {
        if (sInstance == null) {
            sInstance = new MessageEvent();
            TIMManager.getInstance().addMessageListener(sInstance);
        }
        return sInstance;
    }

    private MessageEvent() {
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage message : msgs) {
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem.getType() != TIMElemType.Text) continue;
                TextMsg msg = TextMsg.fromJson(((TIMTextElem) elem).getText());
                if (msg == null) continue;
                // notifyObservers does nothing unless setChanged was called, and notifying clears
                // the flag, so it is set again for each element.
                setChanged();
                notifyObservers(Pair.create(message, msg));
            }
        }
        // Returning false lets other listeners registered with the SDK receive these messages too.
        return false;
    }
}
