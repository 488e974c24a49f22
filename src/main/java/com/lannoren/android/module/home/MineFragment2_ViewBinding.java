/*
 * Connects MineFragment2 to its layout: the constructor finds four TextViews and stores them in
 * the fragment's fields, then finds twelve clickable layouts and routes each one's click to a
 * matching click method on the fragment. Each clickable view is also kept in its own field so that
 * unbind can detach its listener later. The constructor runs once with the inflated layout as
 * source. unbind then clears the fragment's TextView fields, removes every listener, drops the
 * held views and the target, and may be called only once.
 */
package com.lannoren.android.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

/**
 * T lets the binding serve MineFragment2 and its subclasses. target is the fragment whose fields
 * it writes and whose click methods it calls, and it is null once unbind has run.
 */
public class MineFragment2_ViewBinding<T extends MineFragment2> implements Unbinder {
    protected T target;

    /**
     * Each of these fields holds one clickable layout found in the constructor. The fragment keeps
     * no field for these views, so unbind needs these references to clear their listeners.
     */
    private View view2131624602;
    private View view2131624224;
    private View view2131625244;
    private View view2131624218;
    private View view2131625247;
    private View view2131625248;
    private View view2131625245;
    private View view2131625246;
    private View view2131625239;
    private View view2131625241;
    private View view2131625242;
    private View view2131624808;

    /**
     * findRequiredView and findRequiredViewAsType throw if an id is missing from source, so the
     * layout must contain all sixteen ids. The quoted description strings name the field or method
     * in that error message.
     */
    @UiThread
    public MineFragment2_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts the found view to TextView, and fails if the view with
        // that id is of another type.
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.mine_ownername, "field 'mUserName'", TextView.class);
        target.mDaigouAmount = Utils.findRequiredViewAsType(source, R.id.daigou_amount, "field 'mDaigouAmount'", TextView.class);
        target.mBillAmount = Utils.findRequiredViewAsType(source, R.id.bill_amount, "field 'mBillAmount'", TextView.class);
        target.mRebateAmount = Utils.findRequiredViewAsType(source, R.id.rebate_amount, "field 'mRebateAmount'", TextView.class);

        // One local variable is reused for every lookup, so the field assignment right after each
        // lookup is what keeps that view reachable for unbind.
        View view = Utils.findRequiredView(source, R.id.layout_outlet, "method 'clickMyStore'");
        view2131624602 = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // dispatched, so a fast double tap calls clickMyStore only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target here is the final constructor parameter, not the field, so the listener
                // always calls the fragment it was bound to.
                target.clickMyStore();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_account, "method 'clickMyAccount'");
        view2131624224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMyAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_operating_statistics, "method 'clickOperatingStatistics'");
        view2131625244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOperatingStatistics();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_service, "method 'clickServiceCenter'");
        view2131624218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickServiceCenter();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_aboutus, "method 'clickAboutUs'");
        view2131625247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAboutUs();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_set, "method 'clickSettings'");
        view2131625248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_prepayment, "method 'clickPrepayment'");
        view2131625245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPrepayment();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_authorization, "method 'clickAuthorization'");
        view2131625246 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAuthorization();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_daigouamount, "method 'clickDaigouAmount'");
        view2131625239 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDaigouAmount();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_billamount, "method 'clickBillAmount'");
        view2131625241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBillAmount();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_rebateamount, "method 'clickRebateAmount'");
        view2131625242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRebateAmount();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wallet, "method 'clickWallet'");
        view2131624808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWallet();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields stops the fragment from holding views of a layout it no longer
        // uses. Fragment code that reads them after unbind sees null.
        target.mUserName = null;
        target.mDaigouAmount = null;
        target.mBillAmount = null;
        target.mRebateAmount = null;

        // Each listener is removed before its field is dropped. The anonymous listener holds the
        // fragment, so a view that outlives the binding would otherwise keep the fragment
        // reachable.
        view2131624602.setOnClickListener(null);
        view2131624602 = null;
        view2131624224.setOnClickListener(null);
        view2131624224 = null;
        view2131625244.setOnClickListener(null);
        view2131625244 = null;
        view2131624218.setOnClickListener(null);
        view2131624218 = null;
        view2131625247.setOnClickListener(null);
        view2131625247 = null;
        view2131625248.setOnClickListener(null);
        view2131625248 = null;
        view2131625245.setOnClickListener(null);
        view2131625245 = null;
        view2131625246.setOnClickListener(null);
        view2131625246 = null;
        view2131625239.setOnClickListener(null);
        view2131625239 = null;
        view2131625241.setOnClickListener(null);
        view2131625241 = null;
        view2131625242.setOnClickListener(null);
        view2131625242 = null;
        view2131624808.setOnClickListener(null);
        view2131624808 = null;

        // This field is cleared last because it is the flag checked at the top of unbind.
        this.target = null;
    }
}
