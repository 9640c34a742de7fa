// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk, not served by any registry): new-message listener.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /**
     * @return true stops handing the messages to the listeners added after this one
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
