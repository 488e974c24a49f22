/*
 * Volley error for token failures that carries status, error code and message; the message is also
 * passed to the superclass.
 */
package com.lannoren.android.net.error;

import com.android.volley.VolleyError;

/**
 * <b>Description</b>：服务端返回的令牌错误（status为-1，errorCode为1001~1007）<br>
 */
public class NDBStatusTokenError extends VolleyError {

	private static final long serialVersionUID = 1L;
	private int status;
	private long errorCode;
	private String errorMessage;

	/**
	 * status is a boxed Integer that is unboxed into the int field, so passing null throws a
	 * NullPointerException here.
	 */
	public NDBStatusTokenError(Integer status, long errorCode, String errorMessage) {
		super(errorMessage);
		this.status = status;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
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
}
