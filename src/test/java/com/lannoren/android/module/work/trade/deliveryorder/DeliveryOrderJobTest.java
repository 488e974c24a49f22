package com.lannoren.android.module.work.trade.deliveryorder;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.trade.commonorder.CommonOrderDetailActivity;
import com.lannoren.android.module.work.trade.commonorder.CommonOrderListActivity;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderActivity;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderJobTestSupport;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.library.member.view.CreateMemberDeliveryActivity;
import com.lannoren.library.member.view.SelectMemberAddressActivity;
import com.lannoren.library.region.SelectRegionActivity;

import android.support.v4.app.DialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.lannoren.android.module.work.WorkTestEnv.call;
import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: a sales order to be delivered goes on to the delivery bill; a new address added in the address chooser is listed; the order is then listed under 送货订单, where its receipt is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void deliveryBillIsCreated() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        double stock = ((Number) ShownSteps.record("goods", "301").get("stockNum")).doubleValue();
        ActivityController<SalesOrderActivity> order = SalesOrderJobTestSupport.openOrderForMember(env);
        tapText(order.get(), "送货");
        tapText(order.get(), "提交");
        WorkTestEnv.await("delivery bill opened", () -> shadowOf(order.get()).peekNextStartedActivity() != null);
        ActivityController<DeliveryOrderActivity> bill = openNext(order.get(), DeliveryOrderActivity.class);
        tapText(bill.get(), "吡虫啉可湿性粉剂");
        // no address chosen yet
        tapText(bill.get(), "提交");
        assertEquals("请选择收货地址", WorkTestEnv.toast());
        long refused = System.currentTimeMillis();
        // the member's delivery address, picked in the address chooser
        tapText(bill.get(), "送货地址");
        ActivityController<SelectMemberAddressActivity> addresses = openNext(bill.get(), SelectMemberAddressActivity.class);
        WorkTestEnv.awaitText(addresses.get(), "河南省郑州市中牟县城关镇王庄村");
        // a new address added for the member (district picked, one of its towns picked, village typed, detail typed) is listed with the old one
        tapText(addresses.get(), "新增地址");
        ActivityController<CreateMemberDeliveryActivity> add = openNext(addresses.get(), CreateMemberDeliveryActivity.class);
        ShownSteps.touchInRow(add.get(), "所在地区", "请选择所在地区");
        ActivityController<SelectRegionActivity> region = openNext(add.get(), SelectRegionActivity.class);
        WorkTestEnv.awaitText(region.get(), "请选择区域");
        tapText(region.get(), "请选择区域");
        ShownSteps.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        WorkTestEnv.awaitText(region.get(), "柳溪镇"); // the towns of the picked district
        tapText(region.get(), "柳溪镇");
        WorkTestEnv.returnResult(add.get(), region.get());
        WorkTestEnv.awaitText(add.get(), "青禾省  禾田市  东湖区 柳溪镇"); // the area row filled once the town's villages are asked
        ShownSteps.touchInRow(add.get(), "乡镇/村", "请选择乡镇"); // the first touch focuses the field, the second opens the picker
        ShownSteps.touchInRow(add.get(), "乡镇/村", "请选择乡镇");
        android.view.View villages = ((DialogFragment) add.get().getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog().getWindow().getDecorView();
        ShownSteps.type(villages, "请输入", "李庄村");
        ShownSteps.touch(villages, "确定");
        ShownSteps.type(add.get(), "请输入详细地址", "3号");
        save(addresses, add, "青禾省  禾田市  东湖区 柳溪镇 李庄村 3号");
        // the new address edited: the editor opens with the picked area, village and detail; the detail changed, the list shows it so
        ShownSteps.touchInRow(addresses.get(), "青禾省  禾田市  东湖区 柳溪镇 李庄村 3号", "编辑");
        ActivityController<CreateMemberDeliveryActivity> change = openNext(addresses.get(), CreateMemberDeliveryActivity.class);
        WorkTestEnv.awaitText(change.get(), "青禾省 禾田市 东湖区");
        WorkTestEnv.awaitText(change.get(), "李庄村");
        WorkTestEnv.awaitText(change.get(), "3号");
        ShownSteps.type(change.get(), "详细地址", "5号");
        save(addresses, change, "青禾省 禾田市 东湖区 李庄村 5号");
        // moved by the wheels to 西岭县's 石桥乡 (a town without villages, so it stands as the village), it opens again at its new area
        ShownSteps.touchInRow(addresses.get(), "青禾省 禾田市 东湖区 李庄村 5号", "编辑");
        ActivityController<CreateMemberDeliveryActivity> moved = openNext(addresses.get(), CreateMemberDeliveryActivity.class);
        ShownSteps.touchInRow(moved.get(), "所在地区", "青禾省 禾田市 东湖区");
        ActivityController<SelectRegionActivity> towns = openNext(moved.get(), SelectRegionActivity.class);
        WorkTestEnv.awaitText(towns.get(), "柳溪镇"); // its district's towns, asked as it opens, come before those of the district picked
        tapText(towns.get(), "青禾省 禾田市 东湖区");
        android.view.View wheels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShownSteps.turn(wheels, "东湖区", 1); // a finger drags the district wheel up by one item
        ShownSteps.touch(wheels, "确定");
        WorkTestEnv.awaitText(towns.get(), "石桥乡");
        tapText(towns.get(), "石桥乡");
        WorkTestEnv.returnResult(moved.get(), towns.get());
        WorkTestEnv.awaitText(moved.get(), "青禾省  禾田市  西岭县");
        save(addresses, moved, "青禾省  禾田市  西岭县 石桥乡 5号");
        ShownSteps.touchInRow(addresses.get(), "青禾省  禾田市  西岭县 石桥乡 5号", "编辑");
        ActivityController<CreateMemberDeliveryActivity> reopened = openNext(addresses.get(), CreateMemberDeliveryActivity.class);
        WorkTestEnv.awaitText(reopened.get(), "青禾省 禾田市 西岭县");
        reopened.get().onBackPressed();
        WorkTestEnv.returnResult(addresses.get(), reopened.get());
        // the member's address edited: the editor opens with its area, village and detail; the detail changed, the list shows the address so
        ShownSteps.touchInRow(addresses.get(), "河南省郑州市中牟县城关镇王庄村", "编辑");
        ActivityController<CreateMemberDeliveryActivity> edit = openNext(addresses.get(), CreateMemberDeliveryActivity.class);
        // its area's wheels open at its province, city and district (the items between the lines); an unchanged 确定 keeps them
        ShownSteps.touchInRow(edit.get(), "所在地区", "河南省 郑州市 中牟县");
        ActivityController<SelectRegionActivity> area = openNext(edit.get(), SelectRegionActivity.class);
        tapText(area.get(), "河南省 郑州市 中牟县");
        android.view.View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("河南省 郑州市 中牟县 ", ShownSteps.wheels(picker));
        ShownSteps.touch(picker, "确定");
        WorkTestEnv.awaitText(area.get(), "河南省  郑州市  中牟县");
        area.get().onBackPressed();
        WorkTestEnv.returnResult(edit.get(), area.get());
        ShownSteps.type(edit.get(), "详细地址", "东头3号");
        save(addresses, edit, "河南省 郑州市 中牟县 王庄村 东头3号");
        tapText(addresses.get(), "河南省 郑州市 中牟县 王庄村 东头3号");
        WorkTestEnv.returnResult(bill.get(), addresses.get());
        // the submit button takes one tap in 2 s
        WorkTestEnv.await("a new tap counts", () -> System.currentTimeMillis() - refused > 2100);
        tapText(bill.get(), "提交");
        WorkTestEnv.await("bill sent", () -> "订单创建成功".equals(WorkTestEnv.toast()));
        String stored = call("server_getTodayDeliverBillByStatus", "{}");
        assertTrue(stored, stored.contains("\"customerName\":\"王大叔\"") && stored.contains("\"finalAmount\":9,"));
        // the bill the stand-in stored goes to the chosen address
        assertTrue(String.valueOf(storedBills(env)), storedBills(env).toString().contains("河南省 郑州市 中牟县 王庄村 东头3号"));
        // the order went to delivery (status 2)
        java.util.regex.Matcher no = java.util.regex.Pattern.compile("\"retail_no\":\"(JY" + new java.text.SimpleDateFormat("yyyyMMdd")
                .format(new java.util.Date()) + "\\d{4})\"").matcher(call("server_queryStoreRetailMap", "{\"status\":2}"));
        assertTrue("the order in delivery", no.find());
        assertEquals("its bag out of stock", stock - 1, ((Number) ShownSteps.record("goods", "301").get("stockNum")).doubleValue(), 0.001);
        ActivityController<TransactionManagementActivity> trade = env.openFromWork("销售管理", TransactionManagementActivity.class);
        tapText(trade.get(), "送货订单");
        CommonOrderListActivity list = openNext(trade.get(), CommonOrderListActivity.class).get();
        WorkTestEnv.awaitText(list, no.group(1));
        tapText(list, no.group(1));
        CommonOrderDetailActivity detail = openNext(list, CommonOrderDetailActivity.class).get();
        WorkTestEnv.awaitText(detail, "确认收货");
        tapText(detail, "确认收货");
        WorkTestEnv.await("received", () -> "操作成功".equals(WorkTestEnv.toast()));
        assertTrue(call("server_queryStoreRetailMap", "{\"status\":3}").contains(no.group(1)));
    }

    /** The address editor's 保存: the editor closes, and the address list shows the address so. */
    private static void save(ActivityController<SelectMemberAddressActivity> addresses, ActivityController<CreateMemberDeliveryActivity> editor,
                             String listed) throws Exception {
        tapText(editor.get(), "保存");
        WorkTestEnv.await("the address saved", () -> editor.get().isFinishing());
        WorkTestEnv.returnResult(addresses.get(), editor.get());
        WorkTestEnv.awaitText(addresses.get(), listed);
    }

    /** The delivery bills the stand-in holds. */
    private static Object storedBills(WorkTestEnv env) throws Exception {
        java.lang.reflect.Field f = env.server.getClass().getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(env.server);
        java.lang.reflect.Method table = store.getClass().getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        return table.invoke(store, "delivery");
    }
}
