// Stand-in for Huawei Mobile Services (support.api.push.PushException): a push call that could not be done.
package com.huawei.hms.support.api.push;

public class PushException extends Exception {
    public PushException(String message) { super(message); }
}
