/*
 * Drives the distribution-order screens from the Work tab: 更多 opens the module list, 分销订单 opens
 * the order list, and a row opens its detail. The first test checks which order rows each status
 * tab shows and what the detail lists. The second points the app at a server it cannot reach after
 * the first page has loaded, forces a load-more and waits for the list's loading flag to clear.
 * Each test starts a WorkTestEnv and keeps it in the field so the shared tearDown can stop it.
 */
package com.lannoren.android.module.work.distribution;

import com.lannoren.android.module.devtool.DevConfigActivity;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.overal.OveralWorkModuleActivity;
import com.lannoren.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J21: distribution orders are listed by status (no ordinary sale among them); one is opened with its supplier and goods. */
@RunWith(RobolectricTestRunner.class)
public class DistributionOrderJobTest {
    /**
     * Assigned at the start of each test and stopped after it by tearDown.
     */
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void ordersAreListedAndOpened() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<OveralWorkModuleActivity> all = env.openFromWork("更多", OveralWorkModuleActivity.class);
        tapText(all.get(), "分销订单");
        ActivityController<DistributionOrderActivity> orders = openNext(all.get(), DistributionOrderActivity.class);
        // A row's text is the order number and its time joined by two spaces. row belongs to the
        // default tab and received belongs to 待收货.
        String row = "FX202612110001  2026-12-11 09:30:00", received = "FX202612130002  2026-12-13 16:00:00";
        WorkTestEnv.awaitText(orders.get(), row);
        // The default tab must not show the 待收货 order, nor the JY order, which the class comment
        // counts as an ordinary sale.
        assertNull(WorkTestEnv.findText(orders.get().getWindow().getDecorView(), received));
        assertNull(WorkTestEnv.findText(orders.get().getWindow().getDecorView(), "JY202612010001  2026-12-01 10:20:00"));
        // Switching to 待收货 swaps the lists: the received order appears and the default tab's order
        // disappears.
        tapText(orders.get(), "待收货");
        WorkTestEnv.awaitText(orders.get(), received);
        assertNull(WorkTestEnv.findText(orders.get().getWindow().getDecorView(), row));
        tapText(orders.get(), received);
        ActivityController<DistributionOrderDetailActivity> detail = openNext(orders.get(), DistributionOrderDetailActivity.class);
        // Waiting for the pack size first means the detail has loaded before the other fields are
        // checked.
        WorkTestEnv.awaitText(detail.get(), "100g/袋");
        for (String shown : new String[]{"中原农资批发部", "13600136001", "货到付款", "王大叔"}) {
            // The checked text is also the failure message, so a miss names the value that was not
            // found.
            assertNotNull(shown, WorkTestEnv.findText(detail.get().getWindow().getDecorView(), shown));
        }
    }

    /** A later page that fails (no server reached) ends the list's loading, so the user can pull for it again. */
    @Test
    public void failedLaterPageEndsLoading() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        ActivityController<OveralWorkModuleActivity> all = env.openFromWork("更多", OveralWorkModuleActivity.class);
        tapText(all.get(), "分销订单");
        DistributionOrderActivity orders = openNext(all.get(), DistributionOrderActivity.class).get();
        // The first page must arrive before the server is switched, so that only the later page
        // fails.
        WorkTestEnv.awaitText(orders, "FX202612110001  2026-12-11 09:30:00");
        SwipeToLoadLayout list = (SwipeToLoadLayout) orders.findViewById(com.lannoren.android.core.R.id.swipeToLoadLayout);
        DevConfigActivity.switchServer(orders, "127.0.0.1:1"); // the network drops
        // Turning loading-more on directly starts the later-page request, as a pull past the last
        // row would.
        list.setLoadingMore(true); // as a pull past the last row does
        // Passes only once the failed request's handling turns loading-more back off.
        WorkTestEnv.await("loading ended", () -> !list.isLoadingMore());
    }
}
