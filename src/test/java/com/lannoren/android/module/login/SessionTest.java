package com.lannoren.android.module.login;

import android.content.Intent;
import android.view.View;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.library.region.SelectRegionActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.nc.any800.utils.PhoneTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends ScreensTestBase {

    /**
     * J03: a new user without a name is offered to complete the profile on the guide screen; the name and the area
     * picked are saved. The area edited again opens the region wheels at it.
     */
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
        // the area: the wheels turned from 青禾省 to 丰源省 (源川市 北塘县 follow), one of its towns picked
        ShownSteps.touch(info, "请选择区域");
        SelectRegionActivity region = launch(nextStarted("region screen"));
        ShownSteps.touch(region, "请选择区域");
        View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShownSteps.turn(wheels, "青禾省", 1); // a finger drags the province wheel up by one item
        ShownSteps.touch(wheels, "确定");
        WorkTestEnv.awaitText(region, "麦香镇");
        ShownSteps.touch(region, "麦香镇");
        ShownSteps.returnResult(info, region);
        // the area edited again: the wheels open at the saved province, city and district, and an unchanged 确定 keeps them
        ShownSteps.touch(info, "丰源省  源川市  北塘县 麦香镇");
        region = launch(nextStarted("region screen again"));
        WorkTestEnv.awaitText(region, "麦香镇");
        ShownSteps.touch(region, "丰源省 源川市 北塘县");
        wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("丰源省 源川市 北塘县 ", ShownSteps.wheels(wheels));
        ShownSteps.touch(wheels, "确定");
        WorkTestEnv.awaitText(region, "丰源省  源川市  北塘县");
        waitFor("the towns again", com.lannoren.android.TestApp::answered);
        ShownSteps.touch(region, "麦香镇");
        ShownSteps.returnResult(info, region);
        assertTrue("the area kept", viewWithText(info, "丰源省  源川市  北塘县 麦香镇") != null);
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
            stored |= mobile.equals(u.get("mobile")) && "周店主".equals(u.get("userName")) && "98010101".equals(String.valueOf(u.get("areaId")));
        }
        assertEquals(true, stored);
    }



    /** J08: the server rejects the session's token -> the user is signed out to the guide screen. */
    @Test
    public void invalidTokenSignsOut() throws Exception {
        MainActivity2 main = home();
        waitFor("the main screen's answers", com.lannoren.android.TestApp::answered); // the token expires later, while the app is used
        UserProfileService.newOrUpdateUserToken(new com.google.gson.Gson().fromJson("{\"token\":\"expired\"}",
                com.lannoren.android.bean.ext.DTOUserLoginToken.class));
        drainStarted();
        tab(main, 3);
        Intent guide = nextStarted("guide");
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
    }
}
