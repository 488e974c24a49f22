/*
 * Attaches click listeners to PartnerBillActivity's three entry views, each calling the matching
 * launch method, and removes them in unbind. The three views are kept in fields only for that
 * removal; no activity fields are assigned. unbind clears target, so a second call throws
 * IllegalStateException.
 */
package com.lannoren.android.module.mine.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class PartnerBillActivity_ViewBinding<T extends PartnerBillActivity> implements Unbinder {
  /**
   * Null after unbind, which is what the guard in unbind checks.
   */
  protected T target;

  /**
   * Held so unbind can detach this view's listener.
   */
  private View view2131625666;

  private View view2131625667;

  private View view2131625669;

  @UiThread
  public PartnerBillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the string names the method in the error.
    view = Utils.findRequiredView(source, R.id.partner_hotboom, "method 'hotboomOnclick'");
    view2131625666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotboomOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.partner_bill, "method 'billOnclick'");
    view2131625667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.billOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.partner_rebate, "method 'rebateOnclick'");
    view2131625669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rebateOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be unbound once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131625666.setOnClickListener(null);
    view2131625666 = null;
    view2131625667.setOnClickListener(null);
    view2131625667 = null;
    view2131625669.setOnClickListener(null);
    view2131625669 = null;

    this.target = null;
  }
}
