/*
 * Generic response envelope; success is decided only by status.
 */
package com.lannoren.android.core;

/**
 * 接口返回的通用结构 {status, errorCode, errorMessage, result}.
 */
public class BaseHnBean<T> {
    /**
     * Defaults to -2, so a response without a status is not a success; only 0 counts, and status 1
     * gives isSuccess false.
     */
    private int status = -2;
    private long errorCode;
    private String errorMessage;
    private T result;

    public boolean isSuccess() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getResult() {
        return result;
    }
}
