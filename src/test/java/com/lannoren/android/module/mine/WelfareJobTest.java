/*
 * Builds the welfare activity directly with Robolectric, since nothing in the app opens it, and
 * checks the free SMS count, its caption and the owner's name once they load.
 */
package com.lannoren.android.module.mine;

import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J60: the platform welfare screen (no screen of the app opens it) shows the owner's free SMS count. */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobTest {
    private MineTestEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void showsFreeSmsCount() throws Exception {
        env = MineTestEnv.start();
        // setup() takes the activity through create, start and resume, which starts its load.
        WelfareActivity a = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        MineTestEnv.await("sms count", () -> MineTestEnv.text(a, R.id.tv_free_num).length() > 0);
        assertEquals("120", MineTestEnv.text(a, R.id.tv_free_num));
        android.view.ViewGroup row = (android.view.ViewGroup) a.findViewById(R.id.tv_free_num).getParent();
        // The caption checked is the sibling just before tv_free_num in the same parent, tying the
        // number to its label.
        assertEquals("剩余短信(条)", ((android.widget.TextView) row.getChildAt(row.indexOfChild(a.findViewById(R.id.tv_free_num)) - 1)).getText().toString());
        assertEquals("张店长", MineTestEnv.text(a, R.id.tv_name));
    }
}
