/*
 * Saves and loads one supplier object per store. The key is "pref_supplier_" plus the current
 * store id, so store 12 uses "pref_supplier_12" and no store uses "pref_supplier_0".
 */
package com.lannoren.android.core.profile;

import com.lannoren.android.module.profile.UserPreference;
import com.lannoren.android.module.work.purchase.DTOSupplierInfo;

/**
 * 按门店缓存供应商信息
 */
public class SupplierCacheService {

    private static final String PREF_SUPPLIER = "pref_supplier";

    public static void saveSupplierInfo(DTOSupplierInfo obj) {
        UserPreference.getInstance().saveObject(PREF_SUPPLIER + "_" + UserProfileService.getStoreId(), obj);
    }

    public static DTOSupplierInfo getSupplierInfo() {
        return (DTOSupplierInfo) UserPreference.getInstance().getObject(PREF_SUPPLIER + "_" + UserProfileService.getStoreId());
    }
}
