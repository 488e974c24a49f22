/*
 * Sets TabFragmentLayout's tab strip and ViewPager fields by id lookups in the given root view,
 * and clears both on unbind. Unbinding twice throws IllegalStateException.
 */
package com.lannoren.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lannoren.android.core.R;

public class TabFragmentLayout_ViewBinding<T extends TabFragmentLayout> implements Unbinder {
  protected T target;

  @UiThread
  public TabFragmentLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the layout must
    // contain both views.
    target.cTab = Utils.findRequiredViewAsType(source, R.id.cTab, "field 'cTab'", CommonTabLayout.class);
    target.cViewPager = Utils.findRequiredViewAsType(source, R.id.cViewPager, "field 'cViewPager'", ViewPager.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cTab = null;
    target.cViewPager = null;

    // Clearing target is what makes a later unbind throw instead of running again.
    this.target = null;
  }
}
