/*
 * Finds the seven views of a GoodsItemPicker by id inside a source view and assigns them to the
 * dialog's package-visible fields. ButterKnife.bind(this, view) in GoodsItemPicker.init creates
 * it, with the inflated dialog_input_goods layout as the source. Every lookup is required, so that
 * layout must contain all seven ids with matching widget types, or construction throws and names
 * the field.
 */
package com.lannoren.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GoodsItemPicker_ViewBinding<T extends GoodsItemPicker> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsItemPicker_ViewBinding(T target, View source) {
    this.target = target;

    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.mPriceText, "field 'mPriceText'", EditText.class);
    target.mAmountText = Utils.findRequiredViewAsType(source, R.id.mAmountText, "field 'mAmountText'", EditText.class);
    target.mPickerConfirmed = Utils.findRequiredViewAsType(source, R.id.mPickerConfirmed, "field 'mPickerConfirmed'", Button.class);
    target.mPickerCanceled = Utils.findRequiredViewAsType(source, R.id.mPickerCanceled, "field 'mPickerCanceled'", Button.class);
    target.mPickerTotalAmount = Utils.findRequiredViewAsType(source, R.id.mPickerTotalAmount, "field 'mPickerTotalAmount'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears every field and then target, so the dialog's views are no longer held through
    // them, and a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPriceText = null;
    target.mAmountText = null;
    target.mPickerConfirmed = null;
    target.mPickerCanceled = null;
    target.mPickerTotalAmount = null;
    target.tv_price = null;
    target.tv_num = null;

    this.target = null;
  }
}
