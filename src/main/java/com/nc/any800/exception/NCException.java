/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.nc.any800.exception;

/** 聊天模块的异常 */
public class NCException extends Exception {
    public NCException(String message) {
        super(message);
    }
}
