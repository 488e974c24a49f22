/*
 * Volley error that carries the server's error code and message. The message also goes to
 * VolleyError, so getMessage returns the same text as getErrorMessage.
 */
package com.lannoren.android.net.error;

import com.android.volley.VolleyError;

/**
 * <b>Description</b>：服务端返回的错误状态（errorCode及错误提示信息）<br>
 */
public class NDBIlleglStatusError extends VolleyError {

	private static final long serialVersionUID = 1L;
	private long errorCode;
	private String errorMessage;

	public NDBIlleglStatusError(long errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public long getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
