/*
 * Butter Knife binding for BaseAlertFragment. The constructor finds the container, cancel and
 * confirm views in the source view and assigns them to the target's fields, and it fails if any
 * view is missing or of the wrong type. unbind clears those fields again, and the subclass
 * bindings call this constructor first and this unbind through super.
 */
package com.lannoren.library.prepayment.recharge.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.library.prepayment.R;

public class BaseAlertFragment_ViewBinding<T extends BaseAlertFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseAlertFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_action, "field 'mCancelBtn'", TextView.class);
    target.mSureBtn = Utils.findRequiredViewAsType(source, R.id.sure_action, "field 'mSureBtn'", TextView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainer = null;
    target.mCancelBtn = null;
    target.mSureBtn = null;

    this.target = null;
  }
}
