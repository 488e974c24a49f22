/*
 * Binds the views of an inflated order footer into the fields of an OrderDetailFootLayout, and
 * forwards typing in the discount field to the target's editDiscountAmount. The constructor looks
 * up each required view by id and casts it to the field's type. It keeps the target, the discount
 * view and its watcher so that unbind can undo exactly what was wired. unbind must run once per
 * binding: it nulls every bound field, detaches the watcher and clears the target, and a second
 * call throws IllegalStateException.
 */
package com.lannoren.android.module.work.trade.commonorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class OrderDetailFootLayout_ViewBinding<T extends OrderDetailFootLayout> implements Unbinder {
  protected T target;

  /**
   * Kept alongside the watcher so unbind can remove this exact listener instance from the same
   * view.
   */
  private View discountView;
  private TextWatcher discountTextWatcher;

  @UiThread
  public OrderDetailFootLayout_ViewBinding(final T target, View source) {
    this.target = target;

    target.orderPriceText = Utils.findRequiredViewAsType(source, R.id.order_goods_price, "field 'orderPriceText'", TextView.class);
    target.orderDeliverText = Utils.findRequiredViewAsType(source, R.id.order_deliver, "field 'orderDeliverText'", TextView.class);
    target.orderPayText = Utils.findRequiredViewAsType(source, R.id.order_pay, "field 'orderPayText'", TextView.class);
    View view;
    // Fetched untyped first because the one view serves both as the mTextDiscount field and as the
    // source of the text listener, so the error message names the field and the method.
    view = Utils.findRequiredView(source, R.id.discount, "field 'mTextDiscount', method 'editDiscountAmount', and method 'editDiscountAmount'");
    target.mTextDiscount = Utils.castView(view, R.id.discount, "field 'mTextDiscount'", EditText.class);
    discountView = view;
    // Only onTextChanged does any work; beforeTextChanged and afterTextChanged are left empty.
    discountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Each text change invokes editDiscountAmount twice: first with the raw CharSequence, then
        // with the same value cast to Editable through castParam, which names the listener and
        // parameter in its error if the cast fails.
        target.editDiscountAmount(p0);
        target.editDiscountAmount((Editable) Utils.castParam(p0, "onTextChanged", 0, "editDiscountAmount", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(discountTextWatcher);
    // The remaining lookups follow the same pattern: each id must exist in source with a view of
    // the stated type, or the lookup fails with the quoted field name.
    target.mTextFinalAmount = Utils.findRequiredViewAsType(source, R.id.order_preference_price, "field 'mTextFinalAmount'", TextView.class);
    target.preferenceLayout = Utils.findRequiredViewAsType(source, R.id.order_preference_layout, "field 'preferenceLayout'", LinearLayout.class);
    target.goodsNumText = Utils.findRequiredViewAsType(source, R.id.order_goods_num, "field 'goodsNumText'", TextView.class);
    target.priceTitle1 = Utils.findRequiredViewAsType(source, R.id.price_title_1, "field 'priceTitle1'", TextView.class);
    target.priceTitle2 = Utils.findRequiredViewAsType(source, R.id.price_title_2, "field 'priceTitle2'", TextView.class);
    target.orderPayLayout = Utils.findRequiredViewAsType(source, R.id.order_pay_layout, "field 'orderPayLayout'", LinearLayout.class);
    target.showOldOrder = Utils.findRequiredViewAsType(source, R.id.show_old_order, "field 'showOldOrder'", LinearLayout.class);
    target.mPaymentConstitutionLayout1 = Utils.findRequiredViewAsType(source, R.id.layout_payment_constitution_1, "field 'mPaymentConstitutionLayout1'", LinearLayout.class);
    target.mPaymentConstitutionLayout2 = Utils.findRequiredViewAsType(source, R.id.layout_payment_constitution_2, "field 'mPaymentConstitutionLayout2'", LinearLayout.class);
    target.mCashAmount = Utils.findRequiredViewAsType(source, R.id.cash_amount, "field 'mCashAmount'", TextView.class);
    target.mPaymentAmount = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'mPaymentAmount'", TextView.class);
    target.mPaymentTitle = Utils.findRequiredViewAsType(source, R.id.payment_title, "field 'mPaymentTitle'", TextView.class);
    target.couponText = Utils.findRequiredViewAsType(source, R.id.coupon_amount, "field 'couponText'", TextView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'couponLayout'", LinearLayout.class);
    target.rebateAmount = Utils.findRequiredViewAsType(source, R.id.rebate_amount, "field 'rebateAmount'", TextView.class);
    target.rebateLayout = Utils.findRequiredViewAsType(source, R.id.rebate_layout, "field 'rebateLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so a repeated unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderPriceText = null;
    target.orderDeliverText = null;
    target.orderPayText = null;
    target.mTextDiscount = null;
    target.mTextFinalAmount = null;
    target.preferenceLayout = null;
    target.goodsNumText = null;
    target.priceTitle1 = null;
    target.priceTitle2 = null;
    target.orderPayLayout = null;
    target.showOldOrder = null;
    target.mPaymentConstitutionLayout1 = null;
    target.mPaymentConstitutionLayout2 = null;
    target.mCashAmount = null;
    target.mPaymentAmount = null;
    target.mPaymentTitle = null;
    target.couponText = null;
    target.couponLayout = null;
    target.rebateAmount = null;
    target.rebateLayout = null;

    ((TextView) discountView).removeTextChangedListener(discountTextWatcher);
    // The watcher is detached before these references are dropped; dropping them first would leave
    // the listener attached to the view.
    discountTextWatcher = null;
    discountView = null;

    // Clearing the target last arms the guard above for any later unbind call.
    this.target = null;
  }
}
