package com.lannoren.android.module.work;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lannoren.android.module.work.trade.salesorder.model.Retail;
import com.lannoren.android.module.work.trade.salesorder.model.RetailResponse;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the job tests share beside WorkTestEnv: a sale made today, a picked screen's result handed back, typing, waiting for a text, the dialog shown. */
public final class WorkSteps {
    private WorkSteps() {
    }

    /** A sale made today at the counter (the sales screen's own call, server_salesBilling) to member 王大叔 of shop 101. */
    public static void sellToday(double finalAmount, double creditAmount) throws Exception {
        Retail retail = new Retail();
        retail.setStoreId(101);
        retail.setFinalAmount(finalAmount);
        retail.setCreditAmount(creditAmount);
        final boolean[] done = new boolean[1];
        RestApi.get().createSalesOrder("401", 101, 0, retail, new ArrayList<>(), new ArrayList<>(), new RequestCallback<RetailResponse>() {
            @Override
            public void onSuccess(Object tag, RetailResponse r) {
                done[0] = true;
            }

            @Override
            public void onResponseError(int code, String message) {
                throw new AssertionError("server_salesBilling " + code + " " + message);
            }
        });
        WorkTestEnv.await("the sale stored", () -> done[0]);
    }

    /** The screen opened for a result has finished: its result goes back to the screen that asked, as the system does. */
    public static void handBack(Activity from, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        ShadowActivity s = shadowOf(child);
        shadowOf(from).receiveResult(child.getIntent(), s.getResultCode(), s.getResultIntent());
        WorkTestEnv.idle();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        WorkTestEnv.idle();
    }

    /** Waits until a view with this text is shown (the stand-in's answer arrived). */
    public static View awaitText(final Activity a, final String text) throws Exception {
        WorkTestEnv.await("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> WorkTestEnv.findText(a.getWindow().getDecorView(), text) != null);
        return WorkTestEnv.findText(a.getWindow().getDecorView(), text);
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shown", d);
        return d;
    }
}
