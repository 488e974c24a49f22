/*
 * Binds the sales-order screen's views and event handlers to a SalesOrderActivity with Butter
 * Knife, and later undoes that binding. The constructor looks up each required view under the
 * source view and stores it in the target's fields. It wires click listeners, two text watchers
 * and a switch listener that call back into the target. Each view that gets a listener is also
 * kept in a field of this object so unbind can detach that listener. The constructor must run
 * before unbind, and unbind may succeed only once.
 */
package com.lannoren.android.module.work.trade.salesorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

/**
 * The type parameter lets the same binding serve any subclass of SalesOrderActivity, since it only
 * touches fields and methods declared there.
 */
public class SalesOrderActivity_ViewBinding<T extends SalesOrderActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value is what makes a second
   * unbind call throw.
   */
  protected T target;

  /**
   * Fields of this form hold the views that received a listener, so unbind can reach them after
   * the target's own fields are nulled.
   */
  private View view2131624853;

  private View view2131624854;

  private View view2131624859;

  /**
   * The watcher instance is kept because removeTextChangedListener only removes the exact object
   * that was added.
   */
  private TextWatcher view2131624859TextWatcher;

  private View view2131624498;

  private View view2131624863;

  private View view2131624867;

  private TextWatcher view2131624867TextWatcher;

  private View view2131624871;

  private View view2131624473;

  @UiThread
  public SalesOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.select_member, "field 'mSelectMember' and method 'selectMember'");
    // castView throws IllegalStateException if the found view is not a TextView.
    target.mSelectMember = Utils.castView(view, R.id.select_member, "field 'mSelectMember'", TextView.class);
    view2131624853 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so selectMember is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_goods, "field 'mSelectGoods' and method 'selectGoods'");
    target.mSelectGoods = Utils.castView(view, R.id.select_goods, "field 'mSelectGoods'", TextView.class);
    view2131624854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGoods();
      }
    });
    // These views get no listener, so findRequiredViewAsType does the lookup and cast in one step
    // and no reference is kept here.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mSummaryLayout = Utils.findRequiredViewAsType(source, R.id.layout_summary, "field 'mSummaryLayout'", LinearLayout.class);
    target.mSummaryAmount = Utils.findRequiredViewAsType(source, R.id.summary_amount, "field 'mSummaryAmount'", TextView.class);
    target.mSummaryNumber = Utils.findRequiredViewAsType(source, R.id.summary_number, "field 'mSummaryNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment_method, "field 'mPaymentMethod' and method 'paymentMethod'");
    target.mPaymentMethod = Utils.castView(view, R.id.payment_method, "field 'mPaymentMethod'", TextView.class);
    view2131624498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentMethod();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_amount, "field 'mEditAmount', method 'editDiscountAmount', and method 'editDiscountAmount'");
    target.mEditAmount = Utils.castView(view, R.id.edit_amount, "field 'mEditAmount'", EditText.class);
    view2131624859 = view;
    // Only onTextChanged does work, so the target sees the text on every edit, including edits
    // made from code.
    view2131624859TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.editDiscountAmount(p0);
        // castParam casts the CharSequence to Editable for the second editDiscountAmount overload
        // and throws IllegalStateException if it is not one.
        target.editDiscountAmount((Editable) Utils.castParam(p0, "onTextChanged", 0, "editDiscountAmount", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131624859TextWatcher);
    // The submit view is bound with no listener here.
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_available, "field 'mCouponAvailable' and method 'chooseCoupon'");
    target.mCouponAvailable = Utils.castView(view, R.id.coupon_available, "field 'mCouponAvailable'", TextView.class);
    view2131624863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCoupon();
      }
    });
    target.mCouponCount = Utils.findRequiredViewAsType(source, R.id.coupon_count, "field 'mCouponCount'", TextView.class);
    target.mFinalAmount = Utils.findRequiredViewAsType(source, R.id.final_amount, "field 'mFinalAmount'", TextView.class);
    target.mCouponLayout = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'mCouponLayout'", LinearLayout.class);
    // Both divider fields are plain View, so no cast is done.
    target.mDividerGoods = Utils.findRequiredView(source, R.id.divider_goods, "field 'mDividerGoods'");
    target.mCouponDivider = Utils.findRequiredView(source, R.id.divider_coupon, "field 'mCouponDivider'");
    view = Utils.findRequiredView(source, R.id.summary_payment_amount, "field 'mSummaryPaymentAmount', method 'editCreditAmount', and method 'editCreditAmount'");
    target.mSummaryPaymentAmount = Utils.castView(view, R.id.summary_payment_amount, "field 'mSummaryPaymentAmount'", EditText.class);
    view2131624867 = view;
    // Same pattern as the discount watcher, routing every change of the payment amount field to
    // editCreditAmount.
    view2131624867TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.editCreditAmount(p0);
        target.editCreditAmount((Editable) Utils.castParam(p0, "onTextChanged", 0, "editCreditAmount", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131624867TextWatcher);
    target.mSummaryPaymentMethod = Utils.findRequiredViewAsType(source, R.id.summary_payment_method, "field 'mSummaryPaymentMethod'", TextView.class);
    target.mCashAmount = Utils.findRequiredViewAsType(source, R.id.cash_amount, "field 'mCashAmount'", TextView.class);
    target.mPaymentConstitution1 = Utils.findRequiredViewAsType(source, R.id.layout_payment_constitution_1, "field 'mPaymentConstitution1'", LinearLayout.class);
    target.mPaymentConstitution2 = Utils.findRequiredViewAsType(source, R.id.layout_payment_constitution_2, "field 'mPaymentConstitution2'", LinearLayout.class);
    target.mPaymentOptions = Utils.findRequiredViewAsType(source, R.id.paymentoptions, "field 'mPaymentOptions'", PaymentOptionsLayout.class);
    // No field of the target receives this switch, so view2131624871 is the only reference kept to
    // it.
    view = Utils.findRequiredView(source, R.id.switch_delivery, "method 'delivery'");
    view2131624871 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes the switch's new checked state to delivery.
        target.delivery(p1);
      }
    });
    // The cancel id is looked up through com.lannoren.android.R rather than the imported R class.
    view = Utils.findRequiredView(source, com.lannoren.android.R.id.cancel, "method 'cancel'");
    view2131624473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the null check and the clearing below on the same reference.
    T target = this.target;
    // A second unbind call ends here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the bound fields keeps the target from holding views after unbinding.
    target.mSelectMember = null;
    target.mSelectGoods = null;
    target.mContainer = null;
    target.mSummaryLayout = null;
    target.mSummaryAmount = null;
    target.mSummaryNumber = null;
    target.mPaymentMethod = null;
    target.mEditAmount = null;
    target.mSubmit = null;
    target.mCouponAvailable = null;
    target.mCouponCount = null;
    target.mFinalAmount = null;
    target.mCouponLayout = null;
    target.mDividerGoods = null;
    target.mCouponDivider = null;
    target.mSummaryPaymentAmount = null;
    target.mSummaryPaymentMethod = null;
    target.mCashAmount = null;
    target.mPaymentConstitution1 = null;
    target.mPaymentConstitution2 = null;
    target.mPaymentOptions = null;

    // Each listener is an anonymous class that captured target, so detaching them drops those
    // references to the activity.
    view2131624853.setOnClickListener(null);
    view2131624853 = null;
    view2131624854.setOnClickListener(null);
    view2131624854 = null;
    view2131624498.setOnClickListener(null);
    view2131624498 = null;
    ((TextView) view2131624859).removeTextChangedListener(view2131624859TextWatcher);
    // The watcher is removed before its field and the view field are nulled, because removal needs
    // both references.
    view2131624859TextWatcher = null;
    view2131624859 = null;
    view2131624863.setOnClickListener(null);
    view2131624863 = null;
    ((TextView) view2131624867).removeTextChangedListener(view2131624867TextWatcher);
    view2131624867TextWatcher = null;
    view2131624867 = null;
    ((CompoundButton) view2131624871).setOnCheckedChangeListener(null);
    view2131624871 = null;
    view2131624473.setOnClickListener(null);
    view2131624473 = null;

    // Cleared last, so a failure partway through leaves target set and unbind can be retried.
    this.target = null;
  }
}
