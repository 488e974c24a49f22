/*
 * Checked exception thrown when the bundled database file is still absent after the copy attempt.
 * It only carries a message and/or cause.
 */
package com.lannoren.android.repository.inner;

/**
 * 数据库文件不存在
 */
public class DBNotExsitException extends Exception {
    private static final long serialVersionUID = 1L;

    public DBNotExsitException(String detailMessage, Throwable throwable) {
	super(detailMessage, throwable);
    }

    public DBNotExsitException(String detailMessage) {
	super(detailMessage);
    }

    public DBNotExsitException(Throwable throwable) {
	super(throwable);
    }
}
