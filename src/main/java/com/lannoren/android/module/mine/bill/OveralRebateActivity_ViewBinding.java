/*
 * Binds OveralRebateActivity's five view fields and its two click handlers to views from source,
 * and releases them in unbind. The month layout and help views are kept in fields so unbind can
 * remove their listeners. After unbind, target is null and a repeated call throws
 * IllegalStateException.
 */
package com.lannoren.android.module.mine.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class OveralRebateActivity_ViewBinding<T extends OveralRebateActivity> implements Unbinder {
  /**
   * Cleared by unbind; its null value is the already-unbound marker.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View view2131624346;

  private View view2131624775;

  @UiThread
  public OveralRebateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws, with this string naming the field in the message.
    target.mDateIcon = Utils.findRequiredView(source, R.id.img_calendar, "field 'mDateIcon'");
    target.mOrderListView = Utils.findRequiredViewAsType(source, R.id.order_listview, "field 'mOrderListView'", ListView.class);
    target.mOveralAmount = Utils.findRequiredViewAsType(source, R.id.bill_amount, "field 'mOveralAmount'", TextView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.bill_month, "field 'mMonth'", TextView.class);
    target.mMonthlyBill = Utils.findRequiredViewAsType(source, R.id.bill_monthlyamount, "field 'mMonthlyBill'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bill_monthlayout, "method 'showMonthPicker'");
    view2131624346 = view;
    // Debouncing drops a repeated click that comes before the listener re-enables, so one tap
    // opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMonthPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_fag, "method 'showBillFag'");
    view2131624775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBillFag();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDateIcon = null;
    target.mOrderListView = null;
    target.mOveralAmount = null;
    target.mMonth = null;
    target.mMonthlyBill = null;

    view2131624346.setOnClickListener(null);
    view2131624346 = null;
    view2131624775.setOnClickListener(null);
    view2131624775 = null;

    this.target = null;
  }
}
