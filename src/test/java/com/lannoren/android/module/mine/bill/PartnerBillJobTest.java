package com.lannoren.android.module.mine.bill;

import android.widget.ListView;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.CalendarUtil;

import devserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J49: the Mine tab's bill, purchasing-agent and rebate amounts open their bill screens, filled by the server for the month picked. */
@RunWith(RobolectricTestRunner.class)
public class PartnerBillJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void showsBillDaigouAndRebateAmountsByMonth() throws Exception {
        env = MineTestEnv.start().mineTab();
        MineTestEnv.await("mine amounts", () -> MineTestEnv.text(env.main.get(), R.id.bill_amount).length() > 0);
        OveralBillActivity bill = env.open("账单金额", OveralBillActivity.class).get();
        MineTestEnv.await("bill amount", () -> MineTestEnv.text(bill, R.id.bill_amount).length() > 0);
        assertEquals("0", MineTestEnv.text(bill, R.id.bill_amount));
        OveralDaigouActivity daigou = env.open("代购金额", OveralDaigouActivity.class).get();
        MineTestEnv.await("daigou amount", () -> MineTestEnv.text(daigou, R.id.bill_monthlyamount).length() > 0);
        assertEquals("0", MineTestEnv.text(daigou, R.id.bill_amount));
        OveralRebateActivity rebate = env.open("返点金额", OveralRebateActivity.class).get();
        MineTestEnv.await("rebate amount", () -> MineTestEnv.text(rebate, R.id.bill_monthlyamount).length() > 0);
        assertEquals("0", MineTestEnv.text(rebate, R.id.bill_amount));
        // the seed holds no bills: zero amounts, and no "获取接口数据出错" (the error path also shows 0)
        assertFalse(ShadowToast.showedToast("获取接口数据出错"));

        // bills of the purchasing agent (type 1) in the month shown first and in the month before, a rebate (type 2)
        String shown = CalendarUtil.getCurrentDate(), before = CalendarUtil.getLatestRealMonthes2(5).get(1);
        List<Map<String, Object>> bills = bills(env.server);
        bills.add(bill(1, 120, shown));
        bills.add(bill(1, 80, before));
        bills.add(bill(2, 15, shown));
        OveralDaigouActivity month = env.open("代购金额", OveralDaigouActivity.class).get();
        MineTestEnv.await("this month", () -> "120".equals(MineTestEnv.text(month, R.id.bill_monthlyamount)));
        assertEquals("200", MineTestEnv.text(month, R.id.bill_amount));
        MineTestEnv.tap(month, "月份");
        ListView months = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_popupwindow);
        String label = CalendarUtil.getLatestDisplayedMonthes(5).get(1);
        for (int i = 0; i < months.getCount(); i++) {
            if (label.equals(months.getItemAtPosition(i))) {
                months.performItemClick(null, i, i);
            }
        }
        MineTestEnv.await("the month before", () -> "80".equals(MineTestEnv.text(month, R.id.bill_monthlyamount)));
        assertEquals("200", MineTestEnv.text(month, R.id.bill_amount));
    }

    private static Map<String, Object> bill(int type, double amount, String day) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("storeId", UserProfileService.getStoreId());
        b.put("type", type);
        b.put("name", type == 1 ? "代购结算" : "返点");
        b.put("nameDetails", type == 1 ? 3 : 5);
        b.put("amount", amount);
        b.put("nowTime", day + " 10:00:00");
        return b;
    }

    /** The stand-in's table of partner bills (the platform writes them; the app only reads them). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> bills(StubServer server) throws Exception {
        Field f = StubServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Method table = store.getClass().getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        return (List<Map<String, Object>>) table.invoke(store, "bill");
    }
}
