/*
 * Android Handler that keeps an owner and an optional second object through weak references, so
 * queued messages do not keep them alive. The getters return null once either object is collected.
 */
package com.lannoren.android.paylibrary.alipay;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 弱引用Handler
 */

public class WeakHandler<T> extends Handler {
    private WeakReference<T> mOwner;
    private WeakReference<T> mExternal;

    public WeakHandler(T owner) {
        mOwner = new WeakReference<>(owner);
    }

    public WeakHandler(T owner, T external) {
        mOwner =new WeakReference<>(owner);
        mExternal = new WeakReference<>(external);
    }

    public T getOwner() {
        return mOwner.get();
    }

    public T getExternal() {
        return mExternal.get();
    }
}
