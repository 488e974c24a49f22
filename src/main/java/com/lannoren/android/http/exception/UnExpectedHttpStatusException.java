/*
 * Error whose code is the unexpected HTTP status itself, e.g. 404.
 */
package com.lannoren.android.http.exception;

public class UnExpectedHttpStatusException extends BaseHttpException {
    public UnExpectedHttpStatusException(int code) {
        super(code, "异常HTTP STATUS CODE:" + code);
    }
}
