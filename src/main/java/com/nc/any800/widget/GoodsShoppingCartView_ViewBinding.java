/*
 * ButterKnife binding that sets the target's goods container from the source view, and clears it
 * and the target on unbind. Calling unbind twice throws IllegalStateException.
 */
package com.nc.any800.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsShoppingCartView_ViewBinding<T extends GoodsShoppingCartView> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsShoppingCartView_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field when R.id.mGoodsContainer is absent or not a
    // LinearLayout.
    target.mGoodsContainer = Utils.findRequiredViewAsType(source, R.id.mGoodsContainer, "field 'mGoodsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGoodsContainer = null;

    this.target = null;
  }
}
