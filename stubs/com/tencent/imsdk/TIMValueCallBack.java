// Stand-in for the Tencent IM SDK (legacy com.tencent.imsdk, not served by any registry): callback with a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
