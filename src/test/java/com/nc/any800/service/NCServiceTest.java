/*
 * Sends one text from a peer account into room im-room-1 and checks what the signed-in app stored:
 * the body, the dialogue's counterpart name and an unread count of one. The service must still be
 * authenticated afterward.
 */
package com.nc.any800.service;

import com.nc.any800.ChatTestEnv;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J70: NCService keeps the chat account signed in to Prosody and stores what other users send it. */
@RunWith(RobolectricTestRunner.class)
public class NCServiceTest {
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
    public void messageFromAnotherUserIsStoredAsUnreadInItsDialogue() throws Exception {
        XMPPConnection peer = env.peer();
        env.sendIm(peer, "im-room-1", "李老板", "明天有货吗");

        NCDialogue d = NCDialogue.findByRoom("im-room-1");
        List<NCMessage> messages = d.messages();
        assertEquals("明天有货吗", messages.get(0).getBody());
        // The dialogue keeps only the peer's local part: a user such as x@openfire-test/res splits
        // at @ to x.
        assertEquals(peer.getUser().split("@")[0], d.getToOpenfireName());
        // One message was sent, so exactly one is unread.
        assertEquals(Integer.valueOf(1), d.getUnRead());
        assertTrue(env.service.isAuthenticated());
        peer.disconnect();
    }
}
