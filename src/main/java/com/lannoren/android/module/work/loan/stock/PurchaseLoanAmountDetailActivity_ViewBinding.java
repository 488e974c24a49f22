/*
 * Butter Knife binding for PurchaseLoanAmountDetailActivity: it fills five view fields from the
 * source layout and wires the detail_filter view to showFilter. unbind clears the fields, removes
 * that listener and drops the target. A second unbind throws.
 */
package com.lannoren.android.module.work.loan.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.NDBListView;
import com.lannoren.ndb.android.R;

/**
 * Binds the views and listeners of PurchaseLoanAmountDetailActivity.
 */
public class PurchaseLoanAmountDetailActivity_ViewBinding<T extends PurchaseLoanAmountDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still remove the listener after nulling
   * target.mFilterBtn.
   */
  private View detailFilterView;

  @UiThread
  public PurchaseLoanAmountDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.repaymentAmount = Utils.findRequiredViewAsType(source, R.id.repayment_amount, "field 'repaymentAmount'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", NDBListView.class);
    target.shadowView = Utils.findRequiredView(source, R.id.shadow, "field 'shadowView'");
    target.mFilterRoot = Utils.findRequiredView(source, R.id.filter_root, "field 'mFilterRoot'");
    View view;
    // One lookup serves both the field and the click method, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.detail_filter, "field 'mFilterBtn' and method 'showFilter'");
    target.mFilterBtn = Utils.castView(view, R.id.detail_filter, "field 'mFilterBtn'", TextView.class);
    detailFilterView = view;
    // The debouncing listener ignores a second click that comes right after the first, so a double
    // tap does not run showFilter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repaymentAmount = null;
    target.mListView = null;
    target.mFilterBtn = null;
    target.shadowView = null;
    target.mFilterRoot = null;

    // Clearing the listener stops the view from holding the activity through the anonymous class.
    detailFilterView.setOnClickListener(null);
    detailFilterView = null;

    this.target = null;
  }
}
