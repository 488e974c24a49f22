/*
 * Binds DeliverListFragment's list and refresh layout by id from the inflated view, failing if
 * either is missing or of the wrong type. unbind clears both fields, and a second unbind throws
 * IllegalStateException.
 */
package com.lannoren.android.module.work.analysis.reconciliation.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.RefreshLayout;
import com.lannoren.ndb.android.R;

public class DeliverListFragment_ViewBinding<T extends DeliverListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DeliverListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'order_list'", ListView.class);
    target.commonRefreshLayout = Utils.findRequiredViewAsType(source, R.id.commonRefreshLayout, "field 'commonRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check catches repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.order_list = null;
    target.commonRefreshLayout = null;

    this.target = null;
  }
}
