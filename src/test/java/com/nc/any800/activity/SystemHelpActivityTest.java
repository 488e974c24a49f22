package com.nc.any800.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.ndb.android.R;
import com.nc.any800.ChatTestEnv;
import com.nc.any800.model.CbdSystemNotice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J66: the system helper lists the owner's notices and binds the relation a notice offers. */
@RunWith(RobolectricTestRunner.class)
public class SystemHelpActivityTest {
    private ChatTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = ChatTestEnv.start().asSeededOwner().signInAndOpenMain();
    }

    @After
    public void tearDown() {
        ChatTestEnv.idle();
        env.stop();
    }

    @Test
    public void noticeIsListedAndItsRelationBound() throws Exception {
        MainActivity2 main = env.main.get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        ChatTestEnv.idle();
        Fragment tab = main.getSupportFragmentManager().getFragments().get(2);
        tab.getView().findViewById(R.id.dialogue_system).performClick();
        ActivityController<SystemHelpActivity> helper = ChatTestEnv.openNext(main, SystemHelpActivity.class);
        final ListView list = ((PullToRefreshListView) helper.get().findViewById(R.id.sys_list_view)).getRefreshableView();
        ChatTestEnv.await("notices listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int last = list.getAdapter().getCount() - 1;
        CbdSystemNotice notice = (CbdSystemNotice) list.getAdapter().getItem(last);
        assertFalse(notice.isBind());

        View row = list.getAdapter().getView(last, null, list);
        row.findViewById(R.id.btn_system_helper_bind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        ChatTestEnv.await("bound", notice::isBind);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(notice.isBind());

        // opened again, the notice is read back bound: no 绑定 on it any more
        helper.pause().stop().destroy();
        tab.getView().findViewById(R.id.dialogue_system).performClick();
        ActivityController<SystemHelpActivity> again = ChatTestEnv.openNext(main, SystemHelpActivity.class);
        final ListView reread = ((PullToRefreshListView) again.get().findViewById(R.id.sys_list_view)).getRefreshableView();
        ChatTestEnv.await("notices listed again", () -> reread.getAdapter() != null && reread.getAdapter().getCount() > last);
        assertEquals(notice.getId(), ((CbdSystemNotice) reread.getAdapter().getItem(last)).getId());
        assertEquals(View.GONE, reread.getAdapter().getView(last, null, reread).findViewById(R.id.btn_system_helper_bind).getVisibility());
    }
}
