package com.nc.any800.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.ndb.android.R;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.model.NCMessage;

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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J62: one-to-one chat: a text and a picture sent in ImChatActivity reach the other user through Prosody, an answer
 * shows in the open chat, and the chat, opened or reopened, shows the back office's history of it. A reconnect with the
 * chat open sends a message held back while offline, once, and nothing else.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatActivityTest {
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
    public void textAndPictureReachTheOtherUserAndTheChatKeepsItsHistory() throws Exception {
        XMPPConnection li = env.peer();
        PacketCollector inbox = li.createPacketCollector(new PacketExtensionFilter("echat:ec:im"));
        env.sendIm(li, "im-li", "李老板", "明天有货吗");

        MainActivity2 main = env.messageTab();
        ActivityController<ImChatActivity> chat = openChat(main, "李老板");
        ImChatActivity a = chat.get();
        // the back office's history shows what came before the chat was opened
        ChatTestEnv.await("history", () -> shown(a).contains("明天有货吗"));

        ShownSteps.type(a, "请输入消息", "有货，下午送到");
        ShownSteps.touch(a, "发送");
        Message text = (Message) inbox.nextResult(10000);
        assertNotNull("text delivered", text);
        assertEquals("有货，下午送到", text.getBody());
        // the answer comes while the chat is open, below the row of the message just sent
        env.sendIm(li, "im-li", "李老板", "好的，谢谢");
        ChatTestEnv.await("answer shown", () -> shown(a).indexOf("好的，谢谢") > shown(a).indexOf("有货，下午送到"));

        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        ShownSteps.touch(a, "更多");
        ShownSteps.touch(a, "图片");
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        final Message[] picture = new Message[1];
        ChatTestEnv.await("picture delivered", () -> (picture[0] = (Message) inbox.pollResult()) != null);
        String url = picture[0].getBody();
        assertTrue(url, url.startsWith("http://" + com.lannoren.android.core.ApplicationConfigImpl.JTALKSERVERURL + "/"));
        InputStream in = new URL(url).openStream();
        assertTrue("uploaded picture served", in.read() >= 0);
        in.close();

        // held to talk, slid up past the cancel line ("松开取消发送") and released: nothing is sent, no row added
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ShownSteps.touch(a, "语音");
        android.view.View speak = ShownSteps.find(a.getWindow().getDecorView(), "按住说话"), window = a.getWindow().getDecorView();
        int[] at = new int[2];
        speak.getLocationOnScreen(at);
        long t = android.os.SystemClock.uptimeMillis();
        List<String> before = shown(a);
        for (int[] move : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, -200}, {android.view.MotionEvent.ACTION_UP, -200}}) { // down, move up, up
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, move[0], at[0] + 10, at[1] + 10 + move[1], 0));
        }
        ChatTestEnv.idle();
        assertEquals(before, shown(a));
        assertNull("nothing sent", inbox.nextResult(500));

        // reopened, the chat shows all of it again, oldest first
        chat.pause().stop().destroy();
        // once a picture goes, the app names the chat's row after the sender (savePicMsgToDB): the row shows [图片]
        chat = openChat(main, "[图片]");
        ImChatActivity again = chat.get();
        ChatTestEnv.await("history again", () -> shown(again).size() == 4);
        assertEquals(Arrays.asList("明天有货吗", "有货，下午送到", "好的，谢谢", url), shown(again));
        // closed, it hears no later test's reconnect
        chat.pause().stop().destroy();
        li.disconnect();
    }

    @Test
    public void reconnectWithTheChatOpenSendsOnlyAMessageHeldBackAndOnce() throws Exception {
        XMPPConnection li = env.peer();
        PacketCollector inbox = li.createPacketCollector(new PacketExtensionFilter("echat:ec:im"));
        env.sendIm(li, "im-li", "李老板", "明天有货吗");
        ActivityController<ImChatActivity> chat = openChat(env.messageTab(), "李老板");
        ImChatActivity a = chat.get();
        ChatTestEnv.await("history", () -> shown(a).contains("明天有货吗"));
        // the connection drops with nothing held back: the app signs in again, the chat reloads, nothing is sent
        env.dropConnection();
        env.fireReconnectAlarm();
        assertNull("nothing sent", inbox.nextResult(500));
        assertEquals(Arrays.asList("明天有货吗"), shown(a));
        // written while the connection is down, a message is held back and goes out once the app signs in again
        env.dropConnection();
        ShownSteps.type(a, "请输入消息", "下午送到");
        ShownSteps.touch(a, "发送");
        final Message[] held = new Message[1];
        ChatTestEnv.await("held-back message delivered", () -> (held[0] = (Message) inbox.pollResult()) != null);
        assertEquals("下午送到", held[0].getBody());
        // a later drop does not send it again
        env.dropConnection();
        env.fireReconnectAlarm();
        assertNull("sent once", inbox.nextResult(500));
        chat.pause().stop().destroy();
        li.disconnect();
    }

    @Test
    public void anotherAppsPresetTextStaysOutOfTheChat() throws Exception {
        XMPPConnection li = env.peer();
        env.sendIm(li, "im-li", "李老板", "明天有货吗");
        ActivityController<ImChatActivity> chat = openChat(env.messageTab(), "李老板");
        android.content.pm.PackageInfo otherApp = new android.content.pm.PackageInfo();
        otherApp.packageName = "com.example.other";
        shadowOf(chat.get().getPackageManager()).installPackage(otherApp);
        chat.get().createPackageContext(otherApp.packageName, 0).sendBroadcast(new Intent("any800.prestore").putExtra("text", "别的应用的文字"));
        ChatTestEnv.idle();
        assertEquals("", ((android.widget.EditText) chat.get().findViewById(R.id.et_sendmessage)).getText().toString());
        chat.pause().stop().destroy();
        li.disconnect();
    }

    private ActivityController<ImChatActivity> openChat(MainActivity2 main, String shown) {
        // the list shows its changed rows at the next frame, before the owner's finger comes down
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ShownSteps.touch(main, shown);
        return ChatTestEnv.openNext(main, ImChatActivity.class);
    }

    /** The messages the chat lists, oldest first. */
    static List<String> shown(Activity chat) {
        return shown((ListView) chat.findViewById(R.id.list_chat));
    }

    static List<String> shown(ListView list) {
        ListAdapter rows = list.getAdapter();
        List<String> l = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof NCMessage) {
                l.add(((NCMessage) rows.getItem(i)).getBody());
            }
        }
        return l;
    }
}
