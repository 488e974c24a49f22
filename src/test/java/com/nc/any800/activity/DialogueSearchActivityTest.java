/*
 * Runs the Message tab and its conversation search end to end under Robolectric. Two peer
 * connections each send an IM, and the test checks that both conversations are listed and that a
 * later message updates its row and the bottom bar's badge. It then opens the search screen, types
 * part of one name and checks that only that conversation remains. setUp gives each test a freshly
 * signed-in environment, and tearDown idles before stopping it.
 */
package com.nc.any800.activity;

import android.widget.ListView;

import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.ndb.android.R;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.model.NCDialogue;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J61: the Message tab lists the conversations of the signed-in account, and the search finds them by name. */
@RunWith(RobolectricTestRunner.class)
public class DialogueSearchActivityTest {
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
    public void messageTabListsConversationsAndSearchFindsThemByName() throws Exception {
        XMPPConnection li = env.peer();
        XMPPConnection wang = env.peer();
        env.sendIm(li, "im-li", "李老板", "明天有货吗");
        env.sendIm(wang, "im-wang", "王大叔", "化肥到了没有");

        MainActivity2 main = env.messageTab();
        ListView list = (ListView) main.findViewById(R.id.lv_dialogue);
        // Exactly two rows, one per sender, so any other conversation on the account would fail
        // this.
        assertEquals(2, list.getAdapter().getCount());
        assertNotNull(ShownSteps.find(list, "李老板"));
        assertNotNull(ShownSteps.find(list, "王大叔"));
        // with the tab open, 李老板 writes again: his row shows it and the tab's badge counts three unread
        env.sendIm(li, "im-li", "李老板", "下午送过去");
        // The row updates asynchronously, so the test polls rather than asserting at once.
        ChatTestEnv.await("the new message in 李老板's row", () -> ShownSteps.find(list, "下午送过去") != null);
        // Three is the two earlier unread messages plus this one.
        assertNotNull(ShownSteps.find(main.findViewById(R.id.bottom_navigation_bar), "3"));

        ShownSteps.touch(main, "搜索");
        ActivityController<DialogueSearchActivity> search = ChatTestEnv.openNext(main, DialogueSearchActivity.class);
        ShownSteps.type(search.get(), "搜索", "王");
        // Lets 600 ms of main-looper time pass so whatever the search schedules after the typed
        // text runs before the list is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView found = (ListView) search.get().findViewById(R.id.lv_search_dialogue);
        assertEquals(1, found.getAdapter().getCount());
        // Checks the adapter's model item, not only the drawn text.
        assertEquals("王大叔", ((NCDialogue) found.getAdapter().getItem(0)).getVisitorName());
        assertNotNull(ShownSteps.find(found, "王大叔"));
        assertNull(ShownSteps.find(found, "李老板"));
        li.disconnect();
        wang.disconnect();
    }
}
