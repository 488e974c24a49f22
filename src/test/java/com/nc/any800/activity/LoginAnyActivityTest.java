package com.nc.any800.activity;

import com.lannoren.android.core.App;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.login.LoginAnyActivity;
import com.lannoren.android.module.work.ShownSteps;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.utils.MD5;
import com.nc.any800.utils.P;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J04: the agent login screen signs in at the chat back office, logs the account in to Prosody and opens the main
 * screen; a wrong password for the account is refused. Nothing in the app opens this screen (the start signs in to chat
 * silently, IMUserService), so it can't be reached from MainActivity2: the test opens it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAnyActivityTest {
    private ChatTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = ChatTestEnv.start().bindNcService();
    }

    @After
    public void tearDown() {
        ChatTestEnv.idle();
        env.stop();
    }

    @Test
    public void agentLoginOpensMainScreenWithTheChatAccountOnline() throws Exception {
        // the account exists: the user signed in on another device before
        env.backOffice("resteasy/Agent/SignIn/1?c=hn&u=" + env.mobile + "&p=" + MD5.encode("123456") + "&rs=android");
        ActivityController<LoginAnyActivity> login = Robolectric.buildActivity(LoginAnyActivity.class).setup();
        LoginAnyActivity a = login.get();
        ShownSteps.type(a, "请输入用户名", env.mobile);
        ShownSteps.type(a, "请输入密码", "654321");
        ShownSteps.type(a, "请输入公司名称", "hn");
        ShownSteps.touch(a, "登录");
        ChatTestEnv.await("refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).peekNextStartedActivity());

        ShownSteps.type(a, "654321", "123456");
        ShownSteps.touch(a, "登录");

        ChatTestEnv.await("main screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(env.service.isAuthenticated());
        assertEquals(ChatTestEnv.COMPANY + "-" + env.mobile, App.openfireName);
        assertEquals(env.mobile, P.getPrefString(a, "username", ""));
    }

    @Test
    public void loginTellsOfTheFailureWhenTheChatHostIsDown() throws Exception {
        env.backOffice("resteasy/Agent/SignIn/1?c=hn&u=" + env.mobile + "&p=" + MD5.encode("123456") + "&rs=android");
        ApplicationConfigImpl.OPENFIRESERVER_PORT = 1; // nothing listens there
        try {
            LoginAnyActivity a = Robolectric.buildActivity(LoginAnyActivity.class).setup().get();
            ShownSteps.type(a, "请输入用户名", env.mobile);
            ShownSteps.type(a, "请输入密码", "123456");
            ShownSteps.type(a, "请输入公司名称", "hn");
            ShownSteps.touch(a, "登录");
            ChatTestEnv.await("failure told", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ApplicationConfigImpl.OPENFIRESERVER_PORT = 5222;
        }
    }
}
