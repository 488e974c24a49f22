/*
 * Single counterpart of HttpObserver: on error it maps the throwable to a code and message through
 * ErrorParser, shows a toast unless disabled, and calls the subclass's onError(long, String).
 * onSuccess is left to subclasses, and onError is final so this mapping cannot be bypassed.
 */
package com.lannoren.android.http;

import android.util.Pair;

import com.lannoren.android.http.exception.BaseHttpException;
import com.lannoren.android.http.exception.CauseWrapperException;
import com.lannoren.android.http.exception.ErrorParser;
import com.lannoren.android.utilities.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * SingleObserver 实现
 *
 * 对Response进行处理过后返回解析结果不发送给下游
 */
public abstract class HttpSingleObserver<T> implements SingleObserver<T> {

    private boolean toastByDefault = true;

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @SuppressWarnings("all")
    @Override
    public final void onError(Throwable e) {
        Pair<Long, String> pair;
        if (e instanceof BaseHttpException) {
            BaseHttpException exception = (BaseHttpException) e;
            pair = ErrorParser.parseBaseHttpException(exception);
        } else if (e instanceof CauseWrapperException) {
            pair = ErrorParser.parseCauseWrapperException((CauseWrapperException) e);
        } else {
            pair = ErrorParser.parseUnknownException(e);
        }
        if (toastByDefault) {
            // The toast uses the same message that is passed on, so with the flag off the subclass
            // decides how to show it.
            ToastUtil.showToast(pair.second);
        }
        onError(pair.first, pair.second);
    }

    protected abstract void onError(long code, String message);

    /**
     * Returns this so it can be chained right after construction.
     */
    public HttpSingleObserver<T> setToastByDefault(boolean toastByDefault) {
        this.toastByDefault = toastByDefault;
        return this;
    }

}
