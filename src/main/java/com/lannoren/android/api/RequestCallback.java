package com.lannoren.android.api;

/**
 * 同 {@link com.lannoren.android.net.RequestCallback}
 */
public abstract class RequestCallback<T> extends com.lannoren.android.net.RequestCallback<T> {
}
