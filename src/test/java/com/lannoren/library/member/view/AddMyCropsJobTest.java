package com.lannoren.library.member.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.android.module.work.HintFinder;
import com.lannoren.library.member.view.crop.ThreeLevelCropActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: a member's crops: a store crop, a new variety of it, its unit (the enum picker) and planting area, saved for the member. */
@RunWith(RobolectricTestRunner.class)
public class AddMyCropsJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void recordsACropWithItsArea() throws Exception {
        env = MineTestEnv.start();
        MemberMainDetailActivity detail = env.member("王大叔");
        MineTestEnv.tap(detail, "种植作物");
        AddMyCropsActivity crops = MineTestEnv.openNext(detail, AddMyCropsActivity.class).get();
        addNewVariety(crops, "小麦", "冬小麦");
        // the unit picker (EnumItemsPickerFragment): 株 instead of 亩
        HintFinder.hinted(crops, "单位").performClick();
        MineTestEnv.idle();
        MineTestEnv.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "株");
        HintFinder.type(crops.getWindow().getDecorView(), "种植面积", "120");
        MineTestEnv.tap(crops, "确定");
        MineTestEnv.await("crops saved", crops::isFinishing);
        String stored = env.call("server_queryFarmerCustomerById", "{\"customerId\":\"401\"}");
        assertTrue(stored, stored.contains("冬小麦") && stored.contains("株"));
        // the detail shown again, the crops opened and confirmed unchanged: the screen sends the member's whole list, which stays one crop
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        MineTestEnv.await("crop shown", () -> MineTestEnv.find(detail.getWindow().getDecorView(), "冬小麦 120株") != null);
        MineTestEnv.tap(detail, "种植作物");
        AddMyCropsActivity again = MineTestEnv.openNext(detail, AddMyCropsActivity.class).get();
        MineTestEnv.await("member's crop", () -> MineTestEnv.find(again.getWindow().getDecorView(), "冬小麦") != null);
        MineTestEnv.tap(again, "确定");
        MineTestEnv.await("crops saved again", again::isFinishing);
        stored = env.call("server_queryFarmerCustomerById", "{\"customerId\":\"401\"}");
        assertEquals(stored, 1, stored.split("\"categoryName\":\"冬小麦\"", -1).length - 1);
        // a second crop, 玉米's new variety 春玉米 of 8亩: the members of 春玉米 (analysis list) show his 春玉米 and its area, not his first crop
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        MineTestEnv.tap(detail, "种植作物");
        AddMyCropsActivity two = MineTestEnv.openNext(detail, AddMyCropsActivity.class).get();
        MineTestEnv.await("his crop", () -> MineTestEnv.find(two.findViewById(R.id.categoryContainer), "冬小麦") != null);
        addNewVariety(two, "玉米", "春玉米");
        HintFinder.type(((android.view.ViewGroup) two.findViewById(R.id.memberCropsLinear)).getChildAt(1), "种植面积", "8");
        MineTestEnv.tap(two, "确定");
        MineTestEnv.await("two crops saved", two::isFinishing);
        String cornMembers = env.call("server_memberAnalyse_memberCropDetail", "{\"storeId\":\"101\",\"cropName\":\"春玉米\",\"pageNo\":1,\"pageSize\":20}");
        assertTrue(cornMembers, cornMembers.contains("\"cropName\":\"春玉米\"") && cornMembers.contains("\"area\":8,"));
        // both crops confirmed unchanged: his crop on the VIP list stays 冬小麦
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        MineTestEnv.await("both crops shown", () -> MineTestEnv.find(detail.getWindow().getDecorView(), "春玉米 8亩") != null); // the crops screen gets the shown list
        MineTestEnv.tap(detail, "种植作物");
        AddMyCropsActivity unchanged = MineTestEnv.openNext(detail, AddMyCropsActivity.class).get();
        MineTestEnv.await("his crops", () -> MineTestEnv.find(unchanged.findViewById(R.id.categoryContainer), "春玉米") != null);
        MineTestEnv.tap(unchanged, "确定");
        MineTestEnv.await("crops saved unchanged", unchanged::isFinishing);
        Activity vips = env.open("VIP服务", com.lannoren.android.module.work.vipservice.activity.VipServiceActivity.class).get(); // from the Work tab
        MineTestEnv.await("his crop on the VIP list", () -> MineTestEnv.find(vips.getWindow().getDecorView(), "冬小麦") != null);
        // the crops removed (each row's 删除) and saved: he grows nothing, and the members-by-crop analysis no longer counts his 小麦
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        MineTestEnv.tap(detail, "种植作物");
        AddMyCropsActivity removing = MineTestEnv.openNext(detail, AddMyCropsActivity.class).get();
        MineTestEnv.await("member's crop row", () -> MineTestEnv.find(removing.findViewById(R.id.categoryContainer), "冬小麦") != null);
        for (View v : removing.findViewById(R.id.categoryContainer).getTouchables()) if ("删除".contentEquals(String.valueOf(v.getContentDescription()))) v.performClick();
        MineTestEnv.tap(removing, "确定");
        MineTestEnv.await("crops removed", removing::isFinishing);
        String byCrop = env.call("server_memberAnalyse_memberCrop", "{\"storeId\":\"101\",\"pageNo\":1,\"pageSize\":20}");
        assertTrue(byCrop, !byCrop.contains("小麦") && byCrop.contains("大蒜"));
    }

    /** In the crops screen: the store's crop (its list's answer, not the list of all crops that shows it too), a new
     *  variety of it added and picked, handed back to the screen. */
    private static void addNewVariety(AddMyCropsActivity screen, String crop, String variety) throws Exception {
        MineTestEnv.await("store crops", () -> MineTestEnv.find(screen.findViewById(R.id.myCropRecycleView), crop) != null);
        MineTestEnv.tap(screen, crop);
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        ThreeLevelCropActivity varieties = MineTestEnv.openNext(screen, ThreeLevelCropActivity.class).get();
        MineTestEnv.tap(varieties, "添加");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        HintFinder.type(dialog, "请输入名称", variety);
        MineTestEnv.tap(dialog, "确定");
        MineTestEnv.await("new variety", () -> MineTestEnv.find(varieties.getWindow().getDecorView(), variety) != null);
        MineTestEnv.tap(varieties, variety);
        assertTrue(varieties.isFinishing());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(varieties).getResultIntent());
        MineTestEnv.idle();
    }
}
