/*
 * Connects RefundListActivity's detail count, total TextView and order ListView to their layout
 * views by id. Butterknife's Utils throws if a required view is missing or has the wrong type.
 * unbind sets the three fields to null and then drops the target.
 */
package com.lannoren.android.module.work.analysis.reconciliation.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

/**
 * Binds the views of RefundListActivity.
 */
public class RefundListActivity_ViewBinding<T extends RefundListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RefundListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.detail_num = Utils.findRequiredViewAsType(source, R.id.detail_num, "field 'detail_num'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'order_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detail_num = null;
    target.total = null;
    target.order_list = null;

    this.target = null;
  }
}
