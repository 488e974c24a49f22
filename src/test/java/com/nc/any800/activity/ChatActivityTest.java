package com.nc.any800.activity;

import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.work.ShownSteps;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.model.NCDialogue;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J64: a website visitor's chat room invites the agent; the app joins, greets the visitor and the agent's
 * reply from ChatActivity reaches the visitor's room.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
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
    public void visitorIsGreetedAndAnswered() throws Exception {
        // the web chat's side: the visitor's room on the MUC service, which invites the agent
        XMPPConnection web = env.peer();
        MultiUserChat visitorRoom = visitorInvites(env, web,
                "{\"chatID\":\"c1\",\"visitorId\":\"v1\",\"visitor\":{\"visitorName\":\"网站访客\"},\"operatingSystem\":{\"sysInfo\":\"pc\"}}");
        Message greeting = nextText(visitorRoom);
        assertNotNull("greeting", greeting);
        assertTrue(greeting.getBody(), greeting.getBody().contains("很高兴为您服务"));

        ActivityController<ChatActivity> chat = openChat(env, "网站访客");
        ShownSteps.type(chat.get(), "请输入消息", "您好，请问要买什么农药？");
        ShownSteps.touch(chat.get(), "发送");
        Message reply = nextText(visitorRoom);
        assertNotNull("reply", reply);
        assertTrue(reply.getBody(), reply.getBody().contains("您好，请问要买什么农药？"));
        web.disconnect();
    }

    /** The visitor (web) opens a room on the MUC service and invites the owner with the chat's reason; the app lists it. */
    static MultiUserChat visitorInvites(ChatTestEnv env, XMPPConnection web, String reason) throws Exception {
        String room = "visitor" + System.nanoTime() + "@conference.openfire-test";
        MultiUserChat visitorRoom = new MultiUserChat(web, room);
        visitorRoom.join("visitor");
        visitorRoom.invite(ChatTestEnv.COMPANY + "-" + env.mobile + "@openfire-test", reason);
        ChatTestEnv.await("visitor dialogue", () -> NCDialogue.findByRoom(room) != null);
        return visitorRoom;
    }

    /** The owner opens the visitor's dialogue from the message tab, by the name it shows. */
    static ActivityController<ChatActivity> openChat(ChatTestEnv env, String visitor) {
        MainActivity2 main = env.messageTab();
        ShownSteps.touch(main, visitor);
        return ChatTestEnv.openNext(main, ChatActivity.class);
    }

    /** The room's next message with a text (the room also sends its subject). */
    static Message nextText(MultiUserChat room) {
        Message m;
        do {
            m = room.nextMessage(10000);
        } while (m != null && m.getBody() == null);
        return m;
    }
}
