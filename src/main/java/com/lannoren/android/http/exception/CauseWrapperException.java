/*
 * IOException that carries another exception as its source, so ErrorParser can later inspect that
 * type; the wrapper itself has no message.
 */
package com.lannoren.android.http.exception;

import java.io.IOException;

public class CauseWrapperException extends IOException {

    //PlaceHolder 作为其他异常的占位符
    public static final Long UNKNOWN_ERROR_CODE = 1024L;

    private final Exception source;

    public CauseWrapperException(Exception source) {
        super();
        this.source = source;
    }


    public Exception getSource() {
        return source;
    }

    public Class<?> getSourceClass() {
        return source.getClass();
    }
}
