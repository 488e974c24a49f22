/*
 * Connects PurchaseManagementActivity to its layout through ButterKnife. The constructor finds the
 * transaction_rv RecyclerView in the source view and stores it in the activity's mRecyclerView,
 * and unbind clears that field again.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

/**
 * Binds the views of PurchaseManagementActivity.
 */
public class PurchaseManagementActivity_ViewBinding<T extends PurchaseManagementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PurchaseManagementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.transaction_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here and throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
