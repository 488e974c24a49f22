/*
 * Sets up a store, records two sales to member 402 and revokes the second, then opens 会员管理 and
 * checks the amounts bought, the credit sort in both directions, a name search, and the detail
 * opened from a row. Each check polls with await because the screens fill after loading.
 */
package com.lannoren.library.member.view;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.HintFinder;
import com.lannoren.android.module.work.analysis.AnalysisSteps;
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
        // 刘婶 (¥76 bought) buys 3 bags at 9.00, and 2 at 145.00 by Alipay, left unpaid and revoked (暂不支付): ¥103 bought
        AnalysisSteps.sell("402", "现金全款", 0, "301", 3, 9);
        AnalysisSteps.sell("402", "支付宝", 0, "302", 2, 145);
        // 76 + 3 × 9 = 103; the revoked 2 × 145 Alipay sale adds nothing.
        AnalysisSteps.revokeLastSale(env.server);
        MemberListActivity list = env.open("会员管理", MemberListActivity.class).get();
        MineTestEnv.await("members", () -> MineTestEnv.find(list.getWindow().getDecorView(), "王大叔") != null);
        // each row's ¥ is what the member bought (王大叔: order JY202612010001, ¥290); 赊欠金额 orders by credit, most first
        MineTestEnv.await("amount bought", () -> MineTestEnv.find(list.getWindow().getDecorView(), "¥290") != null);
        MineTestEnv.tap(list, "赊欠金额");
        android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.memberListView);
        // The first tap sorts by most credit; the child-count guard keeps getChildAt(0) from being
        // read on an empty list while rows load.
        MineTestEnv.await("most credit first", () -> rows.getChildCount() > 0 && MineTestEnv.find(rows.getChildAt(0), "赵家合作社") != null);
        // A second tap on the same header reverses the order.
        MineTestEnv.tap(list, "赊欠金额");
        MineTestEnv.await("least credit first", () -> rows.getChildCount() > 0 && MineTestEnv.find(rows.getChildAt(0), "刘婶") != null);

        MineTestEnv.tap(list, "搜索");
        MemberSearchActivity search = MineTestEnv.openNext(list, MemberSearchActivity.class).get();
        HintFinder.type(search.getWindow().getDecorView(), "请输入会员名字", "刘婶");
        MineTestEnv.await("search", () -> MineTestEnv.find(search.getWindow().getDecorView(), "刘婶") != null);
        MineTestEnv.await("her amount bought", () -> MineTestEnv.find(search.getWindow().getDecorView(), "¥103") != null);
        // The search shows only the matching member.
        assertNull(MineTestEnv.find(search.getWindow().getDecorView(), "王大叔"));

        MineTestEnv.tap(list, "王大叔");
        MemberMainDetailActivity detail = MineTestEnv.openNext(list, MemberMainDetailActivity.class).get();
        // Waits until the name field has text, then compares it exactly.
        MineTestEnv.await("detail", () -> MineTestEnv.text(detail, R.id.lib_tv_name).length() > 0);
        assertEquals("王大叔", MineTestEnv.text(detail, R.id.lib_tv_name));
    }
}
