/*
 * Binds PrepaymentActivity's annotated views from a root view, wires the blank page's click to
 * onBlankPageClick, and clears them all again in unbind. The constructor must run before the
 * activity touches those fields, and unbind may run only once.
 */
package com.lannoren.library.prepayment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.ProductGroupLayout;

public class PrepaymentActivity_ViewBinding<T extends PrepaymentActivity> implements Unbinder {
    protected T target;

    private View view2131493331;

    @UiThread
    public PrepaymentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no blank_page view; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.blank_page, "field 'mBlankPage' and method 'onBlankPageClick'");
        target.mBlankPage = Utils.castView(view, R.id.blank_page, "field 'mBlankPage'", LinearLayout.class);
        // Kept so that unbind can remove the click listener from this same view.
        view2131493331 = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps opens the
        // add-outlet screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlankPageClick();
            }
        });
        target.repaymentSummaryLayout = Utils.findRequiredViewAsType(source, R.id.layout_prepayment_list, "field 'repaymentSummaryLayout'", ProductGroupLayout.class);
        target.rechargeSummaryLayout = Utils.findRequiredViewAsType(source, R.id.layout_recharge_list, "field 'rechargeSummaryLayout'", ProductGroupLayout.class);
        target.mTotleAmount = Utils.findRequiredViewAsType(source, R.id.totle_amount, "field 'mTotleAmount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mBlankPage = null;
        target.repaymentSummaryLayout = null;
        target.rechargeSummaryLayout = null;
        target.mTotleAmount = null;

        view2131493331.setOnClickListener(null);
        view2131493331 = null;

        this.target = null;
    }
}
