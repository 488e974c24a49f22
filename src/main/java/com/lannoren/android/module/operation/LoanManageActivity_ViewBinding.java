/*
 * Assigns the tab strip and the pager of the loan screen to the target activity's fields, and sets
 * both back to null on unbind, after which the binding holds no target.
 */
package com.lannoren.android.module.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.flyco.tablayout.SlidingTabLayout;
import com.lannoren.android.widget.NoScrollViewPager;
import com.lannoren.ndb.android.R;

public class LoanManageActivity_ViewBinding<T extends LoanManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoanManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The tab field is bound from id sliding_tab and the pager from view_pager; either lookup
    // throws if the view is absent or of another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
