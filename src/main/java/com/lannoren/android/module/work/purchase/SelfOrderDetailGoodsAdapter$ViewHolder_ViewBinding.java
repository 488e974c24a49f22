/*
 * Binds the four text views of one goods row to a SelfOrderDetailGoodsAdapter.ViewHolder and
 * clears them on unbind. Each lookup is required, so the row layout must contain all four ids as
 * TextViews, or the constructor throws and names the missing field.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class SelfOrderDetailGoodsAdapter$ViewHolder_ViewBinding<T extends SelfOrderDetailGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelfOrderDetailGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.goods_base_info, "field 'info'", TextView.class);
    target.speci = Utils.findRequiredViewAsType(source, R.id.goods_specification, "field 'speci'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'number'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.info = null;
    target.speci = null;
    target.number = null;
    target.price = null;

    this.target = null;
  }
}
