package com.lannoren.library.member.view;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.HintFinder;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        MineTestEnv.await("members", () -> MineTestEnv.find(list.getWindow().getDecorView(), "王大叔") != null);

        MineTestEnv.tap(list, "搜索");
        MemberSearchActivity search = MineTestEnv.openNext(list, MemberSearchActivity.class).get();
        HintFinder.type(search.getWindow().getDecorView(), "请输入会员名字", "刘婶");
        MineTestEnv.await("search", () -> MineTestEnv.find(search.getWindow().getDecorView(), "刘婶") != null);
        assertNull(MineTestEnv.find(search.getWindow().getDecorView(), "王大叔"));

        MineTestEnv.tap(list, "王大叔");
        MemberMainDetailActivity detail = MineTestEnv.openNext(list, MemberMainDetailActivity.class).get();
        MineTestEnv.await("detail", () -> MineTestEnv.text(detail, R.id.lib_tv_name).length() > 0);
        assertEquals("王大叔", MineTestEnv.text(detail, R.id.lib_tv_name));
    }
}
