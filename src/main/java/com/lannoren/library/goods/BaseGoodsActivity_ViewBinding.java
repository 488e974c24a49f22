/*
 * Binds a BaseGoodsActivity's fields to views in a source hierarchy and routes their clicks and
 * touches to the target's methods. The constructor looks up each view by id, casts it to the
 * field's type and assigns it. Four views also receive a debounced click listener or a touch
 * listener and are kept in this binder's fields. unbind nulls every field it set, removes those
 * four listeners and drops the target, so a second call throws IllegalStateException. Every id
 * must be present in the source, since each lookup is required.
 */
package com.lannoren.library.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.HNCommonItemView;
import com.lannoren.library.prepayment.R;

public class BaseGoodsActivity_ViewBinding<T extends BaseGoodsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind tests it to detect a repeat call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this view; the same holds for the next
   * three fields.
   */
  private View view2131493040;

  private View view2131493060;

  private View view2131493028;

  private View view2131493058;

  @UiThread
  public BaseGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that needs a handler as well as, or instead of, a field.
    View view;
    // A missing id makes the lookup throw with the quoted description instead of assigning null.
    target.mGoSelectGoods = Utils.findRequiredViewAsType(source, R.id.go_select_goods, "field 'mGoSelectGoods'", ImageView.class);
    target.registrationNumberTxt = Utils.findRequiredViewAsType(source, R.id.registration_number, "field 'registrationNumberTxt'", TextView.class);
    target.mGoodsContentEt = Utils.findRequiredViewAsType(source, R.id.goods_content, "field 'mGoodsContentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goods_content_unit, "field 'mGoodsContentUnitTxt' and method 'chooseGoodsContentUnit'");
    target.mGoodsContentUnitTxt = Utils.castView(view, R.id.goods_content_unit, "field 'mGoodsContentUnitTxt'", TextView.class);
    view2131493040 = view;
    // Debouncing ignores a click that follows another too closely, so a double tap does not call
    // chooseGoodsContentUnit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGoodsContentUnit();
      }
    });
    target.mAddImageRV = Utils.findRequiredViewAsType(source, R.id.rv_add_image, "field 'mAddImageRV'", RecyclerView.class);
    target.mNitrogenEt = Utils.findRequiredViewAsType(source, R.id.edit_nitrogen, "field 'mNitrogenEt'", EditText.class);
    target.mPhosphorusEt = Utils.findRequiredViewAsType(source, R.id.edit_phosphorus, "field 'mPhosphorusEt'", EditText.class);
    target.mPotassiumEt = Utils.findRequiredViewAsType(source, R.id.edit_potassium, "field 'mPotassiumEt'", EditText.class);
    target.mHuafeiExtraLayout = Utils.findRequiredView(source, R.id.huafei_extra_layout, "field 'mHuafeiExtraLayout'");
    view = Utils.findRequiredView(source, R.id.btn_putaway, "field 'mPutawayToggleBtn' and method 'touchPutawayToggle'");
    target.mPutawayToggleBtn = Utils.castView(view, R.id.btn_putaway, "field 'mPutawayToggleBtn'", ToggleButton.class);
    view2131493060 = view;
    // A touch listener rather than a click listener: when the target returns true, the event is
    // consumed before the ToggleButton handles it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchPutawayToggle(p0, p1);
      }
    });
    target.mPutawayLayout = Utils.findRequiredView(source, R.id.ptuaway_layout, "field 'mPutawayLayout'");
    target.classifyTxt = Utils.findRequiredViewAsType(source, R.id.add_goods_classify_text, "field 'classifyTxt'", HNCommonItemView.class);
    target.toxicityTxt = Utils.findRequiredViewAsType(source, R.id.add_goods_toxicity_text, "field 'toxicityTxt'", HNCommonItemView.class);
    target.formulationTxt = Utils.findRequiredViewAsType(source, R.id.add_goods_formulation_text, "field 'formulationTxt'", HNCommonItemView.class);
    target.manufactureDateTxt = Utils.findRequiredViewAsType(source, R.id.add_goods_manufacture_date, "field 'manufactureDateTxt'", HNCommonItemView.class);
    target.validityTxt = Utils.findRequiredViewAsType(source, R.id.add_goods_effective_date, "field 'validityTxt'", HNCommonItemView.class);
    // Bound for its handler only; no field of the target receives this view.
    view = Utils.findRequiredView(source, R.id.go_select_goods_layout, "method 'clickSelectGoods'");
    view2131493028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.hot_sale_toggle, "method 'touchHotSaleToggle'");
    view2131493058 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchHotSaleToggle(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeat calls fail here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGoSelectGoods = null;
    target.registrationNumberTxt = null;
    target.mGoodsContentEt = null;
    target.mGoodsContentUnitTxt = null;
    target.mAddImageRV = null;
    target.mNitrogenEt = null;
    target.mPhosphorusEt = null;
    target.mPotassiumEt = null;
    target.mHuafeiExtraLayout = null;
    target.mPutawayToggleBtn = null;
    target.mPutawayLayout = null;
    target.classifyTxt = null;
    target.toxicityTxt = null;
    target.formulationTxt = null;
    target.manufactureDateTxt = null;
    target.validityTxt = null;

    // Detaching the listeners stops these views from holding handlers that reference the target.
    view2131493040.setOnClickListener(null);
    view2131493040 = null;
    view2131493060.setOnTouchListener(null);
    view2131493060 = null;
    view2131493028.setOnClickListener(null);
    view2131493028 = null;
    view2131493058.setOnTouchListener(null);
    view2131493058 = null;

    // Cleared last, this marks the binding as released.
    this.target = null;
  }
}
