package com.nc.any800.service;

import android.app.AlarmManager;
import android.content.Context;

import com.nc.any800.ChatTestEnv;
import com.nc.any800.smack.Smack;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J70: when the chat connection is lost, NCService's reconnect alarm logs the account in again, in one session. */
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
        // the network drops: the app's socket closes under its connection
        String me = ChatTestEnv.COMPANY + "-" + env.mobile + "@openfire-test";
        // the sessions the host binds are logged (stubs/prosody/mod_backoffice_log.lua)
        Path hostLog = Paths.get(System.getenv().getOrDefault("PROSODY_RUN", "/tmp/devserver-prosody"), "data", "backoffice.jsonl");
        int logged = Files.readAllLines(hostLog).size();
        Field smack = NCService.class.getDeclaredField("mSmack"), socket = XMPPConnection.class.getDeclaredField("socket");
        smack.setAccessible(true);
        socket.setAccessible(true);
        long dropped = System.currentTimeMillis();
        ((Socket) socket.get(((Smack) smack.get(env.service)).getConnection())).close();
        ChatTestEnv.await("connection lost", () -> !env.service.isAuthenticated());

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("reconnect alarm set after login", alarm);
        alarm.operation.send();
        ChatTestEnv.await("logged in again", () -> env.service.isAuthenticated());
        // past Smack's own reconnection delay (at most 15 s) the app keeps its one session on the host, and a user's
        // message arrives in it
        while (System.currentTimeMillis() < dropped + 17000) {
            assertTrue("signed in", env.service.isAuthenticated());
            ChatTestEnv.idle();
            Thread.sleep(200);
        }
        XMPPConnection peer = env.peer();
        env.sendIm(peer, "im-reconnect", "李老板", "还在线吗");
        assertTrue(env.service.isAuthenticated());
        List<String> since = Files.readAllLines(hostLog);
        assertEquals("sessions bound since the drop", 1, since.subList(logged, since.size()).stream()
                .filter(l -> l.contains(me + "/android-") && l.contains("\"online\":true")).count());
        peer.disconnect();
    }
}
