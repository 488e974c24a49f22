/*
 * Connects PurchaseOrderInfoActivity's view fields to views found in a given source view and wires
 * the confirm button to clickConfirmReceipt; unbind undoes both. The constructor must run on the
 * UI thread once the layout exists. Every lookup is required: ButterKnife's lookups throw if an id
 * is absent or if the view has another class. unbind releases every field and the click listener,
 * and it may run only once.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.HnTextView;
import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.ndb.android.R;

public class PurchaseOrderInfoActivity_ViewBinding<T extends PurchaseOrderInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm view so that unbind can still remove its click listener after the target's
   * field has been cleared.
   */
  private View view2131624108;

  @UiThread
  public PurchaseOrderInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumber'", TextView.class);
    target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'mOrderDate'", TextView.class);
    target.mOrderSupplierName = Utils.findRequiredViewAsType(source, R.id.supplier_name, "field 'mOrderSupplierName'", TextView.class);
    target.mOrderSupplierPhone = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'mOrderSupplierPhone'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mOrderStatus'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'mListView'", AdaptiveListView.class);
    target.mOrderTotal = Utils.findRequiredViewAsType(source, R.id.goods_total, "field 'mOrderTotal'", HnTextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // One lookup serves both the mConfirmBtn field and the click handler, so the listener goes on
    // the same view instance the field holds.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmBtn' and method 'clickConfirmReceipt'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm, "field 'mConfirmBtn'", TextView.class);
    view2131624108 = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a quick double tap reaches clickConfirmReceipt once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirmReceipt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderNumber = null;
    target.mOrderDate = null;
    target.mOrderSupplierName = null;
    target.mOrderSupplierPhone = null;
    target.mOrderStatus = null;
    target.mListView = null;
    target.mOrderTotal = null;
    target.mScrollView = null;
    target.mConfirmBtn = null;

    // Removing the listener drops the anonymous class's hold on target from the view.
    view2131624108.setOnClickListener(null);
    view2131624108 = null;

    this.target = null;
  }
}
