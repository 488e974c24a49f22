/*
 * Confirms a QR-code login. The scanned token comes in the "token" intent extra, and the confirm
 * button sends it with the store id from UserProfileService through RestApi.qrcodeLogin. On
 * success it shows a toast and closes. On error it shows a failure toast and stays open, so the
 * user can retry or cancel, and cancel just closes the screen.
 */
package com.lannoren.android.module.login;

import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

import java.util.HashMap;

public class QRLoginConfirmActivity extends BasicActivity {
    private String token;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_qr_login_confirm;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("登录确认");
    }

    @Override
    protected void onViewInitialized() {
        // Null when the extra is absent; the value is sent as accessToken unchanged.
        token = getIntent().getStringExtra("token");
    }

    /**
     * Nothing is loaded on start; the only request is made from confirm.
     */
    @Override
    protected void performDataRequest() {

    }

    @OnClick(R.id.confirm)
    void confirm() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("storeId", UserProfileService.getStoreId());
        map.put("accessToken", token);
        RestApi.get().qrcodeLogin(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(Object tag, String dto) {
                ToastUtil.showToast("登录成功");
                QRLoginConfirmActivity.this.finish();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast("登录失败");
            }
        });
    }

    @OnClick(R.id.cancel)
    void cancel() {
        this.finish();
    }
}
