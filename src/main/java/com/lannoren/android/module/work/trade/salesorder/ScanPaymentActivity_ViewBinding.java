/*
 * Binds ScanPaymentActivity through ButterKnife by storing the root LinearLayout in mRoot. unbind
 * clears it and the target, and a second unbind call throws IllegalStateException.
 */
package com.lannoren.android.module.work.trade.salesorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

/**
 * Binds the views of ScanPaymentActivity.
 */
public class ScanPaymentActivity_ViewBinding<T extends ScanPaymentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanPaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if root is missing or is not a LinearLayout.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;

    this.target = null;
  }
}
