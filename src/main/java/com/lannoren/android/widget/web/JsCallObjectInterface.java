package com.lannoren.android.widget.web;

public interface JsCallObjectInterface {
    /**
     * 从js传过来的有回调的action</br>
     * <p/>
     *
     * @param action
     * @param callback
     */

    public void executeNativeMethods(String action, String parameter,
                                     String callback);

    /**
     * 从js传过来的没有回调的action</br>
     *
     * @param action
     */
    public void executeNativeMethods(String action, String parameter);

    /**
     * 从js传过来的只有action的调用
     *
     * @param action
     */
    public void executeNativeMethods(String action);

}
