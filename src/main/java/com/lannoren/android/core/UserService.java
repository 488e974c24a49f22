/*
 * Decides at startup whether a saved user can log in again. process reads the device id and mobile
 * through UserProfileService and sends the user to GuideActivity when either is empty; otherwise
 * it calls the server login. A successful login stores the returned profile, sets the logged-in
 * flag and posts an order to the application's work handler. A failed login shows a toast and
 * opens GuideActivity in a new task. logout broadcasts an "exit" intent, clears the cached profile
 * and store list, and resets the flag, all on one shared instance.
 */
package com.lannoren.android.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannoren.android.bean.ext.DTOUserProfile;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.login.GuideActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.LogUtils;
import com.nc.any800.utils.PhoneTools;

/**
 * 用户服务，会自动登录到服务器，并且获取相关的用户数据
 *
 */
public class UserService {
    private final String TAG = "UserService";
    private static UserService mInstance;
    /**
     * Holds the application context rather than an activity, so this long-lived singleton never
     * keeps a screen alive.
     */
    private Context mContext;
    private boolean mLogined;

    private UserService() {
        mContext = NDBApplication.getApplication();

        // Becomes true only after bizLogin succeeds. logout sets it back to false.
        mLogined = false;
    }

    /**
     * The instance is created under the class lock, so two threads calling at once get the same
     * object.
     */
    public static UserService getInstance() {
        synchronized (UserService.class) {
            if (mInstance == null)
                mInstance = new UserService();
        }
        return mInstance;
    }

    public void process() {
        LogUtils.i(TAG, "UserService process");
        // With no saved profile the device id is null, which takes the first branch below to the
        // guide screen.
        String deviceID = UserProfileService.getUserProfile() == null ? null : UserProfileService.getUserProfile().getDeviceId();
        String userName = UserProfileService.getUserMobile();

        if (TextUtils.isEmpty(deviceID)) {
            LogUtils.d(TAG, "[process] deviceID is empty!");
            LifeCycleActivity.launchScreenEx(mContext, GuideActivity.class);
        } else if (TextUtils.isEmpty(userName)) {
            LogUtils.d(TAG, "[process] username is empty!");
            LifeCycleActivity.launchScreenEx(mContext, GuideActivity.class);
        } else {
            BizLogin(userName, deviceID);
        }
    }

    private void BizLogin(String mobile, String deviceID) {
        LogUtils.i(TAG, "UserService BizLogin");
        // The server receives the mobile and the IMEI device id that PhoneTools reads from the
        // phone.
        RestApi.get().bizLogin(mobile, PhoneTools.getIMEIDeviceId(mContext), new RequestCallback<DTOUserProfile>() {
            @Override
            public void onSuccess(Object tag, DTOUserProfile result) {
                // DESC:将用户信息写到内存中;
                UserProfileService.newOrUpdateUserProfile(result);
                // DESC:用户登陆成功的处理;
                mLogined = true;
                ((App) NDBApplication.getApplication()).getWorkHandler().sendOrder(8);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                LogUtils.e(TAG, "[BizLogin] onFailure ex = " + errorMsg);
                Toast.makeText(mContext, "从服务器获取用户信息失败!", Toast.LENGTH_LONG).show();
                LifeCycleActivity.launchScreenInNewTask(mContext, GuideActivity.class);
            }
        });
    }

    public boolean getUserLogined() {
        return mLogined;
    }

    // 退出登录
    public void logout() {
        // 发出一条广播
        Intent mIntent = new Intent("exit");
        // Receivers registered for the "exit" action get this broadcast.
        mContext.sendBroadcast(mIntent);
        // DESC:清除全部缓存
        UserProfileService.clearCache();
        // Empties, in place, the store list that HnStoreService holds for the user.
        com.lannoren.android.module.home.work.HnStoreService.getInstance().getUserStores().clear();
        mLogined = false;
    }

}
