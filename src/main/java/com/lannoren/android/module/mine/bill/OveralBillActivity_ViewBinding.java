/*
 * Butter Knife binding for OveralBillActivity. The constructor finds the list view and the three
 * amount text views in source and assigns them to the activity. It also gives the help view a
 * click listener that calls showBillFag. unbind nulls those fields, removes the listener and
 * forgets the target, so it may be called only once.
 */
package com.lannoren.android.module.mine.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.NDBListView;
import com.lannoren.ndb.android.R;

public class OveralBillActivity_ViewBinding<T extends OveralBillActivity> implements Unbinder {
  protected T target;

  private View view2131624775;

  @UiThread
  public OveralBillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not the given class, so
    // order_listview must be an NDBListView.
    target.mOrderListView = Utils.findRequiredViewAsType(source, R.id.order_listview, "field 'mOrderListView'", NDBListView.class);
    target.mOveralAmount = Utils.findRequiredViewAsType(source, R.id.bill_amount, "field 'mOveralAmount'", TextView.class);
    target.mConfirmedAmount = Utils.findRequiredViewAsType(source, R.id.bill_confirmed, "field 'mConfirmedAmount'", TextView.class);
    target.mUnconfirmedAmount = Utils.findRequiredViewAsType(source, R.id.bill_unconfirmed, "field 'mUnconfirmedAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bill_fag, "method 'showBillFag'");
    // Kept so unbind can remove the click listener from this same view.
    view2131624775 = view;
    // Clicks that come in before the current one has been handled are ignored, so a double tap
    // opens only one dialog.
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
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderListView = null;
    target.mOveralAmount = null;
    target.mConfirmedAmount = null;
    target.mUnconfirmedAmount = null;

    view2131624775.setOnClickListener(null);
    view2131624775 = null;

    this.target = null;
  }
}
