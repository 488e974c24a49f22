package com.lannoren.android.net;

/**
 * Rest Api 请求的回调类
 * @param <T> 服务器返回响应体的转化数据类空对象
 */
public abstract class RequestCallback<T> {

    /**
     * @param url  服务器地址
     * @param resp 请求返回的响应体的内容
     */
    public abstract void onSuccess(Object url, T resp);

    /**
     * @param errorCode 返回的错误码
     * @param message   表示错误发生的消息提示
     */
    public abstract void onResponseError(int errorCode, String message);

    /**
     * 兼容接口, 需要使用原始JSON数据时使用此方法
     * 注意：此方法需要子类主动覆盖并使用，否则在回调中不回被触发。
     * */
    public  void onSuccessForCompat(Object url, T resp, String jsonData) {

    }

    /**
     * 此接口用于兼容服务器返回网络请求时后台服务器或网络、服务器服务端异常抛出的错误原因
     * 注意：此方法需要子类主动覆盖并使用，否则在回调中不回被触发。
     * 
     * @param errorCode 返回的错误码
     * @param message   表示错误发生的消息提示
     * @param error     Volley框架同服务器交互的类, 子类可以通过继承该类进行错误处理: <br/>
     *                  {@link com.android.volley.VolleyError}
     */
    public void onResponseErrorForCompat(int errorCode, String message, Throwable error) {

    }

}
