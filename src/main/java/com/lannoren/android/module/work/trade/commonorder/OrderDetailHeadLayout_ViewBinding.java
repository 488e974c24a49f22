/*
 * Copies nine views, found by id in source, into the package-visible fields of an
 * OrderDetailHeadLayout. unbind nulls the same nine fields and then clears the target. The
 * constructor must run on the UI thread, and unbind may be called only once.
 */
package com.lannoren.android.module.work.trade.commonorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class OrderDetailHeadLayout_ViewBinding<T extends OrderDetailHeadLayout> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailHeadLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source and the view to be of the given type.
    // Otherwise it fails and names the field in its message.
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'orderDate'", TextView.class);
    target.orderPerson = Utils.findRequiredViewAsType(source, R.id.order_person, "field 'orderPerson'", TextView.class);
    target.orderPhone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'orderPhone'", TextView.class);
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.name_customer = Utils.findRequiredViewAsType(source, R.id.name_customer, "field 'name_customer'", TextView.class);
    target.name_partner = Utils.findRequiredViewAsType(source, R.id.name_partner, "field 'name_partner'", TextView.class);
    target.layout_partner = Utils.findRequiredViewAsType(source, R.id.layout_partner, "field 'layout_partner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderNumber = null;
    target.orderDate = null;
    target.orderPerson = null;
    target.orderPhone = null;
    target.orderAddress = null;
    target.orderStatus = null;
    target.name_customer = null;
    target.name_partner = null;
    target.layout_partner = null;

    // Clearing the target is what makes the guard above reject repeated calls.
    this.target = null;
  }
}
