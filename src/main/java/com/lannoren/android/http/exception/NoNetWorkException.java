/*
 * Error code 1001, reported when the network is not connected.
 */
package com.lannoren.android.http.exception;

public class NoNetWorkException extends BaseHttpException {
    public NoNetWorkException() {
        super(1001L, "网络未连接");
    }
}
