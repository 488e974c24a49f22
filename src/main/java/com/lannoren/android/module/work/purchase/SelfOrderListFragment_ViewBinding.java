/*
 * Binds the tab layout and the recycler view of SelfOrderListFragment by id and clears both on
 * unbind. Both views are required, so a layout missing either id makes the constructor throw. A
 * second unbind also throws, because target is already null.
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

public class SelfOrderListFragment_ViewBinding<T extends SelfOrderListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SelfOrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_order_type, "field 'mTabLayout'", CommonTabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mRecyclerView'", NDBRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
