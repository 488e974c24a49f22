/*
 * Sends an HTML img tag from a peer account into room im-pic and checks the first stored message
 * of that room's dialogue: its type is photo and its body is only the src address, without the
 * surrounding tag.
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

import static org.junit.Assert.assertEquals;

/** J62/J70: a picture another user sends (HTML from the web client) is stored as a photo row holding its address. */
@RunWith(RobolectricTestRunner.class)
public class NCServicePictureTest {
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
    public void receivedPictureIsAPhotoRowWithItsAddress() throws Exception {
        XMPPConnection peer = env.peer();
        env.sendIm(peer, "im-pic", "李老板", "<img src='http://127.0.0.1/files/7/field.JPG'/>");

        // No wait is made here: the dialogue must already hold the message when sendIm returns.
        NCMessage m = NCDialogue.findByRoom("im-pic").messages().get(0);
        assertEquals("photo", m.getMsgType());
        assertEquals("http://127.0.0.1/files/7/field.JPG", m.getBody());
        peer.disconnect();
    }
}
