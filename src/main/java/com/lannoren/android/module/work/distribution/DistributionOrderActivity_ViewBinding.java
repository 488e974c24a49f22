/*
 * Fills the list screen's two view fields from its inflated layout by id, and clears them again on
 * unbind. findRequiredViewAsType looks up each id and casts the view to the given class. It fails
 * with the quoted field name if the view is missing or of another type.
 */
package com.lannoren.android.module.work.distribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lannoren.android.widget.NDBRecyclerView;
import com.lannoren.ndb.android.R;

public class DistributionOrderActivity_ViewBinding<T extends DistributionOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DistributionOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_order_type, "field 'mTabLayout'", CommonTabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mRecyclerView'", NDBRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
