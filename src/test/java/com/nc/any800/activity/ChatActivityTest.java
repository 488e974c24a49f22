package com.nc.any800.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.ndb.android.R;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;
import com.nc.any800.model.SessionLog_new;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J64: a website visitor's chat room invites the agent; the app joins, greets the visitor and the agent's
 * reply from ChatActivity reaches the visitor's room; a reply to a WeChat visitor who left is kept in the chat's
 * history. J70: a chat handed on by another agent comes with what was said before (the back office's history).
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
        String room = "visitor" + System.nanoTime() + "@conference.openfire-test";
        MultiUserChat visitorRoom = new MultiUserChat(web, room);
        visitorRoom.join("visitor");
        visitorRoom.invite(ChatTestEnv.COMPANY + "-" + env.mobile + "@openfire-test",
                "{\"chatID\":\"c1\",\"visitorId\":\"v1\",\"visitor\":{\"visitorName\":\"网站访客\"},\"operatingSystem\":{\"sysInfo\":\"pc\"}}");

        ChatTestEnv.await("visitor dialogue", () -> NCDialogue.findByRoom(room) != null);
        Message greeting = nextText(visitorRoom);
        assertNotNull("greeting", greeting);
        assertTrue(greeting.getBody(), greeting.getBody().contains("很高兴为您服务"));

        MainActivity2 main = env.main.get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        ChatTestEnv.idle();
        Fragment tab = main.getSupportFragmentManager().getFragments().get(2);
        ListView list = (ListView) tab.getView().findViewById(R.id.lv_dialogue);
        assertEquals("网站访客", ((NCDialogue) list.getAdapter().getItem(0)).getVisitorName());
        list.performItemClick(null, 0, 0);
        ActivityController<ChatActivity> chat = ChatTestEnv.openNext(main, ChatActivity.class);

        ((EditText) chat.get().findViewById(R.id.et_sendmessage)).setText("您好，请问要买什么农药？");
        ChatTestEnv.click(chat.get(), R.id.btn_send);
        Message reply = nextText(visitorRoom);
        assertNotNull("reply", reply);
        assertTrue(reply.getBody(), reply.getBody().contains("您好，请问要买什么农药？"));
        web.disconnect();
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
        assertNotNull("question", nextText(roomOfA));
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
        ActivityController<ChatActivity> screen = openChat();
        List<String> shown = ImChatActivityTest.shown(screen.get());
        assertEquals(Arrays.asList("有治稻飞虱的药吗？", "有，吡虫啉"), shown);
        List<NCMessage> said = NCDialogue.findByRoom(room).messages();
        assertEquals("visitor", said.get(0).getFromType());
        assertEquals("operator", said.get(1).getFromType());
        web.disconnect();
        agentA.disconnect();
    }

    @Test
    public void replyToAWeChatVisitorWhoLeftIsKeptInTheChatHistory() throws Exception {
        XMPPConnection web = env.peer();
        String room = "visitor" + System.nanoTime() + "@conference.openfire-test", visitor = "v" + System.nanoTime();
        MultiUserChat visitorRoom = new MultiUserChat(web, room);
        visitorRoom.join("visitor");
        visitorRoom.invite(ChatTestEnv.COMPANY + "-" + env.mobile + "@openfire-test", "{\"chatID\":\"c" + visitor + "\",\"visitorId\":\""
                + visitor + "\",\"visitor\":{\"visitorName\":\"微信访客\"},\"operatingSystem\":{\"sysInfo\":\"wx\"},\"companyPk\":\"" + ChatTestEnv.COMPANY + "\"}");
        ChatTestEnv.await("visitor dialogue", () -> NCDialogue.findByRoom(room) != null);
        assertNotNull("greeting", nextText(visitorRoom));
        visitorRoom.sendMessage("玉米种子有货吗？");
        visitorRoom.destroy("访客已离开", null);

        // the visitor has gone: the reply goes to the back office for the WeChat visitor (replyToWx)
        ActivityController<ChatActivity> chat = openChat();
        ((EditText) chat.get().findViewById(R.id.et_sendmessage)).setText("有货，明天到店");
        ChatTestEnv.click(chat.get(), R.id.btn_send);
        ChatTestEnv.await("reply kept", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // the chat's history (对话记录, what the chat screen's menu opens for the visitor) lists the whole chat
        Intent log = new Intent(chat.get(), SessionLogActivity_listview.class).putExtra("visitorId", visitor);
        ListView lines = Robolectric.buildActivity(SessionLogActivity_listview.class, log).setup().get().findViewById(R.id.xlistview);
        List<SessionLog_new> said = new ArrayList<>();
        ChatTestEnv.await("history listed", () -> {
            said.clear();
            for (int i = 0; lines.getAdapter() != null && i < lines.getAdapter().getCount(); i++) {
                if (lines.getAdapter().getItem(i) instanceof SessionLog_new) {
                    said.add((SessionLog_new) lines.getAdapter().getItem(i));
                }
            }
            return said.size() == 3;
        });
        assertTrue(said.get(0).getContent(), said.get(0).getContent().contains("很高兴为您服务"));
        assertEquals("玉米种子有货吗？", said.get(1).getContent());
        assertEquals("微信访客", said.get(1).getSender());
        assertEquals("visitor", said.get(1).getRole());
        assertEquals("有货，明天到店", said.get(2).getContent());
        assertEquals(env.mobile, said.get(2).getSender());
        web.disconnect();
    }

    /** The owner opens the newest dialogue from the message tab. */
    private ActivityController<ChatActivity> openChat() {
        MainActivity2 main = env.main.get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        ChatTestEnv.idle();
        Fragment tab = main.getSupportFragmentManager().getFragments().get(2);
        ListView list = (ListView) tab.getView().findViewById(R.id.lv_dialogue);
        list.performItemClick(null, 0, 0);
        return ChatTestEnv.openNext(main, ChatActivity.class);
    }

    /** The room's next message with a text (the room also sends its subject). */
    private static Message nextText(MultiUserChat room) {
        Message m;
        do {
            m = room.nextMessage(10000);
        } while (m != null && m.getBody() == null);
        return m;
    }
}
