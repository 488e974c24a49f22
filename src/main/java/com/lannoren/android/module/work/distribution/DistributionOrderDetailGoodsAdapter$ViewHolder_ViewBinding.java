/*
 * Binds the six view fields of one goods row holder to views inside a row, and nulls them on
 * unbind. The goods adapter's ViewHolder constructor triggers this through ButterKnife.bind with a
 * freshly inflated row. Each inflated row view therefore gets its own holder and binding.
 */
package com.lannoren.android.module.work.distribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class DistributionOrderDetailGoodsAdapter$ViewHolder_ViewBinding<T extends DistributionOrderDetailGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DistributionOrderDetailGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These ids match the ViewHolder's @BindView annotations. A missing view, or one of another
    // class, fails with the quoted field name.
    target.img = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'img'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.goods_base_info, "field 'info'", TextView.class);
    target.packing = Utils.findRequiredViewAsType(source, R.id.goods_packing, "field 'packing'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'price'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'number'", TextView.class);
    target.finalAmount = Utils.findRequiredViewAsType(source, R.id.final_amount, "field 'finalAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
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
