/*
 * Base type for request classes; holds the Callback through which a request reports success or a
 * coded failure.
 */
package cn.ralvefen.commonlibrary.http.protocol;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;

/**
 * 网络请求协议的基类
 */
public abstract class HttpProtocol {

    /**
     * 请求结果回调，在主线程执行
     */
    public interface Callback<T> {
        void onSuccess(T t);

        void onFailed(int code, ErrorMsgException e);
    }
}
