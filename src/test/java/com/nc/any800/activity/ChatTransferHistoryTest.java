package com.nc.any800.activity;

import com.nc.any800.ChatTestEnv;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * J70: a visitor's chat that another agent hands on (his app's echat:ec:invite) is joined with what was said in it
 * before, from the back office's history of the chat (getRoomHistory), and shows when the owner opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTransferHistoryTest {
    private ChatTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = ChatTestEnv.start().signInAndOpenMain();
    }

    @After
    public void tearDown() {
        ChatTestEnv.idle();
        env.stop();
    }

    @Test
    public void transferredChatBringsWhatWasSaidBefore() throws Exception {
        // a visitor's room that the web chat opened for agent A: the visitor asks, A answers, then hands the chat on
        XMPPConnection web = env.peer(), agentA = env.peer();
        String room = "visitor" + System.nanoTime() + "@conference.openfire-test", chat = "c" + System.nanoTime();
        String reason = "{\"chatID\":\"" + chat + "\",\"visitorId\":\"v" + chat + "\",\"visitor\":{\"visitorName\":\"网站访客\"},"
                + "\"operatingSystem\":{\"sysInfo\":\"pc\"},\"companyPk\":\"" + ChatTestEnv.COMPANY + "\"}";
        MultiUserChat visitorRoom = new MultiUserChat(web, room);
        visitorRoom.join("visitor");
        visitorRoom.invite(agentA.getUser(), reason);
        MultiUserChat roomOfA = new MultiUserChat(agentA, room);
        roomOfA.join("agentA");
        visitorRoom.sendMessage("有治稻飞虱的药吗？");
        assertNotNull("question", ChatActivityTest.nextText(roomOfA));
        Message answer = roomOfA.createMessage();
        answer.setBody("<span>有，吡虫啉</span>");
        answer.setProperty("from", "agent");
        roomOfA.sendMessage(answer);
        Message transfer = new Message(ChatTestEnv.COMPANY + "-" + env.mobile + "@openfire-test", Message.Type.normal);
        transfer.setBody(reason.substring(0, reason.length() - 1) + ",\"roomJid\":\"" + room + "\",\"type\":\"transfer\"}");
        transfer.addExtension(new DefaultPacketExtension("ec", "echat:ec:invite"));
        agentA.sendPacket(transfer);

        // the app joins the room and fetches the chat's history from the back office (getRoomHistory)
        ChatTestEnv.await("history fetched", () -> NCDialogue.findByRoom(room) != null && NCDialogue.findByRoom(room).messages().size() == 2);
        ActivityController<ChatActivity> screen = ChatActivityTest.openChat(env, "网站访客");
        List<String> shown = ImChatActivityTest.shown(screen.get());
        assertEquals(Arrays.asList("有治稻飞虱的药吗？", "有，吡虫啉"), shown);
        List<NCMessage> said = NCDialogue.findByRoom(room).messages();
        assertEquals("visitor", said.get(0).getFromType());
        assertEquals("operator", said.get(1).getFromType());
        web.disconnect();
        agentA.disconnect();
    }
}
