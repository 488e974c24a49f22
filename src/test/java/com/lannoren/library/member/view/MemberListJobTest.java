package com.lannoren.library.member.view;

import android.widget.EditText;
import android.widget.ListView;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J22: "会员管理" lists the store's members, the search finds one by name, and a row opens the member's detail. */
@RunWith(RobolectricTestRunner.class)
public class MemberListJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void listSearchAndDetail() throws Exception {
        env = MineTestEnv.start().store("丰收农资店");
        MemberListActivity list = env.open("会员管理", MemberListActivity.class).get();
        ListView rows = (ListView) list.findViewById(R.id.memberListView);
        MineTestEnv.await("members", () -> rows.getAdapter().getCount() == 3);
        // each row's ¥ is what the member bought (王大叔: order XS202612010001, ¥290); the credit tab orders by credit
        MineTestEnv.await("amount bought", () -> MineTestEnv.find(list.getWindow().getDecorView(), "¥290") != null);
        list.findViewById(R.id.creditLayout).performClick();
        MineTestEnv.await("most credit first", () -> rows.getChildCount() > 0 && MineTestEnv.find(rows.getChildAt(0), "赵家合作社") != null);

        list.findViewById(R.id.searchLayout).performClick();
        MemberSearchActivity search = MineTestEnv.openNext(list, MemberSearchActivity.class).get();
        ((EditText) search.findViewById(R.id.edt_search)).setText("刘婶");
        ListView found = (ListView) search.findViewById(R.id.searchListView);
        MineTestEnv.await("search", () -> found.getAdapter().getCount() == 1);

        MineTestEnv.tap(list, "王大叔");
        MemberMainDetailActivity detail = MineTestEnv.openNext(list, MemberMainDetailActivity.class).get();
        MineTestEnv.await("detail", () -> MineTestEnv.text(detail, R.id.lib_tv_name).length() > 0);
        assertEquals("王大叔", MineTestEnv.text(detail, R.id.lib_tv_name));
    }
}
