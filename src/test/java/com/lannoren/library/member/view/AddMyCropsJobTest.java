package com.lannoren.library.member.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lannoren.android.module.mine.MineTestEnv;
import com.lannoren.library.member.view.crop.ThreeLevelCropActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: a member's crops: a store crop, a new variety of it, its planting area, saved for the member. */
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
        detail.findViewById(R.id.lib_mUserCrops).performClick();
        AddMyCropsActivity crops = MineTestEnv.openNext(detail, AddMyCropsActivity.class).get();
        MineTestEnv.await("store crops", () -> MineTestEnv.find(crops.getWindow().getDecorView(), "小麦") != null);
        MineTestEnv.tap(crops, "小麦");
        Intent request = shadowOf(crops).peekNextStartedActivityForResult().intent;
        ThreeLevelCropActivity varieties = MineTestEnv.openNext(crops, ThreeLevelCropActivity.class).get();
        varieties.findViewById(R.id.add_button_layout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.crop_name)).setText("冬小麦");
        MineTestEnv.tap(d.getWindow().getDecorView(), "确定");
        MineTestEnv.await("new variety", () -> MineTestEnv.find(varieties.getWindow().getDecorView(), "冬小麦") != null);
        MineTestEnv.tap(varieties, "冬小麦");
        assertTrue(varieties.isFinishing());
        shadowOf(crops).receiveResult(request, Activity.RESULT_OK, shadowOf(varieties).getResultIntent());
        MineTestEnv.idle();
        ((EditText) crops.findViewById(R.id.area)).setText("5");
        crops.findViewById(R.id.confirmBtn).performClick();
        MineTestEnv.await("crops saved", crops::isFinishing);
        assertTrue(env.call("server_queryFarmerCustomerById", "{\"customerId\":\"401\"}").contains("冬小麦"));
    }
}
