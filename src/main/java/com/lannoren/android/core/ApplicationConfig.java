/*
 * Per-app settings that core code queries: activity classes to open for the stock, stock info,
 * phone users and POS crop screens, store and user identity, server URLs, table and REST header
 * configuration, and a few boolean switches.
 */
package com.lannoren.android.core;

import android.app.Activity;

import com.lannoren.android.repository.db.TableConfig;

/**
 * 由各子应用分别实现，用于本地一些策略实现.
 */
public interface ApplicationConfig {

    Class<? extends Activity> getStockActivityClz();
    Class<? extends Activity> getStockInfoActivityClz();
    Class<? extends Activity> getPhoneUsersActivityClz();
    Class<? extends Activity> getPosAddMyCropsActivityClz();

    String getStoreId();
    String getAreaId();
    String getStoreName();
    String getServerUrl();

    String getBasicWccServerUrl();
    String getUniqueUserIdForCacheFolder();
    String getUserToken();
    String getPhone();
    String getDisplaedDTOArea();

    TableConfig getTableConfig();
    RestHeaderConfig getRestHeaderConfig();

    String getIMServerUrl();
    boolean hasVipPlusMenuPermission();
    /**
     * The implementation in this app returns BuildConfig.DEBUG.
     */
    boolean getBuildVariant();
    boolean isWPos3Printable();

}
