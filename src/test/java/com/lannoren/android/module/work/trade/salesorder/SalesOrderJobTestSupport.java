package com.lannoren.android.module.work.trade.salesorder;

import android.content.Intent;

import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.notice.ChooseMemberActivity;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.DetailGoodsMessage;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;

/** The start of the sales jobs (J13-J15): a sales order with a member and goods picked. */
public final class SalesOrderJobTestSupport {
    /** 销售管理 -> 销售开单, member 王大叔 picked in the member chooser, 2 bags at 9.00 as the goods chooser returns them. */
    public static ActivityController<SalesOrderActivity> openOrderForMember(WorkTestEnv env) throws Exception {
        ActivityController<TransactionManagementActivity> trade = env.openFromWork("销售管理", TransactionManagementActivity.class);
        tapText(trade.get(), "销售开单");
        ActivityController<SalesOrderActivity> order = openNext(trade.get(), SalesOrderActivity.class);
        order.get().findViewById(R.id.select_member).performClick();
        WorkTestEnv.idle();
        ActivityController<ChooseMemberActivity> members = openNext(order.get(), ChooseMemberActivity.class);
        WorkTestEnv.await("members", () -> WorkTestEnv.findText(members.get().getWindow().getDecorView(), "王大叔") != null);
        WorkTestEnv.tapInRow(members.get(), "王大叔", android.widget.CompoundButton.class);
        WorkTestEnv.returnResult(order.get(), members.get());
        order.get().findViewById(R.id.select_goods).performClick();
        WorkTestEnv.idle();
        DetailGoodsMessage goods = new DetailGoodsMessage();
        goods.setGoodsId("301");
        goods.setGoodsName("吡虫啉可湿性粉剂");
        goods.setGoodsBrand("绿丰");
        goods.setGoodsSpec("100g/袋");
        goods.setOutputSale(9.0);
        goods.setGoodsNumber(2);
        DTOChosenGoodsList chosen = new DTOChosenGoodsList();
        chosen.setGoods(new ArrayList<>(Collections.singletonList(goods)));
        chosen.setPrescriptions(new ArrayList<>());
        WorkTestEnv.returnResult(order.get(), new Intent().putExtra("DTOChosenGoodsList", chosen));
        return order;
    }

}
