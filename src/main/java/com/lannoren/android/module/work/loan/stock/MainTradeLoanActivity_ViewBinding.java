/*
 * Butter Knife binding that sets MainTradeLoanActivity's mNDBListView to the view with id
 * android.R.id.list and clears it in unbind.
 */
package com.lannoren.android.module.work.loan.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of MainTradeLoanActivity: the supplier list is the platform's list id.
 */
public class MainTradeLoanActivity_ViewBinding<T extends MainTradeLoanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainTradeLoanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no android.R.id.list view or that view is not a
    // ListView.
    target.mNDBListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mNDBListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNDBListView = null;

    this.target = null;
  }
}
