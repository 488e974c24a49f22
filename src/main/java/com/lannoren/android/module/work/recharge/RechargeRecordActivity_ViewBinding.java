/*
 * Binds RechargeRecordActivity through ButterKnife, finding empty_layout as a LinearLayout and
 * recycler_view as a RecyclerView and storing both in the activity. unbind sets both fields and
 * the target to null and throws if called twice. A missing or wrongly typed view makes the
 * constructor fail rather than leave a null field.
 */
package com.lannoren.android.module.work.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

/**
 * Binds the views of RechargeRecordActivity.
 */
public class RechargeRecordActivity_ViewBinding<T extends RechargeRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RechargeRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
