/*
 * Thin instance wrapper that forwards text and map POST requests, with their response handlers, to
 * VolleyProxy's static methods; it holds no state, so any instance behaves the same.
 */
package com.nc.any800.utils;

import com.lannoren.android.utils.VolleyProxy;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Map;

public class CallServerHttp {

	private static final boolean NETSOLUTION_USE_VOLLEY = true;

	public void serverPostText(String serverName, String param,
			TextHttpResponseHandler textHttpResponseHandler) {
		VolleyProxy. serverPostText(serverName, param, textHttpResponseHandler);
		
	}
	
	public void serverPostMapText(String serverName, Map<String, Object> param,
			TextHttpResponseHandler textHttpResponseHandler){
		VolleyProxy. serverPostMapText(serverName, param, textHttpResponseHandler);
	}
	
}
