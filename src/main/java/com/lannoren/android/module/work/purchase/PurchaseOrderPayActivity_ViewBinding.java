/*
 * Connects PurchaseOrderPayActivity's view fields and click handlers to its layout, and clears
 * them again. The constructor looks up each required view by id and stores it in the target's
 * fields. It also attaches debouncing click listeners that call clickWallet, clickAlipay and
 * confirmPay. It keeps its own references to the three clickable views so that unbind can detach
 * their listeners. unbind clears everything, and a second call throws.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class PurchaseOrderPayActivity_ViewBinding<T extends PurchaseOrderPayActivity> implements Unbinder {
  /**
   * Set to null by unbind; this null value is the flag unbind checks to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; layout_alipay and confirm_pay have no field in
   * the activity.
   */
  private View mWalletLayoutView;

  private View mAlipayLayoutView;

  private View mConfirmPayView;

  @UiThread
  public PurchaseOrderPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup makes binding fail at once when the id is missing or has the wrong type,
    // instead of leaving a null field for later code to hit.
    target.mSupplierName = Utils.findRequiredViewAsType(source, R.id.supplier_name, "field 'mSupplierName'", TextView.class);
    target.mPaymentPrice = Utils.findRequiredViewAsType(source, R.id.payment_price, "field 'mPaymentPrice'", TextView.class);
    target.mCheckAlipay = Utils.findRequiredViewAsType(source, R.id.checkbox_alipay, "field 'mCheckAlipay'", ImageView.class);
    target.mCheckWallet = Utils.findRequiredViewAsType(source, R.id.checkbox_wallet, "field 'mCheckWallet'", ImageView.class);
    // The layout_wallet view is both a field and a click target, so one lookup serves both
    // purposes.
    view = Utils.findRequiredView(source, R.id.layout_wallet, "field 'mWalletLayout' and method 'clickWallet'");
    target.mWalletLayout = view;
    mWalletLayoutView = view;
    // The debouncing listener ignores taps that arrive in quick succession. This keeps a double
    // tap from running the handler twice, which matters most for confirmPay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWallet();
      }
    });
    target.mWalletImage = Utils.findRequiredViewAsType(source, R.id.img_wallet, "field 'mWalletImage'", ImageView.class);
    target.mWalletTitle = Utils.findRequiredViewAsType(source, R.id.title_wallet, "field 'mWalletTitle'", TextView.class);
    target.mWalletAmount = Utils.findRequiredViewAsType(source, R.id.wallet_amount, "field 'mWalletAmount'", TextView.class);
    // layout_alipay is bound only for its click and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.layout_alipay, "method 'clickAlipay'");
    mAlipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_pay, "method 'confirmPay'");
    mConfirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSupplierName = null;
    target.mPaymentPrice = null;
    target.mCheckAlipay = null;
    target.mCheckWallet = null;
    target.mWalletLayout = null;
    target.mWalletImage = null;
    target.mWalletTitle = null;
    target.mWalletAmount = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer refer to the activity.
    mWalletLayoutView.setOnClickListener(null);
    mWalletLayoutView = null;
    mAlipayLayoutView.setOnClickListener(null);
    mAlipayLayoutView = null;
    mConfirmPayView.setOnClickListener(null);
    mConfirmPayView = null;

    this.target = null;
  }
}
