/*
 * A peer account joins a new room on the conference host and invites the signed-in app with a JSON
 * reason carrying the group name, owner and member count; the test waits for a groupchat dialogue
 * named after groupName. The owner then sends a room message whose body lists the app's user in
 * userList and which carries KickGroupExtension, and the test waits for that dialogue to be gone.
 */
package com.nc.any800.smack;

import com.nc.any800.ChatTestEnv;
import com.nc.any800.extension.KickGroupExtension;
import com.nc.any800.model.NCDialogue;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J63: an invitation to a group room adds the group conversation; being removed from the group deletes it. */
@RunWith(RobolectricTestRunner.class)
public class SmackImplGroupTest {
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
    public void invitedGroupIsAddedAndRemovedWhenTheOwnerRemovesTheMember() throws Exception {
        XMPPConnection owner = env.peer();
        // nanoTime gives a new room per run, so a dialogue left by an earlier run cannot satisfy
        // the waits.
        String groupId = "imgroup" + System.nanoTime();
        String room = groupId + "@conference.openfire-test";
        MultiUserChat muc = new MultiUserChat(owner, room);
        muc.join("owner");
        // The app's account name is the company joined to the mobile by a hyphen; the same string
        // is the invite's address and the kick's userList.
        String me = ChatTestEnv.COMPANY + "-" + env.mobile;
        muc.invite(me + "@openfire-test", "{\"groupName\":\"果园群\",\"groupOwner\":\"" + owner.getUser() + "\",\"memberNum\":\"2\"}");
        ChatTestEnv.await("group conversation", () -> NCDialogue.findByRoom(room) != null);
        assertEquals("groupchat", NCDialogue.findByRoom(room).getChatType());
        assertEquals("果园群", NCDialogue.findByRoom(room).getVisitorName());

        Message kick = muc.createMessage();
        // groupId is the room name without the conference domain.
        kick.setBody("{\"groupId\":\"" + groupId + "\",\"groupName\":\"果园群\",\"userList\":\"" + me + "\"}");
        kick.addExtension(new KickGroupExtension());
        muc.sendMessage(kick);
        ChatTestEnv.await("group conversation removed", () -> NCDialogue.findByRoom(room) == null);
        owner.disconnect();
    }
}
