/*
 * Walks from the mine tab through the store list and the store screen to the points rules, then on
 * to the points goods list and the points members list. Along the way it checks the store id
 * passed on and the rows each list shows. Each wait polls until the expected item count or texts
 * appear. shownInRow ties a name, an amount and a crop to one row by searching only the parent of
 * the name's view.
 */
package com.lannoren.library.integral;

import android.support.v7.widget.RecyclerView;

import com.lannoren.android.module.mine.AddOutletActivity;
import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.mine.OutletActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J47: "我的门店" > a store > "积分规则" (IntegralRuleActivity) > "积分商品" lists the store's goods with the points rule of each,
 *  "积分对象" its members, each with the amount bought in its sales and its crop. */
@RunWith(RobolectricTestRunner.class)
public class IntegralRuleJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void opensPointsGoodsOfTheStore() throws Exception {
        env = MineTestEnv.start().mineTab();
        OutletActivity outlets = env.open("我的门店", OutletActivity.class).get();
        MineTestEnv.await("stores", () -> MineTestEnv.find(outlets.getWindow().getDecorView(), "丰收农资店") != null);
        MineTestEnv.tap(outlets, "丰收农资店");
        AddOutletActivity store = MineTestEnv.openNext(outlets, AddOutletActivity.class).get();
        MineTestEnv.tap(store, "积分规则");
        IntegralRuleActivity rules = MineTestEnv.openNext(store, IntegralRuleActivity.class).get();
        // The store screen passes the store id under KEY_STORE_ID; 101 is the id of the store
        // tapped above.
        assertEquals("101", rules.getIntent().getStringExtra(IntegralRuleActivity.KEY_STORE_ID));
        MineTestEnv.tap(rules, "积分商品");
        IntegralGoodsActivity goods = MineTestEnv.openNext(rules, IntegralGoodsActivity.class).get();
        RecyclerView list = (RecyclerView) goods.findViewById(R.id.integral_goods_list);
        // Waiting on the adapter count makes sure all three goods have loaded before their rule
        // texts are searched for.
        MineTestEnv.await("points goods", () -> list.getAdapter().getItemCount() == 3);
        // the rule each goods earns points by: its category's (by amount) or its own (by number)
        MineTestEnv.await("the goods' rules", () -> MineTestEnv.find(goods.getWindow().getDecorView(), "10.0元=1积分") != null
                && MineTestEnv.find(goods.getWindow().getDecorView(), "2袋=5积分") != null);
        // The members list is opened from the rules screen, which stays beneath the goods screen.
        MineTestEnv.tap(rules, "积分对象");
        IntegralCustomerActivity members = MineTestEnv.openNext(rules, IntegralCustomerActivity.class).get();
        MineTestEnv.await("the store's members", () -> shownInRow(members, "王大叔", "交易金额:¥290.00", "小麦")
                && shownInRow(members, "刘婶", "交易金额:¥76.00", "玉米") && shownInRow(members, "赵家合作社", "交易金额:¥0.00", "大蒜"));
    }

    /**
     * Returns false while the name is not yet shown, so the wait keeps polling. The amount and
     * crop count only inside the name view's parent, not anywhere else on screen.
     */
    private static boolean shownInRow(IntegralCustomerActivity a, String name, String amount, String crop) {
        android.view.View v = MineTestEnv.find(a.getWindow().getDecorView(), name);
        android.view.View row = v == null ? null : (android.view.View) v.getParent();
        return row != null && MineTestEnv.find(row, amount) != null && MineTestEnv.find(row, crop) != null;
    }
}
