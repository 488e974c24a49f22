/*
 * Checked exception that getDB throws when the helper is still null after initialisation. Its
 * constructors only pass the message and cause to Exception.
 */
package com.lannoren.android.repository.inner;

/**
 * 数据库打开异常
 */
public class DBOpenException extends Exception {
    private static final long serialVersionUID = 1L;

    public DBOpenException() {
	super();
    }

    public DBOpenException(String detailMessage, Throwable throwable) {
	super(detailMessage, throwable);
    }

    public DBOpenException(String detailMessage) {
	super(detailMessage);
    }

    public DBOpenException(Throwable throwable) {
	super(throwable);
    }
}
