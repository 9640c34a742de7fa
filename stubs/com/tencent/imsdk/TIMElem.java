// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk, not served by any registry): a message element.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
