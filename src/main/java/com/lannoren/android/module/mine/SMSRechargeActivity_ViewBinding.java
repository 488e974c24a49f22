/*
 * Assigns three views of the SMS recharge screen, the count text, the package list and the submit
 * button, to fields of the target activity, and nulls all three on unbind. The target reference is
 * cleared last, so unbind works only once.
 */
package com.lannoren.android.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lannoren.ndb.android.R;

public class SMSRechargeActivity_ViewBinding<T extends SMSRechargeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SMSRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist with the given type; otherwise it throws and names the
    // field.
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNumber = null;
    target.mRecyclerView = null;
    target.mSubmit = null;

    this.target = null;
  }
}
