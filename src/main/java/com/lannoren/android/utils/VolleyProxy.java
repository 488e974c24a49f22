/*
 * Sends HTTP requests through the PrePaymentRestApi queue and reports results to a loopj
 * TextHttpResponseHandler. serverGet builds a Volley StringRequest carrying login token, device
 * type, POS and store headers; the post methods build a GsonRequest against the configured base
 * server URL, naming the endpoint by serverName and stamping the app version. Each success path
 * inspects the body: if it is a JSON object whose errorCode and errorMsg pass TextUtil.isValidate,
 * the handler gets onFailure with code -1, otherwise onSuccess with code 0. serverPostMapText
 * first turns a map into the body string, then calls serverPostText.
 */
package com.lannoren.android.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.RestHeaderConfig;
import com.lannoren.android.net.GsonRequest;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.utilities.Utils;
import com.lannoren.library.rest.PrePaymentRestApi;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VolleyProxy {

    private VolleyProxy() {

    }

    /**
     * The single-URL StringRequest constructor sends a GET to url as given; no base server URL is
     * prepended, unlike the post methods.
     */
    public static void serverGet(final String url, final TextHttpResponseHandler handler) {
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Response处理
                Trace.d("[onResponse url with Method.Get: " + url + ": " + response);
                // With no handler the response is only logged.
                if (handler != null) {
                    byte[] responseBody = null;
                    if (response == null) {
                        responseBody = null;
                    } else {
                        // The body is encoded with the platform default charset, and these same
                        // bytes go to onSuccess whether or not the error check ran.
                        responseBody = response.getBytes();
                    }
                    try {
                        JSONTokener jsonObject = new JSONTokener(response);
                        // nextValue reads only the first JSON value, so an array or plain-text
                        // body skips the error check and falls through to onSuccess.
                        Object result = jsonObject.nextValue();
                        if (result instanceof JSONObject) {
                            JSONObject obj = new JSONObject(response);
                            // optString yields an empty string for a missing key, and that is what
                            // TextUtil.isValidate then receives.
                            String errorCode = obj.optString("errorCode");
                            String errorMsg = obj.optString("errorMsg");
                            if (TextUtil.isValidate(errorCode, errorMsg)) {
                                handler.onFailure(-1, null, errorMsg, new Exception(
                                        errorMsg));
                                // Returning here keeps onSuccess from also firing for the same
                                // response.
                                return;
                            }
                        }
                        handler.onSuccess(0, null, responseBody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON is still reported as success with its raw
                        // bytes.
                        handler.onSuccess(0, null, responseBody);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error处理
                Trace.e("[onErrorResponse url with Method.Get: " + url + ": " + error.getMessage());
                if (handler != null) {
                    // Transport failures report status 0, distinct from the -1 used when the
                    // server body carries an error.
                    handler.onFailure(0, null, error.getMessage(), error);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Volley asks for headers when it performs the request, so the token, POS and
                // store values are read from the config at send time, not when the request was
                // built.
                headers.put("LoginToken", NDBApplication.getApplication().getApplicationConfig().getRestHeaderConfig().getAccessTokenHeader());
                headers.put("Device-Type", ApplicationType.APP.name());
                RestHeaderConfig mRestHeaderConfig = NDBApplication.getApplication().getApplicationConfig().getRestHeaderConfig();
                headers.put("POSID", mRestHeaderConfig.getPosIdHeader());
                headers.put("STOREID", mRestHeaderConfig.getStoreIdHeader());
                return headers;
            }
        };
        // The request runs asynchronously; only the listeners above report its outcome.
        PrePaymentRestApi.get().submitRequest(request);
    }

    public static void serverPostMapText(final String serverName, final Map<String, Object> param, final TextHttpResponseHandler textHttpResponseHandler) {
        // The map is turned into a string body by PrePaymentRestApi before posting.
        String jsonParam = convertStringParam(param);
        serverPostText(serverName, jsonParam, textHttpResponseHandler);
    }

    public static void serverPostFile(final String serverName, final String param, final TextHttpResponseHandler textHttpResponseHandler) {

        // The target is the configured base server URL, with serverName passed separately to
        // GsonRequest and the current app version attached.
        String serverUrl = NDBApplication.getApplication().getApplicationConfig().getBasicWccServerUrl();
        GsonRequest<Object> request = new GsonRequest<Object>(serverUrl, serverName, param, Object.class);
        request.setServerVersion(Utils.getCurrentVersion(NDBApplication.getApplication()));
        request.setRequestCallback(new RequestCallback<Object>() {
            // Results reach the handler only through the ForCompat callbacks below; these two do
            // nothing.
            @Override
            public void onSuccess(Object tag, Object dto) {
            }

            @Override
            public void onResponseError(int errorCode, String errorMessage) {
            }

            @Override
            public void onResponseErrorForCompat(int errorCode, String errorMessage, Throwable throwable) {
                if (textHttpResponseHandler != null) {
                    // The server's error code is passed through unchanged, unlike the fixed codes
                    // on the other paths.
                    textHttpResponseHandler.onFailure(errorCode, null, errorMessage, throwable);
                }
            }

            @Override
            public void onSuccessForCompat(Object tag, Object dto, String responseString) {
                if (textHttpResponseHandler != null) {
                    try {
                        // Same error check as serverGet, but success hands the handler the
                        // response as a String rather than bytes.
                        JSONTokener jsonObject = new JSONTokener(responseString);
                        Object result = jsonObject.nextValue();
                        if (result instanceof JSONObject) {
                            JSONObject obj = new JSONObject(responseString);
                            String errorCode = obj.optString("errorCode");
                            String errorMsg = obj.optString("errorMsg");
                            if (TextUtil.isValidate(errorCode, errorMsg)) {
                                textHttpResponseHandler.onFailure(-1, null, errorMsg, new Exception(
                                        errorMsg));
                                return;
                            }
                        }
                        textHttpResponseHandler.onSuccess(0, null, responseString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        textHttpResponseHandler.onSuccess(0, null, responseString);
                    }
                }
            }
        });

        PrePaymentRestApi.get().submitRequest(request);
    }

    /**
     * Builds the same request as serverPostFile; param is the already-serialized request body.
     */
    public static void serverPostText(final String serverName, final String param, final TextHttpResponseHandler textHttpResponseHandler) {
        String serverUrl = NDBApplication.getApplication().getApplicationConfig().getBasicWccServerUrl();
        GsonRequest<Object> request = new GsonRequest<Object>(serverUrl, serverName, param, Object.class);
        request.setServerVersion(Utils.getCurrentVersion(NDBApplication.getApplication()));
        request.setRequestCallback(new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object tag, Object dto) {
            }

            @Override
            public void onResponseError(int errorCode, String errorMessage) {
            }

            @Override
            public void onResponseErrorForCompat(int errorCode, String errorMessage, Throwable throwable) {
                if (textHttpResponseHandler != null) {
                    textHttpResponseHandler.onFailure(errorCode, null, errorMessage, throwable);
                }
            }

            @Override
            public void onSuccessForCompat(Object tag, Object dto, String responseString) {
                if (textHttpResponseHandler != null) {
                    try {
                        JSONTokener jsonObject = new JSONTokener(responseString);
                        Object result = jsonObject.nextValue();
                        if (result instanceof JSONObject) {
                            JSONObject obj = new JSONObject(responseString);
                            String errorCode = obj.optString("errorCode");
                            String errorMsg = obj.optString("errorMsg");
                            if (TextUtil.isValidate(errorCode, errorMsg)) {
                                textHttpResponseHandler.onFailure(-1, null, errorMsg, new Exception(
                                        errorMsg));
                                return;
                            }
                        }
                        textHttpResponseHandler.onSuccess(0, null, responseString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        textHttpResponseHandler.onSuccess(0, null, responseString);
                    }
                }
            }
        });
        PrePaymentRestApi.get().submitRequest(request);
    }

    private static String convertStringParam(Map<String, Object> map) {
        return PrePaymentRestApi.get().parserRequestBodyFromMap(map);
    }
}
