/*
 * Base RxJava Observer for HTTP calls that turns any error into a numeric code and message,
 * optionally shows that message as a toast, and passes both to the subclass. Subclasses supply
 * onNext and the two-argument onError. setToastByDefault should be called before subscribing,
 * since the flag is read only when the error arrives.
 */
package com.lannoren.android.http;

import android.util.Pair;

import com.lannoren.android.http.exception.BaseHttpException;
import com.lannoren.android.http.exception.CauseWrapperException;
import com.lannoren.android.http.exception.ErrorParser;
import com.lannoren.android.utilities.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 响应Observer
 *
 * 对响应进行统一处理然后把处理结果发送给下方
 */
public abstract class HttpObserver<T> implements Observer<T> {

    private boolean toastByDefault = true;

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public final void onError(Throwable e) {
        Pair<Long, String> pair;
        // BaseHttpException is tested first, then CauseWrapperException; anything else gets the
        // placeholder code 1024.
        if (e instanceof BaseHttpException) {
            BaseHttpException exception = (BaseHttpException) e;
            pair = ErrorParser.parseBaseHttpException(exception);
        } else if (e instanceof CauseWrapperException) {
            pair = ErrorParser.parseCauseWrapperException((CauseWrapperException) e);
        } else {
            pair = ErrorParser.parseUnknownException(e);
        }
        if (toastByDefault) {
            ToastUtil.showToast(pair.second);
        }
        onError(pair.first, pair.second);
    }

    protected abstract void onError(long code, String message);

    public HttpObserver<T> setToastByDefault(boolean toastByDefault) {
        this.toastByDefault = toastByDefault;
        return this;
    }
}
