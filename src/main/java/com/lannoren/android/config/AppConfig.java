/*
 * Holds string constants used as configuration keys and values: store and POS IDs, app kinds (pos,
 * c_app, b_app, other) and cash modes.
 */
package com.lannoren.android.config;

/**
 * 配置参数KEY
 */
public class AppConfig {

    public static final String STORE_ID = "storeId";
    public static final String POS_ID="posId";

    public static final String POS = "pos";
    public static final String C_APP ="c_app";
    public static final String B_APP ="b_app";
    public static final String OTHER ="other";

    //Cash
    public static final String CASH_STANDARD ="standard";
    public static final String CASH_QUICK ="quick";


}
