/*
 * Binds the detail activity's views. The constructor looks up each required view by id in the
 * given source view, assigns it to the matching field of the target, and wires the confirm button
 * to clickConfirmBtn. unbind reverses this by nulling every bound field and removing the click
 * listener. It can run only once: a second call throws IllegalStateException. Because the binding
 * writes the activity's fields directly, those fields cannot be private.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.HnTextView;
import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.ndb.android.R;

/**
 * T admits the activity or any subclass of it as the binding target.
 */
public class MallOrderDetailActivity_ViewBinding<T extends MallOrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the click listener after target.mConfirmBtn has been nulled.
   */
  private View confirmBtnView;

  @UiThread public MallOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field in the quoted description when the id is
    // missing from the layout or the view has another type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mSupplierName = Utils.findRequiredViewAsType(source, R.id.supplier_name, "field 'mSupplierName'", TextView.class);
    target.mContacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'mContacts'", TextView.class);
    target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'mOrderDate'", TextView.class);
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumber'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mOrderStatus'", TextView.class);
    target.mAddresseeName = Utils.findRequiredViewAsType(source, R.id.addressee_name, "field 'mAddresseeName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.addressee_address, "field 'mAddress'", TextView.class);
    target.mAddresseePhone = Utils.findRequiredViewAsType(source, R.id.addressee_phone, "field 'mAddresseePhone'", TextView.class);
    target.mGoodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'mGoodsList'", AdaptiveListView.class);
    target.mGoodsTotal = Utils.findRequiredViewAsType(source, R.id.goods_total, "field 'mGoodsTotal'", HnTextView.class);
    target.mOrderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'mOrderAmount'", HnTextView.class);
    target.mPaymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'mPaymentMethod'", HnTextView.class);
    target.mInvoice = Utils.findRequiredViewAsType(source, R.id.invoice, "field 'mInvoice'", TextView.class);
    // mInvoiceLayout is declared as a plain View, so no type check or cast is needed.
    target.mInvoiceLayout = Utils.findRequiredView(source, R.id.layout_invoice, "field 'mInvoiceLayout'");
    target.mTaxNo = Utils.findRequiredViewAsType(source, R.id.taxNo, "field 'mTaxNo'", TextView.class);
    View view;
    // The confirm view is looked up once and then used both for the field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmBtn' and method 'clickConfirmBtn'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    // The debouncing listener ignores rapid repeat clicks, which keeps a double tap from sending
    // two receipt confirmations or opening two payment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickConfirmBtn();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mScrollView = null;
    target.mSupplierName = null;
    target.mContacts = null;
    target.mOrderDate = null;
    target.mOrderNumber = null;
    target.mOrderStatus = null;
    target.mAddresseeName = null;
    target.mAddress = null;
    target.mAddresseePhone = null;
    target.mGoodsList = null;
    target.mGoodsTotal = null;
    target.mOrderAmount = null;
    target.mPaymentMethod = null;
    target.mInvoice = null;
    target.mInvoiceLayout = null;
    target.mTaxNo = null;
    target.mConfirmBtn = null;

    // Removing the listener drops its reference to the target, which the anonymous listener
    // captured in the constructor.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    this.target = null;
  }
}
