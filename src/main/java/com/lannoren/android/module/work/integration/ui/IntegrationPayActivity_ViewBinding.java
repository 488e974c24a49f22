/*
 * Connects IntegrationPayActivity's recycler and balance fields to their views and wires the pay
 * view to a debounced call of pay(). unbind clears the fields and the listener, and it throws if
 * called a second time.
 */
package com.lannoren.android.module.work.integration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class IntegrationPayActivity_ViewBinding<T extends IntegrationPayActivity> implements Unbinder {
  protected T target;

  /**
   * Retained so unbind can remove the listener from the pay view.
   */
  private View view2131624628;

  @UiThread
  public IntegrationPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.pay_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    view2131624628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.mBalanceTv = null;

    // Detaching the listener drops the reference to target held through the anonymous class.
    view2131624628.setOnClickListener(null);
    view2131624628 = null;

    this.target = null;
  }
}
