/*
 * Error code 1003, used when the server returns non-JSON content.
 */
package com.lannoren.android.http.exception;

public class NotJsonException extends BaseHttpException {

    public NotJsonException() {
        super(1003L, "服务端返回非Json格式");
    }
}
