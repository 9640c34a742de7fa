/*
 * An Observer that forwards each item to onSuccess and turns any error into one ErrorMsgException
 * for onFailure; subscribe and complete events are ignored.
 */
package cn.ralvefen.commonlibrary.utils.rx;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 订阅者：onNext 交给 onSuccess，任何错误都以 ErrorMsgException 交给 onFailure
 */
public abstract class SuccessFailureAction<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(ErrorMsgException e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // An ErrorMsgException keeps its code and translator; any other error is wrapped with code
        // -233, its message and itself as cause.
        onFailure(e instanceof ErrorMsgException ? (ErrorMsgException) e : new ErrorMsgException(-233, e.getMessage(), e));
    }

    @Override
    public void onComplete() {
    }
}
