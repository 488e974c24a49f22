/*
 * Manages the single HMS API client used for push. init builds the client with the push API,
 * registers this object for its connection callbacks and connects. Each successful connection
 * requests a token, which arrives in HwPushReceiver.onToken. terminate tries to delete the saved
 * token, then disconnects and clears the client. The private helpers start a reconnect instead of
 * acting whenever the client is not connected. isHMSAvailable combines a system property with an
 * installed package version.
 */
package com.lannoren.android.module.push;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.repository.GlobalPreference;
import com.lannoren.android.utilities.Trace;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.PushException;
import com.huawei.hms.support.api.push.TokenResult;

import java.lang.reflect.Method;

/**
 * 集成华为移动推送
 */
public class HwPushService implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Null until init and again after terminate. onConnectionSuspended and the private helpers
     * dereference it without a null check, so init must run before them.
     */
    private HuaweiApiClient mClient;
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    private static HwPushService mInstance;

    private HwPushService() {
    }

    /**
     *获取单例
     */
    public static HwPushService getInstance() {
        // The instance is created lazily under the class lock, so concurrent first calls share one
        // object.
        synchronized (HwPushService.class) {
            if (null == mInstance) {
                mInstance = new HwPushService();
            }
        }
        return mInstance;
    }

    /**
     * 移动服务初始化
     */
    public void init() {
        mClient = new HuaweiApiClient.Builder(NDBApplication.getApplication())
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // The outcome of connect is reported later through onConnected or onConnectionFailed.
        mClient.connect();
    }

    /**
     * 服务销毁
     */

    public void terminate() {
        // deleteToken must run while the client still exists. It copies mClient into a local
        // before its thread starts, because mClient is nulled right after.
        if (mClient != null) {
            Trace.i(TAG, "push service terminate");
            deleteToken();
            mClient.disconnect();
            mClient = null;
        }
    }

    /**
     * 华为推送关闭服务
     */
    public void terminatonApi() {
        // Sends an empty value through uploadPushInfo. Success is only logged, while an error is
        // logged and also shown as a long toast.
        RestApi.get().uploadPushInfo("", new RequestCallback<String>() {
            @Override
            public void onSuccess(Object tag, String dto) {
                Trace.d(TAG, "[terminatonApi] success: dto = " + dto);
            }

            @Override
            public void onResponseError(int exceptionCode, String message) {
                Trace.d(TAG, "[terminatonApi] onResponseError: message = " + message);
                Toast.makeText(NDBApplication.getApplication(), "关闭华为推送失败: " + message ,Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * 移动服务连接成功
     */
    @Override
    public void onConnected() {
        // Every successful connection, including reconnects started by the methods below, requests
        // the token again.
        Trace.d(TAG, "HuaweiApiClient 连接成功");

        //执行connect成功之后的业务
        getTokenAsyn();
    }

    /**
     * 移动服务断开连接
     */
    @Override
    public void onConnectionSuspended(int i) {
        Trace.d(TAG, "HuaweiApiClient 连接断开");
        Toast.makeText(NDBApplication.getApplication(), "华为移动服务连接断开!", Toast.LENGTH_LONG).show();
        // Reconnects at once, so a suspension leads back to onConnected and another token request.
        mClient.connect();
    }

    /**
     * 移动服务连接错误
     */

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Trace.d(TAG, "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
        Toast.makeText(NDBApplication.getApplication(), "华为移动服务连接失败!", Toast.LENGTH_LONG).show();

        //错误可由用户解决时
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            connectionResult.getErrorCode();

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 异步,去获取華為Token
     * 可在onConnected回调中调用
     */
    private void getTokenAsyn() {
        //判断push通道连接状态
        if (!mClient.isConnected()) {
            // The token request is left to the onConnected callback that follows a successful
            // connect.
            Trace.i(TAG, "获取token失败，原因：HuaweiApiClient未连接");
            mClient.connect();
        } else {
            Trace.i(TAG, "异步接口获取push token");
            PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(mClient);
            tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                @Override
                public void onResult(TokenResult tokenResult) {
                    //这里返回token结果，但是真正的token是在HwPushReceiver的onToken方法中获取
                }
            });
        }
    }



    /**
     * 获取Push连接状态
     */
    private void getPushStatus() {
        //判断push通道连接状态
        if (!mClient.isConnected()) {
            Trace.d(TAG, "获取PUSH连接状态失败，原因：HuaweiApiClient未连接");
            mClient.connect();
        } else {
            // getPushState runs on a new thread rather than on the caller's.
            new Thread() {
                @Override
                public void run() {
                    Trace.d(TAG, "开始获取PUSH连接状态");
                    HuaweiPush.HuaweiPushApi.getPushState(mClient);
                }
            }.start();
        }
    }

    /**
     * 设置是否允许接收push消息
     */
    private void setReceiveNormalMsg(boolean enable) {
        //判断push通道连接状态
        if (!mClient.isConnected()) {
            Trace.d(TAG, "设置是否接收push消息失败，原因：HuaweiApiClient未连接");
            mClient.connect();
        } else {
            if (enable) {
                Trace.d(TAG, "允许应用接收push消息");
            } else {
                Trace.d(TAG, "禁止应用接收push消息");
            }
            // The flag goes straight to the push API; the branch above only picks the log text.
            HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(mClient, enable);
        }
    }

    /**
     * 注销token
     */
    private void deleteToken() {
        //判断push通道连接状态
        if (!mClient.isConnected()) {
            // When disconnected the token is not deleted, and the saved value stays in
            // GlobalPreference.
            Trace.i(TAG, "注销token失败，原因：HuaweiApiClient未连接");
            Toast.makeText(NDBApplication.getApplication(), "注销华为推送token失败, 已断开连接!", Toast.LENGTH_LONG).show();
            mClient.connect();
        } else {
            //terminate()随后会将mClient置空,这里先保存引用
            final HuaweiApiClient client = mClient;
            new Thread() {
                @Override
                public void run() {
                    //获取token
                    String token = GlobalPreference.getInstance().getString(HwPushReceiver.TOKEN_KEY, "");
                    Trace.d(TAG, "删除Token");
                    // An empty saved value, which is the default when onToken never stored one,
                    // skips the call. A PushException is only logged.
                    if (!TextUtils.isEmpty(token)) {
                        try {
                            HuaweiPush.HuaweiPushApi.deleteToken(client, token);
                        } catch (PushException e) {
                            Trace.e(TAG, "删除Token失败:" + e.getMessage());
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * 获取EMUI版本号,判断emui版本是否支持HMS
     * 通过反射获取ro.build.hw_emui_api_level
     * ro.build.hw_emui_api_level >= 9 才支持hms,
     */
    public int getEMUIVersion() {
        int version = 0;
        try {
            // SystemProperties is a hidden platform class, so its static get(String) is reached by
            // reflection. The class object passed as receiver is ignored for a static call.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            String versionStr = (String) get.invoke(c, "ro.build.hw_emui_api_level");
            // A missing or non-numeric property makes parseInt throw, leaving 0. For example "10"
            // gives 10.
            version = Integer.parseInt(versionStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Trace.d(TAG, "[getEMUIVersion]" + version);
        return version;
    }

    /**
     * Returns the versionCode of the com.huawei.hwid package, or 0 when it is not installed.
     */
    public int getHMSVersion() {
        int version = 0;
        PackageManager pm = NDBApplication.getApplication().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo("com.huawei.hwid", 0);
            if (pi != null)
                version = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Trace.d(TAG, "[getHMSVersion]" + version);
        return version;
    }

    public boolean isHMSAvailable() {
        // && short-circuits, so the package lookup is skipped when the level is below 9. For
        // example, level 10 with versionCode 20401300 gives true, but with 20401299 it gives
        // false.
        boolean result = getEMUIVersion() >= 9 && getHMSVersion() >= 20401300;
        Trace.i(TAG, "isHMSAvailable : " + result);
        return result;
    }
}
