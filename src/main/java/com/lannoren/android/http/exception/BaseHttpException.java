/*
 * An IOException that also keeps a numeric code; toErrorCodePair returns that code with the same
 * message as an Android Pair, for callers that report both.
 */
package com.lannoren.android.http.exception;

import android.util.Pair;

import java.io.IOException;

/**
 * 网络请求异常的基类，带错误码与提示信息
 */
public class BaseHttpException extends IOException {
    private final long code;
    private final String message;

    public BaseHttpException(long code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public Pair<Long, String> toErrorCodePair() {
        return new Pair<>(code, message);
    }
}
