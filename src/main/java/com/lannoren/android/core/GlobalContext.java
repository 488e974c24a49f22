/*
 * Static shortcuts to the cache-folder user id and the table configuration, both read from the
 * application config through NDBApplication.getApplication().
 */
package com.lannoren.android.core;

import com.lannoren.android.repository.db.TableConfig;

/**
 * 全局上下文辅助类.
 */
public class GlobalContext {

    public static String getUniqueUserId() {
        return NDBApplication.getApplication().getApplicationConfig().getUniqueUserIdForCacheFolder();
    }

    public static TableConfig getTableConfig() {
        return NDBApplication.getApplication().getApplicationConfig().getTableConfig();
    }
}
