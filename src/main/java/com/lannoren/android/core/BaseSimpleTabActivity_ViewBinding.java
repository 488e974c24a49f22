/*
 * Binds BaseSimpleTabActivity's tab layout field. The constructor finds the required view by id
 * and casts it, failing if the view is absent, and unbind clears both the field and the target
 * reference.
 */
package com.lannoren.android.core;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.TabFragmentLayout;

public class BaseSimpleTabActivity_ViewBinding<T extends BaseSimpleTabActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseSimpleTabActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabFragmentLayout = Utils.findRequiredViewAsType(source, R.id.mTabFragmentLayout, "field 'mTabFragmentLayout'", TabFragmentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabFragmentLayout = null;
  }
}
