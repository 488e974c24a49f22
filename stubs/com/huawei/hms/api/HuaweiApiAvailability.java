// Stand-in for Huawei Mobile Services (com.huawei.hms.api.HuaweiApiAvailability): no HMS Core app can be installed here,
// so no connection error can be resolved by the user.
package com.huawei.hms.api;

public final class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() { return INSTANCE; }

    public boolean isUserResolvableError(int errorCode) { return false; }
}
