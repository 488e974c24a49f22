/*
 * Drives the purchase-billing screens of the Work tab end to end under Robolectric. A purchase
 * bill is made through the shared pick helper, which chooses the supplier and the goods and types
 * the picker's fields. The bill is then looked up in the order list and opened. A return on credit
 * goes through the same helper, is found both on the 退货单 tab and by search, and its detail is
 * checked. The menu and order-list activities stay open throughout, so later taps reuse them and
 * each new screen is taken from the one that started it.
 */
package com.lannoren.android.module.work.purchase;

import android.app.Dialog;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.ChooseGoodsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J40: bill a purchase from the Work tab: 进货管理 → 进货开单, pick the supplier and a goods with price and count, submit; the bill
 * is then among the self-run orders (订单管理 → 自营订单) with its number, date, amount and lines.
 */
@RunWith(RobolectricTestRunner.class)
public class StockBillingJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        WorkTestEnv.idle();
        env.stop();
    }

    @Test
    public void billsAPurchaseFromASupplier() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        PurchaseManagementActivity menu = env.openFromWork("进货管理", PurchaseManagementActivity.class).get();
        WorkTestEnv.tapText(menu, "进货开单");
        StockBillingActivity bill = WorkTestEnv.openNext(menu, StockBillingActivity.class).get();

        // Price 12.5 times count 4 gives the ¥50 total awaited next.
        pick(bill, "进货价", "12.5", "数量", "4");

        WorkTestEnv.awaitText(bill, "¥50");
        WorkTestEnv.tapText(bill, "确定");
        // Waiting for the activity to finish first means the toast is read only after the submit
        // has ended.
        WorkTestEnv.await("the bill stored", () -> bill.isFinishing());
        assertEquals("进货开单成功", ShadowToast.getTextOfLatestToast());

        WorkTestEnv.tapText(menu, "订单管理");
        OrderManagementActivity orders = WorkTestEnv.openNext(menu, OrderManagementActivity.class).get();
        WorkTestEnv.tapText(orders, "自营订单");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // For a bill dated 2026-12-12 the expected number is JH202612120001: the JH prefix, then
        // the date without dashes, then the sequence 0001.
        String no = "JH" + today.replace("-", "") + "0001";
        WorkSteps.awaitText(orders, "单号: " + no + "  " + today);
        assertTrue(WorkTestEnv.findText(orders.getWindow().getDecorView(), "¥50") != null);
        WorkTestEnv.tapText(orders, "单号: " + no + "  " + today);
        SelfOrderDetailActivity detail = WorkTestEnv.openNext(orders, SelfOrderDetailActivity.class).get();
        WorkSteps.awaitText(detail, "单价¥12.5");
        for (String shown : new String[]{"中原农资批发部", "x4", no}) {
            assertTrue(shown, WorkTestEnv.findText(detail.getWindow().getDecorView(), shown) != null);
        }

        // a return of 2 on credit (退货开单, 赊账): its detail shows the credit deducted and 赊账 as the way refunded
        WorkTestEnv.tapText(menu, "退货开单");
        StockBillingActivity back = WorkTestEnv.openNext(menu, StockBillingActivity.class).get();
        // Only the count is typed for the return; no price is typed.
        pick(back, "数量", "2");
        WorkTestEnv.tapText(back, "赊账");
        WorkTestEnv.tapText(back, "确定");
        WorkTestEnv.await("the return stored", () -> back.isFinishing());
        // orders is the list opened earlier and still running, so switching its tab shows the new
        // return without opening the list again.
        WorkTestEnv.tapText(orders, "退货单");
        String returnNo = "[退货] 单号: TH" + today.replace("-", "") + "0001  " + today;
        WorkSteps.awaitText(orders, returnNo);
        // found by a part of its number (搜索 on the 退货单 tab), the return shows its number and amount, and its detail its goods
        ShownSteps.touch(orders, "搜索");
        PurchaseOrderSearchActivity search = WorkTestEnv.openNext(orders, PurchaseOrderSearchActivity.class).get();
        WorkSteps.type(search, com.lannoren.ndb.android.R.id.tv_search, "TH");
        // Advances the main looper by one second so that work posted with a delay after typing
        // runs before the results are awaited.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        WorkSteps.awaitText(search, "单号: TH" + today.replace("-", "") + "0001  " + today);
        assertTrue(WorkTestEnv.findText(search.getWindow().getDecorView(), "¥13") != null);
        WorkTestEnv.tapText(search, "单号: TH" + today.replace("-", "") + "0001  " + today);
        // From search the return opens in PurchaseOrderInfoActivity, whereas from the list below
        // it opens in SelfOrderDetailActivity.
        PurchaseOrderInfoActivity found = WorkTestEnv.openNext(search, PurchaseOrderInfoActivity.class).get();
        WorkSteps.awaitText(found, "TH" + today.replace("-", "") + "0001");
        for (String shown : new String[]{"x2", "合计: ¥13", "13600136001"}) {
            assertTrue(shown, WorkTestEnv.findText(found.getWindow().getDecorView(), shown) != null);
        }
        WorkTestEnv.tapText(orders, returnNo);
        SelfOrderDetailActivity returnDetail = WorkTestEnv.openNext(orders, SelfOrderDetailActivity.class).get();
        WorkSteps.awaitText(returnDetail, "抵扣赊账金额");
        assertTrue(WorkTestEnv.findText(returnDetail.getWindow().getDecorView(), "赊账") != null);
    }

    /** The bill's supplier 中原农资批发部 and its goods 吡虫啉可湿性粉剂, with the picker's fields typed (label, value, ...). */
    private static void pick(StockBillingActivity bill, String... typed) throws Exception {
        // The label is matched with its two trailing spaces.
        WorkTestEnv.tapText(bill, "供应商  ");
        SupplierListActivity suppliers = WorkTestEnv.openNext(bill, SupplierListActivity.class).get();
        WorkSteps.awaitText(suppliers, "中原农资批发部");
        WorkTestEnv.tapText(suppliers, "中原农资批发部");
        WorkSteps.handBack(bill, suppliers);

        WorkTestEnv.tapText(bill, "选择商品");
        ChooseGoodsActivity goods = WorkTestEnv.openNext(bill, ChooseGoodsActivity.class).get();
        WorkSteps.awaitText(goods, "吡虫啉可湿性粉剂");
        WorkTestEnv.tapText(goods, "吡虫啉可湿性粉剂");
        Dialog picker = WorkSteps.dialog();
        // typed holds label and value pairs, so i steps by two; an odd length would fail at
        // typed[i + 1].
        for (int i = 0; i < typed.length; i += 2) {
            ShownSteps.type(picker.getWindow().getDecorView(), typed[i], typed[i + 1]);
        }
        ShownSteps.touch(picker.getWindow().getDecorView(), "确定");
        // The dialog's 确定 sets the goods' fields, and the list's own 确定 then ends the choice so
        // the goods are handed back to the bill.
        WorkTestEnv.tapText(goods, "确定");
        WorkSteps.handBack(bill, goods);
    }
}
