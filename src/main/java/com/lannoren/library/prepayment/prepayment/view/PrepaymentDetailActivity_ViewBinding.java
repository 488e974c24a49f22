/*
 * Binds the three views that PrepaymentDetailActivity uses (total, list and total title) into its
 * fields. unbind clears them and marks the binding as used. There is no click handling here.
 */
package com.lannoren.library.prepayment.prepayment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.library.prepayment.R;

import stickylistheader.StickyListHeadersListView;

public class PrepaymentDetailActivity_ViewBinding<T extends PrepaymentDetailActivity>
        implements Unbinder {
    protected T target;



    @UiThread
    public PrepaymentDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Each lookup fails with the quoted field name if the id is missing or the view has a
        // different type.
        target.mTotalAmountText = Utils.findRequiredViewAsType(source, R.id.amount_total, "field 'mTotalAmountText'", TextView.class);
        target.mPrepaymentListView = Utils.findRequiredViewAsType(source, R.id.prepayment_listview, "field 'mPrepaymentListView'",
                StickyListHeadersListView.class);


        target.mTotalAmountTitle = Utils.findRequiredViewAsType(source, R.id.amountTitle,
                "field 'mTotalAmountTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTotalAmountText = null;
        target.mPrepaymentListView = null;

        target.mTotalAmountTitle=null;

        // Clearing the target is what makes a second unbind fail the check above.
        this.target = null;
    }
}
