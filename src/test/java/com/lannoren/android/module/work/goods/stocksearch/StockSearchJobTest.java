/*
 * Checks the stock list. A goods item with stock 12 is saved before 库存查询 opens, so the list shows
 * it alongside another row with 80. In the default order 12 comes first, and 库存排序 must bring 80 to
 * the top. firstStock reads the top row by walking the view tree depth-first for the first text
 * starting with 库存 and a space. Tapping the 80 row must then open GoodsDetailsActivity.
 */
package com.lannoren.android.module.work.goods.stocksearch;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.GoodsDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static org.junit.Assert.assertEquals;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;

/** J31: the stock of the store's goods is listed from the stand-in; a row opens the goods. */
@RunWith(RobolectricTestRunner.class)
public class StockSearchJobTest {
    /**
     * Assigned at the start of the test and stopped after it by tearDown.
     */
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void stockIsListed() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        // goods added in the app with the stock entered (as AddGoodsActivity saves them)
        com.lannoren.android.dto.CbdGoods added = new com.lannoren.android.dto.CbdGoods();
        added.setGoodsName("草甘膦水剂");
        added.setGoodsBrand("田园");
        added.setGoodsSpeci("1L/瓶");
        added.setStoreId(101L);
        added.setStock(12);
        com.lannoren.android.module.work.analysis.AnalysisSteps.saveGoods(added);
        ActivityController<StockSearchActivity> stock = env.openFromWork("库存查询", StockSearchActivity.class);
        WorkTestEnv.awaitText(stock.get(), "库存 80");
        WorkTestEnv.awaitText(stock.get(), "库存 12");
        // Before sorting, the first row shown must be the one with 12.
        assertEquals("库存 12", firstStock(stock.get().getWindow().getDecorView()));
        tapText(stock.get(), "库存排序"); // most first
        // After the sort tap, the wait polls until the first stock shown is 80.
        WorkTestEnv.await("most stock first", () -> "库存 80".equals(firstStock(stock.get().getWindow().getDecorView())));
        tapText(stock.get(), "库存 80");
        openNext(stock.get(), GoodsDetailsActivity.class);
    }

    /** The stock shown in the list's first row. */
    private static String firstStock(android.view.View v) {
        // The prefix includes the trailing space, so a text such as 库存排序 is never taken for a row.
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().startsWith("库存 ")) {
            return ((android.widget.TextView) v).getText().toString();
        }
        // Children are visited in index order, so the first match in layout order wins. The
        // instanceof check in the condition ends the loop at once for leaf views.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            String s = firstStock(((android.view.ViewGroup) v).getChildAt(i));
            if (s != null) {
                return s;
            }
        }
        // null when no text in this subtree starts with the prefix.
        return null;
    }
}
