/*
 * Binds the fragment's tab layout and order list from its inflated view and clears them again on
 * unbind. The constructor fails if either view is missing or has the wrong type, and unbind may
 * run only once per binding.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lannoren.android.widget.NDBRecyclerView;
import com.lannoren.ndb.android.R;

public class MallOrderListFragment_ViewBinding<T extends MallOrderListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MallOrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_order_type, "field 'mTabLayout'", CommonTabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mRecyclerView'", NDBRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected instead of being ignored, because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
