/*
 * Binds the seven TextViews of a GoodsItemView to the views under a source view and clears them
 * again on unbind. No listeners are attached here; the delete click is set up by the item view
 * itself. Call unbind only once: after it, target is null and a second call throws.
 */
package com.nc.any800.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsItemView_ViewBinding<T extends GoodsItemView> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the message names
    // the field.
    target.goods_company = Utils.findRequiredViewAsType(source, R.id.goods_company, "field 'goods_company'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.goods_amount = Utils.findRequiredViewAsType(source, R.id.goods_amount, "field 'goods_amount'", TextView.class);
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
    target.goods_delete = Utils.findRequiredViewAsType(source, R.id.goods_delete, "field 'goods_delete'", TextView.class);
    target.brand_name = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'brand_name'", TextView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goods_company = null;
    target.price = null;
    target.goods_amount = null;
    target.total_amount = null;
    target.goods_delete = null;
    target.brand_name = null;
    target.goods_name = null;

    this.target = null;
  }
}
