// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk, not served by any registry): element kinds.
package com.tencent.imsdk;

public enum TIMElemType {
    Text
}
