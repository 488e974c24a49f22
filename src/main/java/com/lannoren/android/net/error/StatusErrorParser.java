/*
 * Classifies pairs of server status and error code; hasTokenError is the only public check.
 */
package com.lannoren.android.net.error;

import com.android.volley.VolleyError;

/**
 * <b>Description</b>：DTOBaseObj对象的状态错误编码及错误提示信息<br>
 * 
 */
public class StatusErrorParser {

	public static final int CODE_INVALID_PARAMETER = 1001;

	private static VolleyError onInterceptException(int serverStatus, long errorCode, String errorMessage) {

		switch ((int) errorCode) {
		case CODE_INVALID_PARAMETER:

			break;
		default:

			break;
		}

		return null;
	}

	public static boolean hasTokenError(int serverStatus, long errorCode) {

		boolean hasTokenError = false;

		if (errorCode == 1001L || errorCode == 1002L || errorCode == 1003L || errorCode == 1004L
				|| errorCode == 1005L || errorCode == 1006L || errorCode == 1007L) {
			hasTokenError = true;
		} else {
			hasTokenError = false;
		}

		// Both conditions are required: (-1, 1003) gives true, while (0, 1003) and (-1, 1008) give
		// false; 1001 is both CODE_INVALID_PARAMETER and a token-error code.
		if (serverStatus == -1 && hasTokenError) { return true; }

		return false;
	}

}
