package com.nc.any800.service;

import android.app.AlarmManager;
import android.content.Context;

import com.nc.any800.ChatTestEnv;
import com.nc.any800.utils.MD5;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J70: when the chat connection is lost, NCService's reconnect alarm logs the account in again. */
@RunWith(RobolectricTestRunner.class)
public class NCServiceReconnectTest {
    private ChatTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = ChatTestEnv.start().signInAndOpenMain();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void reconnectAlarmLogsInAgainAfterTheConnectionWasLost() throws Exception {
        // the same account and resource signs in elsewhere: Prosody drops the app's connection
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "openfire-test");
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection other = new XMPPConnection(config);
        other.connect();
        other.login(ChatTestEnv.COMPANY + "-" + env.mobile, MD5.encode("123456"), "android-" + ChatTestEnv.DEVICE);
        ChatTestEnv.await("connection lost", () -> !env.service.isAuthenticated());

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("reconnect alarm set after login", alarm);
        alarm.operation.send();
        ChatTestEnv.await("logged in again", () -> env.service.isAuthenticated());
        assertTrue(env.service.isAuthenticated());
        other.disconnect();
    }
}
