/*
 * Holds the response envelope behind read-only getters; Gson fills the private fields by
 * reflection, and T is bound per service method by the converter factory.
 */
package com.lannoren.android.http.converter;

/**
 * 服务端响应的外层结构 {status, errorCode, errorMessage, result}
 */
public class NDBResponseEntity<T> {
    private int status;
    private long errorCode;
    private String errorMessage;
    private T result;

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
