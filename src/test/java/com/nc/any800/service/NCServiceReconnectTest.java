package com.nc.any800.service;

import com.nc.any800.ChatTestEnv;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        long dropped = System.currentTimeMillis();
        env.dropConnection();
        env.fireReconnectAlarm();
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
