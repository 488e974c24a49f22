package com.lannoren.android.module.work.trade.salesorder;

import android.app.Activity;
import android.view.View;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.HintFinder;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.ChooseGoodsActivity;
import com.lannoren.android.module.work.notice.ChooseMemberActivity;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;

import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertNotNull;

/** The start of the sales jobs (J13-J15): a sales order with a member and goods picked. */
public final class SalesOrderJobTestSupport {
    /** 销售管理 -> 销售开单, member 王大叔 picked in the member chooser, one bag at 9.00 added in the goods chooser. */
    public static ActivityController<SalesOrderActivity> openOrderForMember(WorkTestEnv env) throws Exception {
        ActivityController<SalesOrderActivity> order = openOrder(env);
        pickMember(order.get());
        pickGoods(order.get());
        return order;
    }

    /** The member chooser: 王大叔. */
    public static void pickMember(SalesOrderActivity order) throws Exception {
        HintFinder.hinted(order, "请选择会员").performClick();
        WorkTestEnv.idle();
        ActivityController<ChooseMemberActivity> members = openNext(order, ChooseMemberActivity.class);
        WorkTestEnv.awaitText(members.get(), "王大叔");
        tapInRow(members.get(), "王大叔", "选择");
        WorkTestEnv.returnResult(order, members.get());
    }

    /** 销售管理 -> 销售开单: an empty sales order. */
    public static ActivityController<SalesOrderActivity> openOrder(WorkTestEnv env) throws Exception {
        ActivityController<TransactionManagementActivity> trade = env.openFromWork("销售管理", TransactionManagementActivity.class);
        tapText(trade.get(), "销售开单");
        return openNext(trade.get(), SalesOrderActivity.class);
    }

    /** The goods chooser: one bag of 吡虫啉可湿性粉剂 (9.00) added and confirmed. */
    public static void pickGoods(SalesOrderActivity order) throws Exception {
        HintFinder.hinted(order, "请选择商品").performClick();
        WorkTestEnv.idle();
        ActivityController<ChooseGoodsActivity> goods = openNext(order, ChooseGoodsActivity.class);
        WorkTestEnv.awaitText(goods.get(), "农药"); // the crops' packages come first: the goods of a category
        // the first category's list has come before 农药 is tapped, so it can't land after 农药's
        WorkTestEnv.await("first category's list", () -> ((android.widget.ListView) goods.get().findViewById(com.lannoren.android.R.id.classify_detail)).getAdapter() != null);
        tapText(goods.get(), "农药");
        WorkTestEnv.awaitText(goods.get(), "吡虫啉可湿性粉剂");
        tapInRow(goods.get(), "吡虫啉可湿性粉剂", "添加");
        tapText(goods.get(), "确定");
        WorkTestEnv.returnResult(order, goods.get());
        WorkTestEnv.awaitText(order, "¥9.00");
    }

    /** Taps the shown label in the list row (or item view) that shows rowText. */
    public static void tapInRow(Activity a, String rowText, String label) {
        View row = WorkTestEnv.findText(a.getWindow().getDecorView(), rowText);
        assertNotNull("\"" + rowText + "\" shown", row);
        while (MineTestEnv.find(row, label) == null) {
            row = (View) row.getParent();
        }
        MineTestEnv.tap(row, label);
    }
}
