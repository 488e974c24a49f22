/*
 * Drives the system-notice screen as the seeded owner: it opens the list from the message tab,
 * takes the last notice, binds it through that row's 绑定 button and the dialog's 提交, then reopens
 * the screen to check the same notice is read back without the button. The notice object taken
 * from the first list is the one polled for isBind, so binding is expected to update that adapter
 * item in place. The first screen is destroyed before the second opens, so the second list is
 * loaded anew.
 */
package com.nc.any800.activity;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.work.ShownSteps;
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
import static org.junit.Assert.assertNull;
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
        MainActivity2 main = env.messageTab();
        ShownSteps.touch(main, "系统通知");
        ActivityController<SystemHelpActivity> helper = ChatTestEnv.openNext(main, SystemHelpActivity.class);
        final ListView list = ((PullToRefreshListView) helper.get().findViewById(R.id.sys_list_view)).getRefreshableView();
        ChatTestEnv.await("notices listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The last row's index is kept so the same position can be compared after reopening; with
        // a single notice it is 0.
        int last = list.getAdapter().getCount() - 1;
        CbdSystemNotice notice = (CbdSystemNotice) list.getAdapter().getItem(last);
        // The notice must start unbound, or the 绑定 button this test touches would not be in its
        // row.
        assertFalse(notice.isBind());

        ShownSteps.touchInRow(helper.get(), notice.getContent(), "绑定");
        // The 提交 button is searched in the latest dialog's decor view, not in the activity, since
        // the bind form opens as a dialog.
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交");
        ChatTestEnv.await("bound", notice::isBind);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(notice.isBind());

        // opened again, the notice is read back bound: no 绑定 shows in its row any more
        helper.pause().stop().destroy();
        ShownSteps.touch(main, "系统通知");
        ActivityController<SystemHelpActivity> again = ChatTestEnv.openNext(main, SystemHelpActivity.class);
        final ListView reread = ((PullToRefreshListView) again.get().findViewById(R.id.sys_list_view)).getRefreshableView();
        // The wait needs a count above last, so getItem(last) exists; a count equal to last would
        // be one row short.
        ChatTestEnv.await("notices listed again", () -> reread.getAdapter() != null && reread.getAdapter().getCount() > last);
        assertEquals(notice.getId(), ((CbdSystemNotice) reread.getAdapter().getItem(last)).getId());
        View row = ShownSteps.find(reread, notice.getContent());
        // find returns a view inside the row; climbing parents until the list's direct child gives
        // the whole row, so the 绑定 search below covers only that row.
        while (row.getParent() != reread) {
            row = (View) row.getParent();
        }
        assertNull(ShownSteps.find(row, "绑定"));
    }
}
