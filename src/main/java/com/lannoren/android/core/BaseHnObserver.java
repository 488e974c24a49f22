/*
 * RxJava observer base for responses wrapped in BaseHnBean. Subscription calls onLoading, each
 * item goes to the success or error handler according to isSuccess(), and onError or onComplete
 * calls offLoading. onLoading and offLoading do nothing unless overridden. onError only logs and
 * reaches neither abstract handler.
 */
package com.lannoren.android.core;

import com.lannoren.android.utilities.Trace;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 配置响应状态的处理
 * onSubscribe - 显示加载数据
 * onNext
 *    onResponseSuccees - 请求成功
 *    onResponseError   - 请求处理失败
 *
 * onComplete - 隐藏加载
 */
public abstract class BaseHnObserver <T> implements Observer<BaseHnBean<T>> {
    private String TAG = getClass().getSimpleName();
    /**
     * 开始请求
     * @param d
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {
        onLoading("请求中...");
    }

    /**
     * 处理请求的结果
     * @param tBaseHnBean
     */
    @Override public void onNext(@NonNull BaseHnBean<T> tBaseHnBean) {
        if (tBaseHnBean.isSuccess()) {
            onResponseSuccees(tBaseHnBean);
        } else {
            onResponseError(tBaseHnBean);
        }
    }

    /**
     * 请求失败
     *
     * @param e
     */
    @Override public void onError(@NonNull Throwable e){
        // Hides loading first; RxJava ends a stream with either onError or onComplete, so
        // offLoading runs once per request.
        offLoading();
        if (e instanceof ConnectException) {
            Trace.e(TAG, "connection exception: " + e);
        } else if (e instanceof TimeoutException) { //超时
            Trace.e(TAG, "timout exception: " + e);
            Trace.e(TAG, "networkerror exception: " + e);
        } else if (e instanceof UnknownHostException) {
            Trace.e(TAG, "unknownhost exception: " + e);
        } else if (e instanceof HttpException) {
            // Logs the Retrofit response; other exception types pass without any log.
            Trace.e(TAG, "httpexception :" + ((HttpException) e).response());
        }

    }

    /**
     * 请求结束
     */
    @Override public void onComplete() {
        offLoading();
    }

    /**
     * 成功
     *
     * @param tBaseHnBean
     */
    protected abstract void onResponseSuccees(BaseHnBean<T> tBaseHnBean);

    /**
     * 失败
     * @param tBaseHnBean
     */
    protected abstract void onResponseError(BaseHnBean<T> tBaseHnBean);

    public void onLoading(String... message) {
    }

    public void offLoading() {
    }
}
