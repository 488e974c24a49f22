/*
 * Fills the activity's four bound fields by id from the given source view, and throws if a
 * required view is missing or has the wrong type. unbind sets those fields back to null and may
 * run only once.
 */
package com.lannoren.android.module.work.trade.commonorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.expandable.ExpandableLayoutListView;
import com.lannoren.ndb.android.R;

public class CommonOrderDetailActivity_ViewBinding<T extends CommonOrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each description string names the field in the error that is raised when its view cannot be
    // found.
    target.expandableLayoutListView = Utils.findRequiredViewAsType(source, R.id.order_listview, "field 'expandableLayoutListView'", ExpandableLayoutListView.class);
    target.orderCommit = Utils.findRequiredViewAsType(source, R.id.order_commit, "field 'orderCommit'", TextView.class);
    target.orderCancel = Utils.findRequiredViewAsType(source, R.id.order_cancel, "field 'orderCancel'", TextView.class);
    target.orderDetailBottom = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom, "field 'orderDetailBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableLayoutListView = null;
    target.orderCommit = null;
    target.orderCancel = null;
    target.orderDetailBottom = null;

    this.target = null;
  }
}
