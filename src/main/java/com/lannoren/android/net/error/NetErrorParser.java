/*
 * Turns Volley request failures into values the app can show or branch on: a user-facing message,
 * the HTTP status code, or an application error code read from the response body. Each public
 * method accepts a null error and returns a default instead of throwing.
 */
package com.lannoren.android.net.error;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lannoren.android.utilities.Trace;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Set;

/**
 * <b>Description</b>：网络错误解析<br>
 * 
 */
public class NetErrorParser {

	public static String parseMessageWithVolleyError(VolleyError error) {
		try {
			// Only errors that have a cause are logged, so a status failure without a cause skips
			// the trace and the stack print.
			if (null != error && null != error.getCause()) {
				Trace.e(String.format("Volley Request Error Caused By: %s, message: %s", error.getCause().getClass().getSimpleName(),error.getMessage()));
				error.printStackTrace();
			}

			if (null != error && null != error.getCause() && error.getCause() instanceof IOException) {
			}

			if (null != error && error instanceof TimeoutError) {
			}

			// 无效的响应
			if (null != error && null != error.networkResponse) {
				return parseInvalidResponse(error);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached when error is null, has no networkResponse, or any step above threw.
		return "接口请求出错";
	}

	private static String parseInvalidResponse(VolleyError error) throws Exception {
		if (null != error && (null != error.networkResponse)) {
			final int statusCode = error.networkResponse.statusCode;
			switch (statusCode) {
			default:
				break;
			}
		}
		return null;
	}

	public static int parseHttpResponseStatusCode(VolleyError error) {
		if (null != error && (null != error.networkResponse)) { return error.networkResponse.statusCode; }
		// 0 means no HTTP response is available, as with a null error or one without
		// networkResponse.
		return 0;
	}

	// 取data中首个key对应错误的code
	public static  int parseApplicationErrorCode(VolleyError error){
		try {
			if (null != error && (null != error.networkResponse) && null != error.networkResponse.data) {
				String response = new String(error.networkResponse.data,HttpHeaderParser.parseCharset(error.networkResponse.headers));
				Trace.e("Error API Response:"+response);
				Gson gson = new Gson();
				// The body must be a JSON object whose values are error objects, e.g.
				// {"err":{"code":1002}} gives 1002; iteration follows HashMap order, so with
				// several keys the one returned need not be the first in the body.
				HashMap<String,DTOApiError> maps = gson.fromJson(response, new TypeToken<HashMap<String,DTOApiError>>() {  }.getType());
				Set<String> keyset = maps.keySet();
				for (String key : keyset) {
					DTOApiError apiError= maps.get(key);
					return apiError.getCode();
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (Exception e){

		}
		// Also returned for an empty object, a body of JSON null, a null value or unparsable text,
		// because those failures are all caught above.
		return 0;
	}

}
