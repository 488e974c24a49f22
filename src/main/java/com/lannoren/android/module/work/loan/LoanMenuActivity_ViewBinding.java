/*
 * Butter Knife binding that sets LoanMenuActivity's mGeneralGridView to the transaction_rv
 * RecyclerView and clears it in unbind.
 */
package com.lannoren.android.module.work.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

/**
 * Binds the views of LoanMenuActivity.
 */
public class LoanMenuActivity_ViewBinding<T extends LoanMenuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoanMenuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if transaction_rv is missing or is not a RecyclerView.
    target.mGeneralGridView = Utils.findRequiredViewAsType(source, R.id.transaction_rv, "field 'mGeneralGridView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGeneralGridView = null;

    this.target = null;
  }
}
