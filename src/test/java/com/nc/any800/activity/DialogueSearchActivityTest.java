package com.nc.any800.activity;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lannoren.android.module.home.DialogueFragment;
import com.lannoren.android.module.home.MainActivity2;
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

        MainActivity2 main = env.main.get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        ChatTestEnv.idle();
        Fragment tab = main.getSupportFragmentManager().getFragments().get(2);
        assertEquals(DialogueFragment.class, tab.getClass());
        ListView list = (ListView) tab.getView().findViewById(R.id.lv_dialogue);
        assertEquals(2, list.getAdapter().getCount());

        tab.getView().findViewById(R.id.dialogue_search).performClick();
        ActivityController<DialogueSearchActivity> search = ChatTestEnv.openNext(main, DialogueSearchActivity.class);
        ((TextView) search.get().findViewById(com.lannoren.android.R.id.edt_search)).setText("王");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView found = (ListView) search.get().findViewById(R.id.lv_search_dialogue);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("王大叔", ((NCDialogue) found.getAdapter().getItem(0)).getVisitorName());
        li.disconnect();
        wang.disconnect();
    }
}
