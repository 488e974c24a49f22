package com.lannoren.android.module.login;

import android.content.Intent;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.nc.any800.utils.PhoneTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends ScreensTestBase {

    /** J03: a new user without a name is offered to complete the profile on the guide screen; the name is saved. */
    @Test
    public void completeProfile() throws Exception {
        final String mobile = "13900139111";
        final boolean[] registered = new boolean[1];
        RestApi.get().bizRegister(mobile, PhoneTools.getIMEIDeviceId(RuntimeEnvironment.getApplication()), new RequestCallback<String>() {
            @Override
            public void onSuccess(Object url, String resp) {
                registered[0] = true;
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                throw new AssertionError(message);
            }
        });
        waitFor("registered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return registered[0];
            }
        });
        signedInAs(mobile);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        final UserInfoActivity info = openEntry(guide, "完善个人资料");
        assertEquals("确定 refused while the name is empty", false, viewWithText(info, "确定").isEnabled());
        type(info, "请输入用户名", "周店主");
        type(info, "请输入地址", "新村1号");
        tap(info, "确定");
        waitFor("profile saved", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return info.isFinishing() && "周店主".equals(UserProfileService.getUserName());
            }
        });
        boolean stored = false;
        for (Map<String, Object> u : rows("user")) {
            stored |= mobile.equals(u.get("mobile")) && "周店主".equals(u.get("userName"));
        }
        assertEquals(true, stored);
    }

    /** J08: the server rejects the session's token -> the user is signed out to the guide screen. */
    @Test
    public void invalidTokenSignsOut() throws Exception {
        MainActivity2 main = home();
        UserProfileService.newOrUpdateUserToken(new com.google.gson.Gson().fromJson("{\"token\":\"expired\"}",
                com.lannoren.android.bean.ext.DTOUserLoginToken.class));
        drainStarted();
        tab(main, 3);
        Intent guide = nextStarted("guide");
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
    }
}
