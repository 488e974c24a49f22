/*
 * Read-only generic envelope; the payload type T varies from one response to another.
 */
package com.nc.any800.base;

/** IM 接口返回的外层：是否成功、提示与数据 */
public class BaseIMBean<T> {
    /**
     * A response without the flag reads as false, that is, as a failure.
     */
    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
