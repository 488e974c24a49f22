package com.lannoren.android.module.work.goods.stocksearch;

import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.goods.GoodsDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;

/** J31: the stock of the store's goods is listed from the stand-in; a row opens the goods. */
@RunWith(RobolectricTestRunner.class)
public class StockSearchJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void stockIsListed() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<StockSearchActivity> stock = env.openFromWork("库存查询", StockSearchActivity.class);
        WorkTestEnv.awaitText(stock.get(), "库存 80");
        tapText(stock.get(), "库存 80");
        openNext(stock.get(), GoodsDetailsActivity.class);
    }
}
