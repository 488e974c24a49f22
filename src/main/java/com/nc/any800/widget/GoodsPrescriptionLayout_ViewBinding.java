/*
 * Butter Knife binding for GoodsPrescriptionLayout: the constructor fills the header view and
 * goods container fields from the inflated source view, and unbind nulls them and drops the
 * target.
 */
package com.nc.any800.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsPrescriptionLayout_ViewBinding<T extends GoodsPrescriptionLayout> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsPrescriptionLayout_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both ids.
    target.mGoodsPresciptionItemView = Utils.findRequiredViewAsType(source, R.id.mGoodsPresciptionItemView, "field 'mGoodsPresciptionItemView'", GoodsPresciptionItemView.class);
    target.mGoodsContainer = Utils.findRequiredViewAsType(source, R.id.mGoodsContainer, "field 'mGoodsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGoodsPresciptionItemView = null;
    target.mGoodsContainer = null;

    this.target = null;
  }
}
