package com.nc.any800.activity;

import com.lannoren.android.module.work.ShownSteps;
import com.nc.any800.ChatTestEnv;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;

/**
 * J64: the agent, signed in to chat as the app does after its own login (IMUserService), answers a website visitor who
 * has left; the reply goes to the back office (offlineChat, with the agent's email) and is kept in the visitor's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class WebVisitorOfflineReplyTest {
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
    public void replyToAWebVisitorWhoLeftReachesTheBackOffice() throws Exception {
        XMPPConnection web = env.peer();
        String visitor = "v" + System.nanoTime();
        MultiUserChat visitorRoom = ChatActivityTest.visitorInvites(env, web, "{\"chatID\":\"c" + visitor + "\",\"visitorId\":\""
                + visitor + "\",\"visitor\":{\"visitorName\":\"网站访客\"},\"operatingSystem\":{\"sysInfo\":\"pc\"}}");
        assertNotNull("greeting", ChatActivityTest.nextText(visitorRoom));
        visitorRoom.sendMessage("复合肥什么价？");
        visitorRoom.destroy("访客已离开", null);

        ActivityController<ChatActivity> chat = ChatActivityTest.openChat(env, "网站访客");
        ShownSteps.type(chat.get(), "请输入消息", "120元一袋");
        ShownSteps.touch(chat.get(), "发送");
        ChatTestEnv.await("reply kept in the visitor's chat",
                () -> env.backOffice("resteasy/Other/historyContent/1?i=" + visitor).contains("120元一袋"));
        web.disconnect();
    }
}
