// Stand-in for Huawei Mobile Services (com.huawei.hms.api.Api): names a service a HuaweiApiClient connects to.
package com.huawei.hms.api;

public final class Api<O> {
    private final String name;

    public Api(String name) { this.name = name; }

    public String getApiName() { return name; }
}
