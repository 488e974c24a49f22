/*
 * ButterKnife view binding for BaseTabFragment: the constructor fills the fragment's tab layout
 * field from the source view, and unbind clears it.
 */
package com.lannoren.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.R;

public class BaseTabFragment_ViewBinding<T extends BaseTabFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // a TabFragmentLayout.
    target.mTabFragmentLayout = Utils.findRequiredViewAsType(source, R.id.mTabFragmentLayout, "field 'mTabFragmentLayout'", TabFragmentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabFragmentLayout = null;

    this.target = null;
  }
}
