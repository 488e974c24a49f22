package com.nc.any800.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.ndb.android.R;
import com.nc.any800.ChatTestEnv;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J62: one-to-one chat: a text and a picture sent in ImChatActivity reach the other user through Prosody. */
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
    public void textAndPictureReachTheOtherUser() throws Exception {
        XMPPConnection li = env.peer();
        PacketCollector inbox = li.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        env.sendIm(li, "im-li", "李老板", "明天有货吗");

        MainActivity2 main = env.main.get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        ChatTestEnv.idle();
        Fragment tab = main.getSupportFragmentManager().getFragments().get(2);
        ListView list = (ListView) tab.getView().findViewById(R.id.lv_dialogue);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ActivityController<ImChatActivity> chat = ChatTestEnv.openNext(main, ImChatActivity.class);
        ImChatActivity a = chat.get();

        ((EditText) a.findViewById(R.id.et_sendmessage)).setText("有货，下午送到");
        ChatTestEnv.click(a, R.id.btn_send);
        Message text = (Message) inbox.nextResult(10000);
        assertNotNull("text delivered", text);
        assertEquals("有货，下午送到", text.getBody());

        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        ChatTestEnv.click(a, R.id.view_photo);
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        final Message[] picture = new Message[1];
        ChatTestEnv.await("picture delivered", () -> (picture[0] = (Message) inbox.pollResult()) != null);
        String url = picture[0].getBody();
        assertTrue(url, url.startsWith("http://" + com.lannoren.android.core.ApplicationConfigImpl.JTALKSERVERURL + "/"));
        InputStream in = new URL(url).openStream();
        assertTrue("uploaded picture served", in.read() >= 0);
        in.close();
        li.disconnect();
    }
}
