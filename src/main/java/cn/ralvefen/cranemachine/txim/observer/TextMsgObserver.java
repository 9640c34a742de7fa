/*
 * Turns java.util.Observer updates into a typed callback: update() unpacks the pair of TIMMessage
 * and TextMsg that MessageEvent passes to notifyObservers and hands both to onNewTextMsg.
 */
package cn.ralvefen.cranemachine.txim.observer;

import android.util.Pair;

import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

import cn.ralvefen.cranemachine.txim.msgbean.TextMsg;

/**
 * 文本消息观察者, 注册到 MessageEvent
 */
public abstract class TextMsgObserver implements Observer {

    public abstract void onNewTextMsg(TIMMessage message, TextMsg msg);

    @Override
    public void update(Observable o, Object arg) {
        // Any other argument, including null, is ignored.
        if (arg instanceof Pair) {
            Pair<?, ?> pair = (Pair<?, ?>) arg;
            onNewTextMsg((TIMMessage) pair.first, (TextMsg) pair.second);
        }
    }
}
