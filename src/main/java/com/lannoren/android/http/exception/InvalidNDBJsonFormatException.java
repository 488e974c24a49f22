/*
 * Error code 1002: the returned JSON does not match the expected rules.
 */
package com.lannoren.android.http.exception;

public class InvalidNDBJsonFormatException extends BaseHttpException {

    public InvalidNDBJsonFormatException() {
        super(1002L, "返回Json不符合规则");
    }
}
