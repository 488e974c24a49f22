/*
 * Lazily creates one instance for the whole process, backed by the global_preference file.
 * getInstance is synchronized, so concurrent first calls still create only one instance.
 */
package com.lannoren.android.repository;

/**
 * 与用户无关的全局参数.
 */
public class GlobalPreference extends BasePrefAccessor {
    private static GlobalPreference sInstance;

    private GlobalPreference() {
        super("global_preference");
    }

    public static synchronized GlobalPreference getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalPreference();
        }
        return sInstance;
    }
}
