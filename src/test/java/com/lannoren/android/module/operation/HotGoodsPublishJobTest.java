/*
 * Publishes goods item 301 as a hot sale from the Work tab and then checks that item's row on the
 * server. The goods list and the delivery-term choice are separate activities, and each result is
 * handed back to the editor with returnResult. The price is then typed, the publish button tapped
 * and the confirmation dialog accepted, which finishes the editor. The goods row must then carry
 * the hot sale type, 送货上门 and 10.5.
 */
package com.lannoren.android.module.operation;

import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsManageActivity;
import com.lannoren.android.widget.selectitem.SelectItemActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertTrue;

/** J34: a goods item of the store is published as a hot sale: picked, its delivery term and price set, stored by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotGoodsPublishJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void goodsIsPublishedAsHotSale() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        HotTabListActivity hot = env.openFromWork("发布热卖", HotTabListActivity.class).get();
        tapText(hot, "发布");
        // openNext returns the editor that the tap on 发布 started from the hot list.
        HotGoodsEditingActivity edit = openNext(hot, HotGoodsEditingActivity.class).get();
        tapText(edit, "请选择");
        GoodsManageActivity goods = openNext(edit, GoodsManageActivity.class).get();
        WorkTestEnv.awaitText(goods, "吡虫啉可湿性粉剂");
        tapText(goods, "吡虫啉可湿性粉剂");
        // returnResult passes the picker's result back to the editor, as onActivityResult would.
        ShownSteps.returnResult(edit, goods);
        // 自提 appears once the picked item is applied, and tapping it opens the delivery-term
        // choice.
        WorkTestEnv.awaitText(edit, "自提");
        tapText(edit, "自提");
        SelectItemActivity terms = openNext(edit, SelectItemActivity.class).get();
        tapText(terms, "送货上门");
        ShownSteps.returnResult(edit, terms);
        // The price is typed into the field labelled 价格, found through ShownSteps.
        ShownSteps.type(edit, "价格", "10.5");
        // The button text has two spaces in it and is matched exactly.
        tapText(edit, "发  布");
        WorkTestEnv.await("saved", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Tapping 确认 closes the dialog, and the editor then finishes.
        ShownSteps.touch(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "确认");
        WorkTestEnv.await("closed", () -> edit.isFinishing());
        // the stand-in keeps a hot sale on the goods item itself
        java.util.Map<String, Object> stored = null;
        // The id is compared through String.valueOf, so a numeric id and a string id both match.
        for (java.util.Map<String, Object> g : ShownSteps.rows("goods")) {
            if ("301".equals(String.valueOf(g.get("id")))) {
                stored = g;
            }
        }
        // The row itself is the failure message, so a failed check prints every field it holds.
        assertTrue(String.valueOf(stored), "hot".equals(stored.get("saleType")) && "送货上门".equals(stored.get("deliveryTerms"))
                && "10.5".equals(String.valueOf(stored.get("outputSale"))));
    }
}
