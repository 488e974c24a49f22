/*
 * Starts a stub server on a free port and points both server settings at it, so the bill detail
 * screen's requests stay local. It then taps the title bar's right icon, checks the title and
 * buttons of the dialog that appears, and checks that its single button dismisses it.
 */
package com.lannoren.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.module.mine.bill.BillDetailActivity;
import com.lannoren.android.module.work.ShownSteps;
import com.lannoren.ndb.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import devserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 账单明细: 标题栏右侧按钮打开"什么是结帐金额？"说明框 (GeneralDialog 单按钮), 按钮关闭它.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BillDetailHelpDialogTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // One chained assignment sets both settings to the same local host and port.
        ApplicationConfigImpl.SERVERPATH = ApplicationConfigImpl.JTALKSERVERURL = "127.0.0.1:" + server.port();
    }

    @After
    public void tearDown() {
        // Runs any pending main-looper tasks before the stub server is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    @Test
    public void helpButtonShowsDialogAndItsButtonClosesIt() {
        BillDetailActivity activity = Robolectric.buildActivity(BillDetailActivity.class).setup().get();

        ShownSteps.touchIcon(activity, R.id.mRightIcon); // the title bar's 帮助

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GeneralDialog && dialog.isShowing());
        assertEquals("什么是结帐金额？", ((TextView) dialog.findViewById(R.id.general_dialog_title)).getText().toString());
        TextView button = (TextView) dialog.findViewById(R.id.general_dialog_neutral);
        assertEquals("我知道了", button.getText().toString());
        // The positive button is not shown, which leaves the neutral button as the only visible
        // one.
        assertFalse(dialog.findViewById(R.id.general_dialog_positive).isShown());

        button.performClick();
        // Idles the main looper so that any work the click posted runs before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
