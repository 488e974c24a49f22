/*
 * Looks up ten views of the prescription detail layout in `source` and assigns them to the
 * activity's fields. No listeners are attached, so `unbind` only clears those fields and the
 * stored target. Each lookup is required and typed, so a missing id or a mismatched view class
 * makes the constructor throw.
 */
package com.lannoren.android.module.work.prescription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.HnTextView;
import com.lannoren.ndb.android.R;

public class PrescriptionDetailActivity_ViewBinding<T extends PrescriptionDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PrescriptionDetailActivity_ViewBinding(T target, View source) {
    // The target is kept so `unbind` can clear its fields later.
    this.target = target;

    target.mPrescriptionName = Utils.findRequiredViewAsType(source, R.id.prescription_name, "field 'mPrescriptionName'", HnTextView.class);
    target.mPrescriptionSpec = Utils.findRequiredViewAsType(source, R.id.prescription_spec, "field 'mPrescriptionSpec'", HnTextView.class);
    target.mPrescriptionDesc = Utils.findRequiredViewAsType(source, R.id.prescription_desc, "field 'mPrescriptionDesc'", HnTextView.class);
    // Only the field is bound here; no click handler is attached to the save button by this class.
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.mSaveButton, "field 'mSaveButton'", Button.class);
    target.mHotSale = Utils.findRequiredViewAsType(source, R.id.prescription_hot_sale, "field 'mHotSale'", HnTextView.class);
    // The view with id `mChooseGoodsRow` is bound here as an `HnTextView` for the group title.
    target.mChooseGoodsGroupTitle = Utils.findRequiredViewAsType(source, R.id.mChooseGoodsRow, "field 'mChooseGoodsGroupTitle'", HnTextView.class);
    target.mActualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'mActualPrice'", TextView.class);
    target.mSalePrice = Utils.findRequiredViewAsType(source, R.id.sale_price, "field 'mSalePrice'", HnTextView.class);
    target.mIntegration = Utils.findRequiredViewAsType(source, R.id.prescription_integration, "field 'mIntegration'", HnTextView.class);
    target.mGoodsRV = Utils.findRequiredViewAsType(source, R.id.rv_prescription_goods, "field 'mGoodsRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` fails here because the first one sets `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field bound in the constructor, so the activity no longer holds these views.
    target.mPrescriptionName = null;
    target.mPrescriptionSpec = null;
    target.mPrescriptionDesc = null;
    target.mSaveButton = null;
    target.mHotSale = null;
    target.mChooseGoodsGroupTitle = null;
    target.mActualPrice = null;
    target.mSalePrice = null;
    target.mIntegration = null;
    target.mGoodsRV = null;

    // Marks the binding as cleared for the guard above.
    this.target = null;
  }
}
