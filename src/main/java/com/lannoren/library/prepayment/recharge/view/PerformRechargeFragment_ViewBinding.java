/*
 * Binds PerformRechargeFragment's amount and title TextViews by id on top of the base alert
 * bindings, and clears them on unbind.
 */
package com.lannoren.library.prepayment.recharge.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lannoren.library.prepayment.R;

public class PerformRechargeFragment_ViewBinding<T extends PerformRechargeFragment>
    extends BaseAlertFragment_ViewBinding<T> {
  @UiThread
  public PerformRechargeFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Both views are required lookups, so a layout missing either id fails at bind time.
    target.mRechargeAmount = Utils.findRequiredViewAsType(source, R.id.recharge_amount, "field 'mRechargeAmount'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind(), so both fields can still be cleared here even if
    // the base resets its own reference.
    T target = this.target;

    super.unbind();

    target.mRechargeAmount = null;
    target.mTitle = null;
  }
}
