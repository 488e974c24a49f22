/*
 * Wires a PrescriptionDetailGoodsAdapter.ViewHolder to the views of one inflated goods row and
 * later clears those references. The constructor looks up each row view by id in the source view
 * and stores it in the matching holder field. unbind nulls every field and the stored target, so
 * one binding instance can be unbound only once.
 */
package com.lannoren.android.module.work.prescription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class PrescriptionDetailGoodsAdapter$ViewHolder_ViewBinding<T extends PrescriptionDetailGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PrescriptionDetailGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has another type, so the row layout must contain all ten ids.
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    target.goods_brand = Utils.findRequiredViewAsType(source, R.id.goods_brand, "field 'goods_brand'", TextView.class);
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
    target.goods_speci = Utils.findRequiredViewAsType(source, R.id.goods_specification, "field 'goods_speci'", TextView.class);
    target.goods_number = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'goods_number'", TextView.class);
    target.use_explain = Utils.findRequiredViewAsType(source, R.id.use_explain, "field 'use_explain'", TextView.class);
    target.dosage = Utils.findRequiredViewAsType(source, R.id.dosage, "field 'dosage'", TextView.class);
    target.warning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warning'", TextView.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.toggle_use_explain, "field 'toggle'", ToggleButton.class);
    // Only this view is bound as a plain View, because the adapter uses it just as a click area.
    target.useExplainLayout = Utils.findRequiredView(source, R.id.use_explain_layout, "field 'useExplainLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goods_name = null;
    target.goods_brand = null;
    target.goods_price = null;
    target.goods_speci = null;
    target.goods_number = null;
    target.use_explain = null;
    target.dosage = null;
    target.warning = null;
    target.toggle = null;
    target.useExplainLayout = null;

    this.target = null;
  }
}
