/*
 * Butter Knife binding that sets GoodsRebateActivity's mGoodsRebateRV to the rv_goods_rebate
 * RecyclerView in the source view and clears it again in unbind.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

/**
 * Binds the views of GoodsRebateActivity.
 */
public class GoodsRebateActivity_ViewBinding<T extends GoodsRebateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsRebateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a RecyclerView, so a layout
    // mismatch fails at bind time.
    target.mGoodsRebateRV = Utils.findRequiredViewAsType(source, R.id.rv_goods_rebate, "field 'mGoodsRebateRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGoodsRebateRV = null;

    this.target = null;
  }
}
