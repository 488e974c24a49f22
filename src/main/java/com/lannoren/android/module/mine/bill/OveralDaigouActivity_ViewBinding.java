/*
 * Connects OveralDaigouActivity's annotated fields and click methods to views looked up in source,
 * and undoes that in unbind. The constructor fills the five view fields, then finds the month
 * layout and the help view, keeps them in the two view fields and gives each a listener that calls
 * showMonthPicker or showBillFag. unbind nulls the activity's fields, detaches both listeners and
 * clears target, so calling it a second time throws IllegalStateException.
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

public class OveralDaigouActivity_ViewBinding<T extends OveralDaigouActivity> implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View view2131624346;

  private View view2131624775;

  @UiThread
  public OveralDaigouActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found in source; the description string names the field in that
    // error.
    target.mDateIcon = Utils.findRequiredView(source, R.id.img_calendar, "field 'mDateIcon'");
    target.mOrderListView = Utils.findRequiredViewAsType(source, R.id.order_listview, "field 'mOrderListView'", ListView.class);
    target.mOveralAmount = Utils.findRequiredViewAsType(source, R.id.bill_amount, "field 'mOveralAmount'", TextView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.bill_month, "field 'mMonth'", TextView.class);
    target.mMonthlyBill = Utils.findRequiredViewAsType(source, R.id.bill_monthlyamount, "field 'mMonthlyBill'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bill_monthlayout, "method 'showMonthPicker'");
    view2131624346 = view;
    // The debouncing listener ignores a further click arriving before it re-enables, so a quick
    // double tap opens the picker once.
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
    // unbind may run only once per binding.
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
