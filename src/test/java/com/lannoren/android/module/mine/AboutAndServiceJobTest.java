/*
 * Walks the Mine tab's 服务中心 and 关于我们 screens through MineTestEnv. The test opens each screen from
 * the tab and taps its labels. It then checks the dial intent, the activities that open next, the
 * version text and the update toast. env.stop runs after the test.
 */
package com.lannoren.android.module.mine;

import android.content.Intent;

import com.nc.any800.activity.ProductExperienceActivity;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J59: "服务中心" dials the hotline and opens the product tour (和客户交流: the contacts to talk to); "关于我们" shows the version and checks for updates. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndServiceJobTest {
    /**
     * Set by the test itself, and stopped by tearDown after it.
     */
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void serviceCenterAndAbout() throws Exception {
        env = MineTestEnv.start().mineTab();
        ServiceCenterActivity service = env.open("服务中心", ServiceCenterActivity.class).get();
        MineTestEnv.tap(service, "联系客服");
        // The dial intent is read straight from the shadow and is not launched, since only its
        // action is checked.
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        MineTestEnv.tap(service, "产品体验");
        ProductExperienceActivity tour = MineTestEnv.openNext(service, ProductExperienceActivity.class).get();
        MineTestEnv.tap(tour, "和客户交流");
        MineTestEnv.openNext(tour, com.nc.any800.activity.ContactsActivity.class);
        // Runs queued main-looper work before env.open goes on to the next screen.
        MineTestEnv.idle();

        AboutActivity about = env.open("关于我们", AboutActivity.class).get();
        assertEquals("1.0.0", MineTestEnv.text(about, R.id.tv_version));
        MineTestEnv.tap(about, "检查更新");
        // The update check answers later, so the test waits for its toast rather than asserting at
        // once.
        MineTestEnv.await("version checked", () -> "当前已经是最新版本".equals(MineTestEnv.toast()));
    }
}
