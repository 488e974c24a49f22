/*
 * Binds the six views of one goods row into an adapter ViewHolder. The constructor looks up each
 * id in the row view and assigns it to the matching holder field, and unbind nulls the same
 * fields. The holder constructor triggers this binding, so it runs once per inflated row, not
 * again for recycled rows. A second unbind throws IllegalStateException. There are no click
 * handlers here, so unbind has no listener to remove.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class MallOrderDetailGoodsAdapter$ViewHolder_ViewBinding<T extends MallOrderDetailGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread public MallOrderDetailGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row layout or
    // has another view type.
    target.img = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'img'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.goods_base_info, "field 'info'", TextView.class);
    target.packing = Utils.findRequiredViewAsType(source, R.id.goods_packing, "field 'packing'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'price'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'number'", TextView.class);
    target.finalAmount = Utils.findRequiredViewAsType(source, R.id.final_amount, "field 'finalAmount'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.img = null;
    target.info = null;
    target.packing = null;
    target.price = null;
    target.number = null;
    target.finalAmount = null;

    this.target = null;
  }
}
