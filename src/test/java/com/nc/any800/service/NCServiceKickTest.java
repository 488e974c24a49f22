package com.nc.any800.service;

import android.content.Intent;

import com.lannoren.android.module.login.GuideActivity;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.utils.M;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J70: the back office's kick request (the account signed in on another device) signs this device out. */
@RunWith(RobolectricTestRunner.class)
public class NCServiceKickTest {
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
    public void kickRequestSignsThisDeviceOut() throws Exception {
        XMPPConnection backOffice = env.peer();
        PacketCollector answers = backOffice.createPacketCollector(new PacketExtensionFilter("echat:ec:kick"));
        backOffice.sendPacket(M.MessageKick(ChatTestEnv.COMPANY + "-" + env.mobile + "@openfire-test"));

        Message answer = (Message) answers.nextResult(10000);
        assertEquals("receive", answer.getBody());
        ChatTestEnv.await("signed out", () -> !env.service.isAuthenticated());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("kick", false));
        backOffice.disconnect();
    }
}
