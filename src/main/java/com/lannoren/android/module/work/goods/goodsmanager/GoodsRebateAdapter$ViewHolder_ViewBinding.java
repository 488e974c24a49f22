/*
 * Wires the three views of one rebate row into a GoodsRebateAdapter.ViewHolder by id, failing at
 * once if an id is missing from the row layout, and clears those fields again on unbind.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsRebateAdapter$ViewHolder_ViewBinding<T extends GoodsRebateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsRebateAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rebateTitle = Utils.findRequiredViewAsType(source, R.id.rebate_title, "field 'rebateTitle'", TextView.class);
    target.rebateCategory = Utils.findRequiredViewAsType(source, R.id.rebate_category, "field 'rebateCategory'", TextView.class);
    target.selectCategory = Utils.findRequiredView(source, R.id.select_category, "field 'selectCategory'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rebateTitle = null;
    target.rebateCategory = null;
    target.selectCategory = null;

    this.target = null;
  }
}
