package com.lannoren.android.module.login;

import android.content.Intent;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.home.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ScreensTestBase {

    /** J02: no session -> splash sends to the guide -> register with mobile + SMS code -> main screen. */
    @Test
    public void signedOutUserRegistersAndReachesMain() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent guide = nextStarted("guide");
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity guideActivity = launch(guide);
        final RegisterActivity reg = openEntry(guideActivity, "登录/注册");
        type(reg, "请输入验证码", smsCode(reg, "13900139000"));
        tap(reg, "注册");
        Intent main = nextStarted("main");
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());
        assertEquals("13900139000", UserProfileService.getUserMobile());
    }

    /** A code other than the one sent by SMS does not sign in: the screen stays and says so. */
    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        final RegisterActivity reg = openEntry(guideActivity, "登录/注册");
        String sent = smsCode(reg, "13900139555");
        // the app's answer to 获取验证码 (its toast) has come, so it can't follow 注册's
        waitFor("code sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码发送中，请稍后".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
        String wrong = sent.equals("000000") ? "111111" : "000000";
        type(reg, "请输入验证码", wrong);
        drainStarted();
        tap(reg, "注册");
        assertEquals("您未获取验证码或验证码错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(null, UserProfileService.getUserToken());
    }
}
