/*
 * Connects DeliverListActivity's view fields to the views in its layout. The constructor finds
 * each required view by id and casts it, and Butterknife's Utils throws if a view is missing or
 * has the wrong type. unbind sets the fields back to null. The content id comes from
 * com.lannoren.android.R, while the two count TextViews use ids from com.lannoren.ndb.android.R.
 */
package com.lannoren.android.module.work.analysis.reconciliation.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.R;
import com.lannoren.android.widget.TabFragmentLayout;

/**
 * Binds the views of DeliverListActivity.
 */
public class DeliverListActivity_ViewBinding<T extends DeliverListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeliverListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TabFragmentLayout.class);
    target.deliverNumText = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.deliverNumText, "field 'deliverNumText'", TextView.class);
    target.unDeliverNumText = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.unDeliverNumText, "field 'unDeliverNumText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.deliverNumText = null;
    target.unDeliverNumText = null;

    this.target = null;
  }
}
