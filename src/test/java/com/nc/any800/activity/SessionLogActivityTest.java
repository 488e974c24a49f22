package com.nc.any800.activity;

import android.content.Intent;
import android.widget.ListView;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.ndb.android.R;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.model.SessionLog_new;

import org.jivesoftware.smack.XMPPConnection;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J64: the agent answers a WeChat visitor who has left; the reply goes to the back office (replyToWx) and the chat's
 * history (对话记录, historyContent) lists it after what the visitor and the agent said in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionLogActivityTest {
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
    public void replyToAWeChatVisitorWhoLeftIsKeptInTheChatHistory() throws Exception {
        XMPPConnection web = env.peer();
        String visitor = "v" + System.nanoTime();
        MultiUserChat visitorRoom = ChatActivityTest.visitorInvites(env, web, "{\"chatID\":\"c" + visitor + "\",\"visitorId\":\""
                + visitor + "\",\"visitor\":{\"visitorName\":\"微信访客\"},\"operatingSystem\":{\"sysInfo\":\"wx\"},\"companyPk\":\"" + ChatTestEnv.COMPANY + "\"}");
        assertNotNull("greeting", ChatActivityTest.nextText(visitorRoom));
        visitorRoom.sendMessage("玉米种子有货吗？");
        visitorRoom.destroy("访客已离开", null);

        // the visitor has gone: the reply goes to the back office for the WeChat visitor (replyToWx)
        ActivityController<ChatActivity> chat = ChatActivityTest.openChat(env, "微信访客");
        ShownSteps.type(chat.get(), "请输入消息", "有货，明天到店");
        ShownSteps.touch(chat.get(), "发送");
        ChatTestEnv.await("reply kept", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // the chat's history (对话记录) lists the whole chat; ChatActivity hides the menu (iv_right) that opens it: opened as it would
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
}
