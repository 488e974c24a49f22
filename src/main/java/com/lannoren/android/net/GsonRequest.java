/*
 * Volley request that posts a form-encoded body of three fields (the API name, a JSON parameter
 * string and a client version) and turns the reply into a typed result or a VolleyError.
 * parseNetworkResponse reads a status/result/errorCode envelope, unwraps result into the target
 * class when status is 0, and maps token errors, other error shapes and HTML pages to separate
 * error types; bodies without an envelope are parsed whole. deliverResponse and deliverError
 * forward outcomes to an optional RequestCallback, and token errors for the APP device type are
 * also broadcast for HttpInvalidTokenReceiver. Headers are collected through addHeader before the
 * request is queued.
 */
package com.lannoren.android.net;

import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.net.error.HttpHTMLFormatError;
import com.lannoren.android.net.error.NDBIlleglStatusError;
import com.lannoren.android.net.error.NDBStatusTokenError;
import com.lannoren.android.net.error.NetErrorParser;
import com.lannoren.android.net.error.StatusErrorParser;
import com.lannoren.android.utilities.NetWorkUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.Trace;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
 * 加上业务相关 POST参数，和公共信息头
 */
public class GsonRequest<T> extends Request<T> {

    protected static final String	PROTOCAL_PARAM_SERVERNAME       = "serverName";

    protected static final String	PROTOCAL_PARAM_INPUTPARAM       = "inputParam";

    protected static final String	PROTOCAL_PARAM_SERVER_VERSION   = "serverVersion";

    /**
     * Used both as the Content-Type header and as the body content type, so Volley form-encodes
     * the getParams map as the body.
     */
    private static final String		PROTOCAL_CONTENT_TYPE           = "application/x-www-form-urlencoded";

    /**
     * Null unless setServerVersion is called before the request is sent;
     * BaseClientApi.obtainDefaultRequest always sets it.
     */
    private String					mServerVersion;

    /**
     * Filled by addHeader and returned itself by getHeaders, so later additions show up in the
     * same map.
     */
    private Map<String, String>		mHeaders                        = new HashMap<String, String>();

    private String					mPostParameter                  = null;


    private Gson					mGson                           = new GsonBuilder()
                                                                            .disableHtmlEscaping()
                                                                            .create();

    private Class<T>				mClass;

    private RequestCallback<T>	    mCallback;

    private String					mServerApiName;

    /**
     * The filtered response text, kept from parse time so deliverResponse can pass it to
     * onSuccessForCompat.
     */
    private String                  mJsonResponse;

    /**
     * 以JSON字符串提供请求参数
     * */
    public GsonRequest(int method, String serverUrl, String serverApiName, String postParams,
            Class<T> class1) {
        // The Volley error listener is null; errors are reported through mCallback in deliverError
        // instead.
        super(method, serverUrl, null);
        this.mClass = class1;
        this.mServerApiName = serverApiName;
        this.mPostParameter = postParams;
        // A 15 000 ms initial timeout with Volley's default retry count and backoff multiplier.
        setRequestTimeOut(15000);
        // Responses are never written to the Volley disk cache.
        setShouldCache(false);
    }

    public GsonRequest(String serverUrl, String serverApiName, String postParams, Class<T> class1) {
        this(Method.POST, serverUrl, serverApiName, postParams, class1);
    }

    /**
     * 以Map提供请求参数，转换为JSON字符串
     * */
    public GsonRequest(String serverUrl, String serverApiName, Map<String, Object> postParams,
            Class<T> class1) {
        // An empty placeholder body is passed first because this() must be the first statement; it
        // is replaced right after by the map serialized with this request's Gson, and a null map
        // becomes the text null.
        this(Method.POST, serverUrl, serverApiName, "", class1);
        this.mPostParameter = mGson.toJson(postParams);
    }

    private void setRequestTimeOut(int requestTimeOutInMillion) {
        this.setRetryPolicy(new DefaultRetryPolicy(requestTimeOutInMillion,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    String getRequestBody() {
        return mPostParameter;
    }

    public void setServerVersion(String serverVersion) {
        this.mServerVersion = serverVersion;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // Content-Type is put on every call, overwriting any value set through addHeader.
        mHeaders.put("Content-Type", PROTOCAL_CONTENT_TYPE);
        return mHeaders;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCAL_CONTENT_TYPE;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A new map on each call; inputParam carries the whole JSON body as a single form value.
        Map<String, String> params = new HashMap<String, String>();
        params.put(PROTOCAL_PARAM_SERVERNAME, mServerApiName);
        params.put(PROTOCAL_PARAM_INPUTPARAM, getRequestBody());
        params.put(PROTOCAL_PARAM_SERVER_VERSION, mServerVersion);
        return params;
    }

    public void addHeader(String headerName, String headerValue) {
        mHeaders.put(headerName, headerValue);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> resultResponse = null;
        try {
            // Decodes with the charset named in the response headers; HttpHeaderParser falls back
            // to ISO-8859-1 when none is given.
            String jsonString = new String(response.data, HttpHeaderParser
                    .parseCharset(response.headers));
            // 输出HTTP响应日志
            exportResponseDebugLog(jsonString);

            // 过滤无效的JSON格式内容
            jsonString = filterInvalidJsonFormmatBody(jsonString);
            // Stored after filtering, so onSuccessForCompat sees [] instead of [null].
            mJsonResponse = jsonString; // save original json data
            // server_findProtocol 接口不解析响应体
            if (mServerApiName.contains("server_findProtocol")) {

                // For any API name containing server_findProtocol the body is not parsed and the
                // delivered result is null.
                resultResponse = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            } else if (HttpHTMLFormatError.isHTMLFormat(jsonString)) {
                resultResponse = Response.error(new HttpHTMLFormatError());
            } else {
                // Only JSON objects go through the envelope checks; an array or other value is
                // parsed directly into mClass in the last else, and an empty body makes nextValue
                // throw JSONException, which becomes a ParseError.
                if (new JSONTokener(jsonString).nextValue() instanceof JSONObject) {
                    JSONObject jsonObjectData = new JSONObject(jsonString);


                    // -2 marks an absent or non-numeric field, since optInt and optLong return the
                    // given default then.
                    Integer status = jsonObjectData.optInt("status", -2);
                    long errorCode = jsonObjectData.optLong("errorCode", -2);
                    String errorMessage = jsonObjectData.optString("errorMessage");
                    String result = jsonObjectData.optString("result");

                    String erroeMsg = jsonObjectData.optString("erroeMsg");
                    String errorMsg = jsonObjectData.optString("errorMsg");

                    // An envelope needs a status plus either a non-empty result or an errorCode.
                    // Example: {"status":0,"result":{"id":1}} qualifies, while
                    // {"errorCode":20014,"errorMsg":"x"} has no status and goes to the errorMsg
                    // branch with code 20014.
                    boolean hasErrorCode = (status != -2) && (TextUtil.isValidate(result)||errorCode!=-2);

                    if (hasErrorCode) {
                        if(status ==0){
                            //如果result不是合法的json(如目标类型为String)，gson无法解析，直接返回原字符串
                            if(mClass != String.class && isGoodJson(result)) {
                                resultResponse = Response.success(mGson.fromJson(result, mClass),
                                        HttpHeaderParser.parseCacheHeaders(response));
                            }else {
                                resultResponse = Response.success(mClass.cast(result),
                                        HttpHeaderParser.parseCacheHeaders(response));
                            }
                        }else if (StatusErrorParser.hasTokenError(status, errorCode)) {
                            resultResponse = Response.error((VolleyError) new NDBStatusTokenError(status,
                                    errorCode, errorMessage));
                        } else {
                            VolleyError requestError = new NDBIlleglStatusError(errorCode,
                                    errorMessage);
                            resultResponse = Response.error(requestError);
                        }
                    } else if(erroeMsg!=null&&!"".equals(erroeMsg)){
                        // 此处单独处理异常eg
                        // {
                        // "erroeMsg":"{\"message\":\"Internal Server Error\"}"
                        // }
                        VolleyError requestError = new NDBIlleglStatusError(errorCode,
                                erroeMsg);
                        resultResponse = Response.error(requestError);
                    }else if(errorMsg!=null&&!"".equals(errorMsg)){
                        //eg:{"errorCode":20014,"errorMsg":"删除商品：商品不存在或者特殊明细余额不足!"}
                        // 此处单独处理异常
                        VolleyError requestError = new NDBIlleglStatusError(errorCode,
                                errorMsg);
                        resultResponse = Response.error(requestError);
                    }else{
                        // 兼容旧的服务器
                        resultResponse = Response.success(mGson.fromJson(jsonString, mClass),
                                HttpHeaderParser.parseCacheHeaders(response));
                    }
                } else {
                    // 此种情形当前应当只会针对非JSON对象的返回结果
                    resultResponse = Response.success(mGson.fromJson(jsonString, mClass),
                            HttpHeaderParser.parseCacheHeaders(response));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Only encoding and org.json errors are turned into ParseError here.
            resultResponse = Response.error((VolleyError) new ParseError(e));
        } catch (JSONException e) {
            resultResponse = Response.error((VolleyError) new ParseError(e));
        }
        return resultResponse;
    }

    /**
     * 脏数据处理
     */
    private String filterInvalidJsonFormmatBody(String jsonString) {
        // Compared ignoring case: [null] or [NULL] becomes an empty array, and "null" with its
        // quotes becomes an empty string.
        if ("[null]".equalsIgnoreCase(jsonString)) {
            jsonString = "[]";
        } else if ("\"null\"".equalsIgnoreCase(jsonString)) {
            jsonString = "";
        }
        return jsonString;
    }

    private void exportResponseDebugLog(String jsonString) {
        getOriginUrl();
        // 保持HTTP响应日志的导出
        StringBuilder logBuilder = new StringBuilder();
        // Logs the API name, not the full URL, followed by the body as received, before filtering.
        logBuilder.append("Post Url [").append(mServerApiName)
                .append("] with response:");
        logBuilder.append(jsonString);
        Trace.d(logBuilder.toString());
    }

    String getServerApiName(){
        return mServerApiName;
    }

    private static boolean checkJsonDataStructure(String jsonString) {
        boolean hasErrorCode = true;
        try {
            JSONObject jsonObjectData = new JSONObject(jsonString);
            hasErrorCode = hasErrorCode && TextUtil.isValidate(jsonObjectData.optInt("status") + "");
            hasErrorCode = hasErrorCode && (TextUtil.isValidate(jsonObjectData.optString("result"))
                    || TextUtil.isValidate(jsonObjectData.optString("errorCode")));
        } catch (JSONException e) {
            e.printStackTrace();
            hasErrorCode = false;
        }
        return hasErrorCode;
    }

    @Override
    protected final void deliverResponse(T response) {
        // Both success callbacks run, in this order; onSuccessForCompat does nothing unless the
        // callback overrides it.
        if (mCallback != null) {
            mCallback.onSuccess(getUrl(), response);
            mCallback.onSuccessForCompat(getUrl(), response, mJsonResponse);
        }
    }

    @Override
    public final void deliverError(VolleyError error) {
        // Volley's own error delivery runs first, then the mapping to the callback below.
        super.deliverError(error);
        // 发生网络异常后，回调错误函数
        if (mCallback != null) {
            int errorCode = -1;
            String errorMessage = "";

            NetErrorParser.parseHttpResponseStatusCode(error);

            // Connectivity is checked first, so while offline every error, whatever its type, is
            // reported as -1 with the offline message.
            if (!NetWorkUtil.isNetworkAvailable(NDBApplication.getApplication())) {
                errorCode = -1;
                errorMessage = "网络连接不可用";
            } else if (error instanceof NDBStatusTokenError) {// 令牌异常错误
                NDBStatusTokenError statusException = (NDBStatusTokenError) error;
                errorCode = (int) statusException.getErrorCode();
                errorMessage = statusException.getErrorMessage();

                // Compares, ignoring case, the Device-Type header that BaseClientApi.submitRequest
                // sets.
                boolean isApp = ApplicationType.APP.name().equalsIgnoreCase(
                        mHeaders.get("Device-Type"));

                // Only codes other than 1001 take the broadcast path; a token error with 1001, or
                // any from a non-APP device, falls through and is reported once below with its own
                // code and message.
                boolean isTokenInvalid = errorCode != 1001;
                if (isApp && isTokenInvalid) {
                    this.mCallback.onResponseError(errorCode, errorMessage);
                    mCallback.onResponseErrorForCompat(errorCode, errorMessage, error);
                    // The callbacks run before the broadcast, and the early return keeps them from
                    // being called a second time below.
                    notifyInvalidTokenBroadcast(statusException);
                    return;
                }

            } else if (error instanceof NDBIlleglStatusError) {// 服务端返回的错误json
                NDBIlleglStatusError loginStatusError = (NDBIlleglStatusError) error;
                errorCode = (int) loginStatusError.getErrorCode();
                errorMessage = loginStatusError.getErrorMessage();
            } else if (error instanceof HttpHTMLFormatError) {
                HttpHTMLFormatError htmlError = (HttpHTMLFormatError) error;
                errorCode = (int) htmlError.getErrorCode();
                errorMessage = htmlError.getErrorMessage();
            } else {
                // Other Volley errors, such as timeouts or ParseError, get their code and message
                // from NetErrorParser.
                errorCode = NetErrorParser.parseApplicationErrorCode(error);
                errorMessage = NetErrorParser.parseMessageWithVolleyError(error);
            }

            // 原接口继续支持
            this.mCallback.onResponseError(errorCode, errorMessage);
            // 兼容原接口返回Volley框架的VolleyError异常
            mCallback.onResponseErrorForCompat(errorCode, errorMessage, error);
        }
    }

    public static void notifyInvalidTokenBroadcast(NDBStatusTokenError errorObj) {
        // The error is stored under the extra key that HttpInvalidTokenReceiver reads back, and
        // the intent is sent through the application context.
        Intent i = new Intent(HttpInvalidTokenReceiver.ACTION_INVALID_TOKEN);
        i.putExtra(HttpInvalidTokenReceiver.EXTRA_KEY_EXCEPTION_DATA, errorObj);
        NDBApplication.getApplication().sendBroadcast(i);
    }


    /**
     * Without a callback the request still runs, but both success and error results are dropped.
     */
    public void setRequestCallback(RequestCallback<T> callback) {
        this.mCallback = callback;
    }

    private static HashMap<String, String> convertToHashMap(String mapString){  
        Gson gson = new Gson();  
        Type type = new TypeToken<Map<String, String>>(){}.getType();  
        return gson.fromJson(mapString, type);  
    }

    // Check if the Json is Good or Bad
    public static boolean isGoodJson(String json) {
        // Any syntax error from JsonParser is logged together with the input and gives false;
        // valid JSON of any kind, object, array or primitive, gives true.
        try {
            new JsonParser().parse(json);
            return true;
        } catch(JsonParseException e) {
            Trace.e("bad json: " + e+json);
            return false;
        }
    }
}
