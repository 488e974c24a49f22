/*
 * Binds the views of CustomerPrepaymentInfoActivity's layout into its package-private fields and
 * routes save-button clicks to onSaveClick. The constructor fills every field, and unbind clears
 * them, removes the click listener and marks the binding as used, so it can run only once.
 */
package com.lannoren.library.prepayment.prepayment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.library.prepayment.R;

import stickylistheader.StickyListHeadersListView;

public class CustomerPrepaymentInfoActivity_ViewBinding<T extends CustomerPrepaymentInfoActivity>
        implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View saveBtnView;

    @UiThread
    public CustomerPrepaymentInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Butter Knife's lookup fails if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameText'", TextView.class);
        target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneText'", TextView.class);
        target.mHeaderImage = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeaderImage'", ImageView.class);
        target.mTotalAmountText = Utils.findRequiredViewAsType(source, R.id.amount_total, "field 'mTotalAmountText'", TextView.class);
        target.mPrepaymentListView = Utils.findRequiredViewAsType(source, R.id.prepayment_listview, "field 'mPrepaymentListView'",
                StickyListHeadersListView.class);

        target.mTotalAmountTitle = Utils.findRequiredViewAsType(source, R.id.amountTitle,
                "field 'mTotalAmountTitle'", TextView.class);
        target.mRechargeAmountText = Utils.findRequiredViewAsType(source, R.id.recharge_amount,
                "field 'mRechargeAmountText'", EditText.class);

        // Looked up as a plain View because it serves both the field and the click handler;
        // castView then checks it is a TextView.
        saveBtnView = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onSaveClick'");
        target.mSaveBtn = Utils.castView(saveBtnView, R.id.save_btn, "field 'mSaveBtn'", TextView.class);

        // Clicks pass through Butter Knife's debouncing listener before reaching onSaveClick.
        saveBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNameText = null;
        target.mPhoneText = null;
        target.mHeaderImage = null;
        target.mTotalAmountText = null;
        target.mPrepaymentListView = null;

        target.mTotalAmountTitle=null;
        target.mRechargeAmountText=null;
        target.mSaveBtn =null;

        // Removing the listener stops a late click from calling into an activity whose fields are
        // already null.
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;


        this.target = null;
    }
}
