/*
 * Fills the adapter ViewHolder's date, divider, name, number and price fields from one inflated
 * row, and clears them on unbind. Every view is required, so a row layout that lacks one of these
 * ids, or holds a non-TextView under a text id, fails when the holder is built. unbind may run
 * only once; a second call throws IllegalStateException.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class PurchaseOrderManagementAdapter$ViewHolder_ViewBinding<T extends PurchaseOrderManagementAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PurchaseOrderManagementAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'date'", TextView.class);
    // The divider is looked up as a plain View, because the adapter only changes its visibility.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.name = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'number'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.date = null;
    target.divider = null;
    target.name = null;
    target.number = null;
    target.price = null;

    this.target = null;
  }
}
