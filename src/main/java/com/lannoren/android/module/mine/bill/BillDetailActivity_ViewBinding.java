/*
 * Butter Knife binding for BillDetailActivity. The constructor looks up each annotated view in
 * source, assigns it to the activity's field, and gives the month layout a click listener that
 * calls showMonthPicker. unbind clears those fields and the listener, and may run only once per
 * binding.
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

public class BillDetailActivity_ViewBinding<T extends BillDetailActivity> implements Unbinder {
  protected T target;

  private View view2131624346;

  @UiThread
  public BillDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, so every bound id must exist in
    // the inflated layout.
    target.mDateIcon = Utils.findRequiredView(source, R.id.img_calendar, "field 'mDateIcon'");
    target.mOrderListView = Utils.findRequiredViewAsType(source, R.id.order_listview, "field 'mOrderListView'", ListView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.bill_month, "field 'mMonth'", TextView.class);
    target.mMonthlyBill = Utils.findRequiredViewAsType(source, R.id.bill_monthlyamount, "field 'mMonthlyBill'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bill_monthlayout, "method 'showMonthPicker'");
    // The clicked view is kept so unbind can later remove its listener.
    view2131624346 = view;
    // DebouncingOnClickListener ignores clicks that come in before the current one has been
    // handled, so a double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMonthPicker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDateIcon = null;
    target.mOrderListView = null;
    target.mMonth = null;
    target.mMonthlyBill = null;

    view2131624346.setOnClickListener(null);
    view2131624346 = null;

    this.target = null;
  }
}
