/*
 * Runs one Robolectric test over the VIP member list. It renames a member through the contacts
 * screen and seeds one cash sale. It then applies three entries of the filter popup and checks
 * which members stay shown. Finally it makes another contact a VIP from the add screen and
 * confirms this by querying the server directly. The pick helper opens the popup and taps an
 * entry, telling the new popup apart by comparing it with the last one Robolectric recorded.
 */
package com.lannoren.android.module.work.vipservice;

import com.lannoren.android.module.contacts.AddLinkmenActivity;
import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.android.module.work.WorkTestEnv;
import com.lannoren.android.module.work.analysis.AnalysisSteps;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderJobTestSupport;
import com.lannoren.android.module.work.vipservice.activity.AddVipActivity;
import com.lannoren.android.module.work.vipservice.activity.VipServiceActivity;
import com.nc.any800.activity.ContactsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.lannoren.android.module.work.WorkTestEnv.openNext;
import static com.lannoren.android.module.work.WorkTestEnv.tapText;
import static org.robolectric.Shadows.shadowOf;

/** J35: the VIP members, one renamed on his contact card and showing what he bought (累计消费), filtered by crop and by purchase (FilterPopupWindow), and a member made VIP from "新增VIP". */
@RunWith(RobolectricTestRunner.class)
public class VipServiceJobTest {
    private WorkTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void vipsAreFilteredAndAdded() throws Exception {
        env = WorkTestEnv.start().openWorkTab();
        // 王大叔 renamed on his contact card (消息 → 通讯录 → 编辑) is listed by his new name
        tapText(env.main.get(), "消息");
        tapText(env.main.get(), "通讯录");
        ActivityController<ContactsActivity> contacts = openNext(env.main.get(), ContactsActivity.class);
        WorkTestEnv.awaitText(contacts.get(), "王大叔");
        tapText(contacts.get(), "王大叔");
        AddLinkmenActivity card = openNext(contacts.get(), AddLinkmenActivity.class).get();
        tapText(card, "编辑");
        ShownSteps.type(card, "王大叔", "王老汉");
        tapText(card, "确定");
        // Confirming closes the card; waiting for isFinishing lets the rename land before the VIP
        // list is opened, and the list must show the new name.
        WorkTestEnv.await("renamed", card::isFinishing);
        // Back on the work tab, so openFromWork can reach the VIP服务 entry.
        tapText(env.main.get(), "工作");
        AnalysisSteps.sell("401", "现金全款", 0, "301", 1, 28); // 累计消费: his order JY202612010001 (¥290) and this ¥28
        ActivityController<VipServiceActivity> vips = env.openFromWork("VIP服务", VipServiceActivity.class);
        WorkTestEnv.awaitText(vips.get(), "赵家合作社");
        pick(vips.get(), "小麦");
        // The member was shown just before, so its disappearance shows the crop filter has been
        // applied.
        WorkTestEnv.await("wheat growers", () -> WorkTestEnv.findText(vips.get().getWindow().getDecorView(), "赵家合作社") == null);
        WorkTestEnv.awaitText(vips.get(), "王老汉");
        // The cumulative spend: the earlier order's ¥290 plus the ¥28 sale seeded above gives
        // ¥318.
        WorkTestEnv.awaitText(vips.get(), "¥318");
        pick(vips.get(), "无作物"); // every VIP grows a crop
        WorkTestEnv.await("no crop", () -> WorkTestEnv.findText(vips.get().getWindow().getDecorView(), "王老汉") == null);
        pick(vips.get(), "最近购买会员"); // the VIPs who bought: 王老汉, not 赵家合作社
        WorkTestEnv.awaitText(vips.get(), "王老汉");
        WorkTestEnv.await("buyers", () -> WorkTestEnv.findText(vips.get().getWindow().getDecorView(), "赵家合作社") == null);

        tapText(vips.get(), "新增VIP");
        ActivityController<AddVipActivity> add = openNext(vips.get(), AddVipActivity.class);
        WorkTestEnv.awaitText(add.get(), "刘婶");
        SalesOrderJobTestSupport.tapInRow(add.get(), "刘婶", "选择");
        tapText(add.get(), "确定(1)");
        // Polls the server through WorkTestEnv.call, using search type Recent_Purchase and isVip
        // 1, until the raw response contains the new VIP's name. The list screen itself is not
        // checked here.
        WorkTestEnv.await("made VIP", () -> WorkTestEnv.call("server_getMemberListBySearch",
                "{\"storeId\":101,\"pageNo\":1,\"searchType\":\"Recent_Purchase\",\"condition\":\"\",\"isVip\":1}").contains("刘婶"));
    }

    /** Picks an entry of the filter (FilterPopupWindow) under "筛选". */
    private static void pick(VipServiceActivity vips, String entry) throws Exception {
        // Remembers the last recorded popup, so that a different instance after the tap means the
        // filter opened, even when an earlier pick already left a popup recorded.
        android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapText(vips, "筛选");
        WorkTestEnv.await("filter", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        // Taps inside the popup's content view, because a PopupWindow draws in its own window
        // rather than in the activity's view tree.
        MineTestEnv.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
    }
}
