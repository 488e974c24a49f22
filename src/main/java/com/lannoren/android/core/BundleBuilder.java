/*
 * Fluent builder: each put writes into one Bundle and returns the builder for chaining.
 */
package com.lannoren.android.core;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 构建界面跳转参数.
 */
public class BundleBuilder {
    private final Bundle mBundle = new Bundle();

    public static BundleBuilder create() {
        return new BundleBuilder();
    }

    /**
     * A String argument picks this overload rather than the Serializable one because it is more
     * specific.
     */
    public BundleBuilder put(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public BundleBuilder put(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder put(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public BundleBuilder put(String key, Bundle value) {
        mBundle.putBundle(key, value);
        return this;
    }

    /**
     * Returns the same Bundle each time, not a copy, so puts after build still change it.
     */
    public Bundle build() {
        return mBundle;
    }
}
