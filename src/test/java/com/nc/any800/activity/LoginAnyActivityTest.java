package com.nc.any800.activity;

import android.widget.EditText;

import com.lannoren.android.core.App;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.login.LoginAnyActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.utils.P;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J04: the agent login screen signs in at the chat back office, logs the account in to Prosody and opens the main screen. */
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
        ActivityController<LoginAnyActivity> login = Robolectric.buildActivity(LoginAnyActivity.class).setup();
        LoginAnyActivity a = login.get();
        ((EditText) a.findViewById(R.id.et_username)).setText(env.mobile);
        ((EditText) a.findViewById(R.id.et_password)).setText("123456");
        ((EditText) a.findViewById(R.id.et_company)).setText("hn");
        ChatTestEnv.click(a, R.id.bt_login);

        ChatTestEnv.await("main screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(env.service.isAuthenticated());
        assertEquals(ChatTestEnv.COMPANY + "-" + env.mobile, App.openfireName);
        assertEquals(env.mobile, P.getPrefString(a, "username", ""));
    }
}
