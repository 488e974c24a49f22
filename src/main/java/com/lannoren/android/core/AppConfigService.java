/*
 * Loads and saves the POS price-edit setting through RestApi, as one lazily created singleton
 * holding the application context. initAppConfig fetches all app settings for the logged-in user
 * and stores the posChangePriceConfig value in GlobalPreference; updateAppConfig sends a new value
 * to the server without touching the stored one. Both show a long toast when the server returns an
 * error.
 */
package com.lannoren.android.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannoren.android.bean.ext.DTOAPPConfig;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.repository.GlobalPreference;
import com.lannoren.android.utilities.Trace;

/**
 * 通用设置相关接口
 *
 */
public class AppConfigService {
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;

    private static AppConfigService mInstance;

    private AppConfigService() {
        mContext = NDBApplication.getApplication();
    }

    public static AppConfigService getInstance() {
        // The lock is taken on every call, so two threads cannot both create an instance.
        synchronized (AppConfigService.class) {
            if (mInstance == null) {
                mInstance = new AppConfigService();
            }
        }

        return mInstance;
    }

    /**
     * 初始化POS通用设置
     * <li>是否允许修改单价
     */
    public void initAppConfig() {
        final String userId = UserProfileService.getUserId();
        // Only null aborts here; an empty user ID still goes to the server, unlike updateAppConfig
        // which rejects it.
        if (userId == null) {
            Trace.i("[initAppConfig] user not logged in.");
            return;
        }

        RestApi.get().queryAPPConfig(userId, new RequestCallback<DTOAPPConfig[]>() {

            @Override
            public void onSuccess(Object tag, DTOAPPConfig[] dto) {
                // A null or empty array leaves the previously saved flag unchanged.
                if (dto == null || dto.length == 0) {
                    Trace.e("[initAppConfig] value is null");
                    return;
                }

                for (DTOAPPConfig dtoappConfig : dto) {
                    if (dtoappConfig.getKeyStr() != null && dtoappConfig.getKeyStr().equals("posChangePriceConfig")) {
                        // A blank value stores 0 and "1" stores 1; a non-numeric value makes
                        // Integer.valueOf throw NumberFormatException inside the callback.
                        int modifyPriceFlag = TextUtils.isEmpty(dtoappConfig.getValueStr()) ? 0 : Integer.valueOf(dtoappConfig.getValueStr());
                        GlobalPreference.getInstance().saveInt("posChangePriceConfig", modifyPriceFlag);
                    }
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                Trace.e("[initAppConfig] return error: " + message);
                Toast.makeText(mContext, "通用设置接口返回错误!", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * 更新POS销售收银时的通用设置
     *
     * @param modifyPrice 0->不允许修改单价; 1->允许修改单价
     */
    public void updateAppConfig(int modifyPrice) {
        String userId = UserProfileService.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(mContext, "用户ID为空!", Toast.LENGTH_LONG).show();
            return;
        }

        // The flag is sent as text, e.g. 1 becomes "1"; the local preference keeps its old value
        // until initAppConfig runs again.
        RestApi.get().updateAPPConfig(userId, Integer.toString(modifyPrice), new RequestCallback<String>() {
            @Override
            public void onSuccess(Object tag, String value) {
                Trace.d("[updateAppConfig] success");
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                Trace.e("[updateAppConfig] return error: " + message);
                Toast.makeText(mContext, "通用设置接口返回错误!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
