/*
 * Volley error that carries its own numeric code and message, with a helper that tells whether a
 * response body starts like an HTML page.
 */
package com.lannoren.android.net.error;

import com.android.volley.VolleyError;

/**
 * <b>Description</b>：服务器请求出错<br>
 *
 */
public class HttpHTMLFormatError extends VolleyError {

	private static final long serialVersionUID = 1L;
	private long errorCode;
	private String errorMessage;
	
	public HttpHTMLFormatError(){
		this.errorCode = 502L;
		this.errorMessage = "服务器接口出错[HTML]";
	}
	
	public HttpHTMLFormatError(long errorCode,String errorMessage){
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public long getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public static boolean isHTMLFormat(String response) {
		// Case-sensitive prefix test: a body starting with <html or <HTML matches, but <Html or
		// leading whitespace does not, and a null response throws NullPointerException.
		return response.startsWith("<HTML") || response.startsWith("<html");
	}

}
