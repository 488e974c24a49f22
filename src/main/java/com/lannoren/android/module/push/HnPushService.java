/*
 * Routes push handling through one of two providers. When Build.MANUFACTURER matches the checked
 * literal and HwPushService reports HMS available, calls go to HwPushService; otherwise they go to
 * JPush. init, terminate and processPushData each repeat that check. Payload handlers read
 * isNative, serverUrl, h5Title and type, either from a JSON object (JPush extras) or from a
 * key/value JSON array under pushMsg. They then open a screen or web page, or post a NoticeEvent
 * on RxBus for the system, announce and daily_sale_remind types. The JPush alias is set to the
 * registered user alias on init and cleared on terminate.
 */
package com.lannoren.android.module.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.App;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.web.WebViewActivity;
import com.lannoren.annotation.service.Service;
import com.nc.any800.event.NoticeEvent;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Service
public class HnPushService {

    private final String TAG = getClass().getSimpleName();

    /**
     * Lazily created singleton. getInstance takes the class lock on every call.
     */
    private static HnPushService mInstance;

    private HnPushService() {

    }

    public static HnPushService getInstance() {
        // The check and the creation both run under the class lock, so concurrent first calls end
        // up sharing one instance.
        synchronized (HnPushService.class) {
            if (mInstance == null) {
                mInstance = new HnPushService();
            }
        }

        return mInstance;
    }

    public void init() {

        // Both conditions are required. A matching manufacturer without HMS falls back to JPush,
        // which is the case getManufactureName reports under its deprecated name.
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")
                && (HwPushService.getInstance().isHMSAvailable())) {

            Trace.i(TAG, "HwPush init");
            HwPushService.getInstance().init();

        } else {

            Trace.i(TAG, "Jpush init");
            initJpush();
        }
    }

    public void initJpush() {
        // Debug mode is switched on every time. resumePush follows init so that a push stopped by
        // terminateJpush starts again, and then the alias is set to the current user's registered
        // alias.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(NDBApplication.getApplication());
        JPushInterface.resumePush(NDBApplication.getApplication());
        setJpushAlias(NDBApplication.getApplication(), UserProfileService.getRegisterAlias());
    }

    public void terminate() {
        // Uses the same test as init, so the provider that init started is the one shut down, as
        // long as HMS availability has not changed in between.
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")
                && (HwPushService.getInstance().isHMSAvailable())) {
            HwPushService.getInstance().terminatonApi();
        } else {
            terminateJpush();

        }
    }

    public void terminateJpush() {
        // The alias is cleared to an empty string first, while JPush is still running, and only
        // then is push stopped.
        setJpushAlias(NDBApplication.getApplication(),"");
        JPushInterface.stopPush(NDBApplication.getApplication());
    }

    public void processPushData(Bundle bundle) {

        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")
                && (HwPushService.getInstance().isHMSAvailable())) {
            // The current top activity from SystemUtil serves as the context that starts the
            // target screen.
            processHwPushData(SystemUtil.getCurrentTopActivity(), bundle);
        } else {
            processJpushData(SystemUtil.getCurrentTopActivity(), bundle);
        }
    }

    public void processMiPushData() {

    }

    /**
     * Reads pushMsg as an array of {key, value} objects and keeps the last value seen for each
     * known key. For example, [{key:isNative,value:1},{key:serverUrl,value:X}] gives isNative 1
     * and serverUrl X. If serverUrl stays empty, nothing opens.
     */
    public void processHwPushData(Context context, Bundle bundle) {

        if (bundle != null) {
            try {
                String serverUrl = "";
                String h5Title = "";
                int isNative = 0;
                JSONArray array = new JSONArray(bundle.getString("pushMsg"));
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject object = array.getJSONObject(i);
                    String key = object.optString("key");
                    String value = "";
                    if (!TextUtils.isEmpty(key) && key.equals("isLogin")) {
                        value = object.optString("value");
                        if (!TextUtils.isEmpty(value)) {
                            Integer.valueOf(value);
                        }
                    }
                    if (!TextUtils.isEmpty(key) && key.equals("isNative")) {
                        value = object.optString("value");
                        // An empty value counts as 0, meaning a web page. A non-numeric value
                        // throws NumberFormatException, which the catch below swallows, so nothing
                        // opens.
                        isNative = TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value);
                    }
                    if (!TextUtils.isEmpty(key) && key.equals("serverUrl")) {
                        serverUrl = object.optString("value");
                    }
                    //获取 h5页面title
                    if (!TextUtils.isEmpty(key) && key.equals("h5Title")) {
                        h5Title = object.optString("value");
                    }
                }
                if (!TextUtils.isEmpty(serverUrl)) {
                    // With isNative 1, serverUrl is taken as an activity class name in this app's
                    // package, and the whole push bundle is passed on as extras. Any other value
                    // opens serverUrl in WebViewActivity titled with h5Title.
                    if (isNative == 1) {
                        Intent intent = new Intent();
                        intent.setClassName(context, serverUrl);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        WebViewActivity.launchWebViewActivity(context, serverUrl, h5Title);
                    }
                }
            } catch (Exception e) {
                // Any failure here, such as a malformed pushMsg, an unknown class name or a bad
                // number, is only logged.
                e.printStackTrace();
                Trace.d("processJpushData： 跳转异常!");
            }
        }
    }

    public void processJpushData(Context context, Bundle bundle) {

        if (bundle != null) {
            try {
                // The JPush extras string holds one JSON object. optInt and optString give 0 and
                // "" for missing keys, so a payload without isNative but with a serverUrl opens a
                // web page.
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                //需要校验登录信息  1：是；0：否
                int is_login = jsonObject.optInt("isLogin");
                //   1:原生跳转;  0:H5页面
                int isNative = jsonObject.optInt("isNative");
                //获取 h5页面title
                String h5Title = jsonObject.optString("h5Title");
                //获取 跳转地址
                String serverUrl = jsonObject.optString("serverUrl");
                if (!TextUtils.isEmpty(serverUrl)) {
                    // Same dispatch as processHwPushData: a class name with the bundle as extras
                    // for 1, and WebViewActivity for anything else.
                    if (isNative == 1) {
                        Intent intent = new Intent();
                        intent.setClassName(context, serverUrl);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        WebViewActivity.launchWebViewActivity(context, serverUrl, h5Title);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Trace.d("processJpushData： 跳转异常!");
            }

        }
    }

    /**
     * Turns a JPush message into a NoticeEvent only when isNative is 0 (or missing) and the type
     * is one of the three listed. The event content is the notification alert text, not a field of
     * the extras.
     */
    public void processJpushNotice(Bundle bundle) {
        try {
            final JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            final int isNative = jsonObject.optInt("isNative");
            final String type = jsonObject.optString("type");

            /**
             * 过滤 type=system/announce/daily_sale_remind 的非原生消息，发送通知事件
             */
            if (isNative == 0 && ("system".equals(type)
                    || "announce".equals(type)
                    || "daily_sale_remind".equals(type))) {

                final String content = bundle.getString(JPushInterface.EXTRA_ALERT);
                final NoticeEvent noticeEvent = new NoticeEvent();
                noticeEvent.setContent(content);
                noticeEvent.setType(type);
                RxBus.getInstance().post(noticeEvent);
            }
        } catch (final JSONException exception) {
            // Only JSON parsing errors are caught and logged; no event is posted then.
            Trace.e(TAG, "[triggerNoticeEvent] exception = " + exception);
        }
    }

    /**
     * Applies the same filter and builds the same event as processJpushNotice, reading the same
     * JPush extra keys and alert text from the bundle.
     */
    public void processMipushNotice(Bundle bundle) {
        try {
            final JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            final int isNative = jsonObject.optInt("isNative");
            final String type = jsonObject.optString("type");

            /**
             * 过滤 type=system/announce/daily_sale_remind 的非原生消息，发送通知事件
             */
            if (isNative == 0 && ("system".equals(type)
                    || "announce".equals(type)
                    || "daily_sale_remind".equals(type))) {

                final String content = bundle.getString(JPushInterface.EXTRA_ALERT);
                final NoticeEvent noticeEvent = new NoticeEvent();
                noticeEvent.setContent(content);
                noticeEvent.setType(type);
                RxBus.getInstance().post(noticeEvent);
            }
        } catch (final JSONException exception) {
            Trace.e(TAG, "[triggerNoticeEvent] exception = " + exception);
        }
    }

    /**
     * String variant: the payload arrives as JSON text, and unlike the JPush handlers the event
     * content comes from its content field. A null or empty string does nothing.
     */
    public void processHwpushNotice(final String content) {
        try {
            Trace.i(TAG, "[processHwpushNotice]");
            if (!TextUtils.isEmpty(content)) {
                final JSONObject jsonObject = new JSONObject(content);
                final int isLogin = jsonObject.optInt("isLogin");
                final int isNative = jsonObject.optInt("isNative");
                final String h5Title = jsonObject.optString("h5Title");
                final String serverUrl = jsonObject.optString("serverUrl");
                final String type = jsonObject.optString("type");
                final String contentStr = jsonObject.optString("content");
                Trace.i(TAG, "isNative = " + isNative + ", isLogin = " + isLogin + ", h5Title = " + h5Title + ", serverUrl = " + serverUrl + ", type = " + type + ", content = " + contentStr);
                if (isNative == 0 && ("system".equals(type)
                        || "announce".equals(type)
                        || "daily_sale_remind".equals(type))) {

                    final NoticeEvent noticeEvent = new NoticeEvent();
                    noticeEvent.setContent(contentStr);
                    noticeEvent.setType(type);
                    RxBus.getInstance().post(noticeEvent);
                }
            }
        } catch (final JSONException exception) {
            Trace.e(TAG, "[processHwpushNotice] exception = " + exception);
        }
    }

    /**
     * Bundle variant. It flattens the pushMsg key/value array the same way processHwPushData does,
     * also collects type and content, then applies the same notice filter. A non-numeric isLogin
     * or isNative throws NumberFormatException, which leaves this method because only
     * JSONException is caught.
     */
    public void processHwpushNotice(Bundle bundle) {
        try {
            Trace.i(TAG, "[processHwpushNotice]");
            if (bundle != null) {
                JSONArray array = new JSONArray(bundle.getString("pushMsg"));
                String serverUrl = "";
                String h5Title = "";
                int isNative = 0;
                int isLogin = 0;
                String type = "";
                String content = "";
                Trace.i(TAG, "array = " + array.toString());
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject object = array.getJSONObject(i);
                    String key = object.optString("key");
                    String value = "";
                    if (!TextUtils.isEmpty(key) && key.equals("isLogin")) {
                        value = object.optString("value");
                        // An empty value gives 0; for example, "" gives 0 and "1" gives 1.
                        isLogin = TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value);
                        Trace.i(TAG, "isLogin = " + isLogin);
                    }
                    if (!TextUtils.isEmpty(key) && key.equals("isNative")) {
                        value = object.optString("value");
                        isNative = TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value);
                        Trace.i(TAG, "isNative = " + isNative);
                    }
                    if (!TextUtils.isEmpty(key) && key.equals("serverUrl")) {
                        serverUrl = object.optString("value");
                        Trace.i(TAG, "serverUrl = " + serverUrl);
                    }
                    //获取 h5页面title
                    if (!TextUtils.isEmpty(key) && key.equals("h5Title")) {
                        h5Title = object.optString("value");
                        Trace.i(TAG, "h5Title = " + h5Title);
                    }

                    if (!TextUtils.isEmpty(key) && key.equals("type")) {
                        type = object.optString("value");
                        Trace.i(TAG, "type = " + type);
                    }

                    if (!TextUtils.isEmpty(key) && key.equals("content")) {
                        content = object.optString("value");
                        Trace.i(TAG, "content = " + content);
                    }
                }
                Trace.i(TAG, "isNative = " + isNative + ", isLogin = " + isLogin + ", h5Title = " + h5Title + ", serverUrl = " + serverUrl + ", type = " + type + ", content = " + content);
                if (isNative == 0 && ("system".equals(type)
                        || "announce".equals(type)
                        || "daily_sale_remind".equals(type))) {

                    final NoticeEvent noticeEvent = new NoticeEvent();
                    noticeEvent.setContent(content);
                    noticeEvent.setType(type);
                    RxBus.getInstance().post(noticeEvent);
                }
            }
        } catch (final JSONException exception) {
            Trace.e(TAG, "[triggerNoticeEvent] exception = " + exception);
        }
    }


    /**
     * The alias is set asynchronously, and gotResult reports the outcome later. aliasName is
     * captured for logging only.
     */
    public void setJpushAlias(Context context, String aliasName) {
        Trace.i(TAG, "[setJpushAlias] alisName = " + aliasName);

        // 设置别名
        JPushInterface.setAlias(context, aliasName, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Trace.i(TAG, "setAlias code = " + code + ", alias = " + alias + ",userCode =" + aliasName);

                // Code 6002 posts order 9 to the application's work handler after 60000 ms, one
                // minute. Every other code is only logged. The cast requires the Application
                // object to be an App.
                switch (code) {
                    case 6002: {
                        //超时，重新设置
                        ((App) NDBApplication.getApplication()).getWorkHandler().sendOrderDelayed(9, 60000);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns Build.MANUFACTURER as is, except when the checked manufacturer lacks HMS: that
     * device gets a distinct deprecated name, which is the case where init falls back to JPush.
     */
    public String getManufactureName() {
        String manufactureName = null;
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")
                && !(HwPushService.getInstance().isHMSAvailable())) {
            //华为设备 && HMS 不可用
            manufactureName = "HUAWEI_DEPRECATED";
        } else {
            manufactureName = Build.MANUFACTURER;
        }
        return manufactureName;
    }

    public void syncPushInfotoCloud(String token) {
        // Uploads the push token through RestApi. Success and failure are only logged, and there
        // is no retry.
        RestApi.get().uploadPushInfo(token, new RequestCallback<String>() {
            @Override
            public void onSuccess(Object tag, String dto) {
                Trace.d(TAG, "[syncPushInfotoCloud] success: dto = " + dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                Trace.d(TAG, "[syncPushInfotoCloud] onResponseError: message = " + message);
            }
        });
    }
}
