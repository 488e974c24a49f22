/*
 * Changes the signed-in user's mobile number. Requesting a code sends an SMS to the new number
 * with a code from RandomRegisterTools.getSix(), submit checks the typed code, then saveMobile
 * posts the number and reloadProfile logs in again with it. mCheckNum, mCheckPhone and mCheckTime
 * are written together on each request and read only on submit, so each request replaces the
 * previous code.
 */
package com.lannoren.android.module.login;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.lannoren.android.bean.ext.DTOUserProfile;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.PhoneTools;
import com.nc.any800.utils.RandomRegisterTools;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号：新号码收到短信验证码后保存，再用新号码重新取用户信息。
 */
public class ChangePhoneNumberActivity extends BasicActivity implements View.OnClickListener {

    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private String mCheckNum;
    /**
     * Submit compares this with the current input, so a code sent to one number cannot confirm
     * another.
     */
    private String mCheckPhone;
    /**
     * elapsedRealtime counts from boot and does not jump when the wall clock is changed.
     */
    private long mCheckTime;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_change_phone_number;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout titleBarLayout) {
        configNavigationMenu("更换手机号");
    }

    @Override
    protected void onViewInitialized() {
        mPhoneEdit = (EditText) findViewById(R.id.change_phone_new);
        mCodeEdit = (EditText) findViewById(R.id.change_phone_code);
        findViewById(R.id.change_phone_get_code).setOnClickListener(this);
        findViewById(R.id.change_phone_submit).setOnClickListener(this);
    }

    /**
     * Nothing loads when the screen opens; every request starts from a click.
     */
    @Override
    protected void performDataRequest() {
    }

    @Override
    public void onClick(View v) {
        final String phone = mPhoneEdit.getText().toString().trim();
        if (v.getId() == R.id.change_phone_get_code) {
            if (!InputUtil.isMobile(phone)) {
                ToastUtil.showToast("手机号码格式不正确，请重新输入");
                return;
            }
            // These are stored before the send result arrives, so the old code stops matching even
            // if this send fails.
            mCheckPhone = phone;
            mCheckNum = RandomRegisterTools.getSix();
            mCheckTime = SystemClock.elapsedRealtime();
            RestApi.get().sendSMS(phone, "验证码：" + mCheckNum + "，请尽快完成验证，30分钟内有效", new RequestCallback<String>() {
                @Override
                public void onSuccess(Object url, String resp) {
                    ToastUtil.showToast("验证码发送中，请稍后");
                }

                @Override
                public void onResponseError(int errorCode, String message) {
                    ToastUtil.showToast(message);
                }
            });
        } else if (v.getId() == R.id.change_phone_submit) {
            // Fails when no code was requested, when the trimmed input differs from the code, or
            // when the number field changed since the request.
            if (mCheckNum == null || !mCheckNum.equals(mCodeEdit.getText().toString().trim()) || !phone.equals(mCheckPhone)) {
                ToastUtil.showToast("您未获取验证码或验证码错误");
                return;
            }
            // 30 * 60 * 1000 is 1,800,000 ms. A code requested at 100,000 ms still passes at
            // 1,900,000 and fails from 1,900,001 on.
            if (SystemClock.elapsedRealtime() - mCheckTime > 30 * 60 * 1000) {
                ToastUtil.showToast("验证码已失效，请重新获取");
                mCodeEdit.setText("");
                return;
            }
            saveMobile(phone);
        }
    }

    /**
     * Sends name, address and area from the cached profile along with the new mobile, so those
     * fields go out with their current values.
     */
    private void saveMobile(final String phone) {
        DTOUserProfile profile = UserProfileService.getUserProfile();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Id", UserProfileService.getUserId());
        map.put("mobile", phone);
        map.put("userName", profile.getUserName());
        map.put("adress", profile.getAddress());
        map.put("areaId", UserProfileService.getAreaId());
        new CallServerHttp().serverPostMapText("server_wccUser_saveUser", map, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showToast(throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A missing or empty errorCode means success; otherwise errorMsg is shown and
                    // the profile reload is skipped.
                    if (!jsonObject.optString("errorCode").isEmpty()) {
                        ToastUtil.showToast(jsonObject.optString("errorMsg"));
                        return;
                    }
                } catch (JSONException e) {
                    ToastUtil.showToast("保存失败");
                    return;
                }
                reloadProfile(phone);
            }
        });
    }

    /**
     * Logs in with the new number to replace the cached profile. The screen closes only on
     * success, so after an error the user stays and can submit again.
     */
    private void reloadProfile(String phone) {
        RestApi.get().bizLogin(phone, PhoneTools.getIMEIDeviceId(getApplicationContext()), new RequestCallback<DTOUserProfile>() {
            @Override
            public void onSuccess(Object url, DTOUserProfile resp) {
                UserProfileService.newOrUpdateUserProfile(resp);
                ToastUtil.showToast("手机号已更换");
                finish();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(message);
            }
        });
    }
}
