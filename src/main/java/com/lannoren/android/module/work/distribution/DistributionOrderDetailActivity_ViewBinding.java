/*
 * Connects the detail screen's twelve view fields to views in its inflated layout, and clears them
 * on unbind. Each lookup goes through findRequiredViewAsType, which finds the view by id and casts
 * it to the listed class. It reports the quoted field name if the view is absent or of another
 * type. The fields are package-private in the activity, which lets this same-package class assign
 * them directly.
 */
package com.lannoren.android.module.work.distribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.HnTextView;
import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.ndb.android.R;

public class DistributionOrderDetailActivity_ViewBinding<T extends DistributionOrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DistributionOrderDetailActivity_ViewBinding(T target, View source) {
    // Kept only so that unbind can clear the fields of this same instance.
    this.target = target;

    // The class given in each lookup must match the activity's field type. Here that is TextView,
    // HnTextView or AdaptiveListView.
    target.mSupplierName = Utils.findRequiredViewAsType(source, R.id.supplier_name, "field 'mSupplierName'", TextView.class);
    target.mContacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'mContacts'", HnTextView.class);
    target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'mOrderDate'", HnTextView.class);
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumber'", HnTextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mOrderStatus'", HnTextView.class);
    target.mAddresseeInfo = Utils.findRequiredViewAsType(source, R.id.addressee_info, "field 'mAddresseeInfo'", HnTextView.class);
    // Bound like the others even though the activity shows it for only one delivery method; the
    // lookup needs the view present in the layout whatever its visibility.
    target.mStoreInfo = Utils.findRequiredViewAsType(source, R.id.store_info, "field 'mStoreInfo'", HnTextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mGoodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'mGoodsList'", AdaptiveListView.class);
    target.mGoodsTotal = Utils.findRequiredViewAsType(source, R.id.goods_total, "field 'mGoodsTotal'", HnTextView.class);
    target.mOrderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'mOrderAmount'", HnTextView.class);
    target.mPaymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'mPaymentMethod'", HnTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSupplierName = null;
    target.mContacts = null;
    target.mOrderDate = null;
    target.mOrderNumber = null;
    target.mOrderStatus = null;
    target.mAddresseeInfo = null;
    target.mStoreInfo = null;
    target.mAddress = null;
    target.mGoodsList = null;
    target.mGoodsTotal = null;
    target.mOrderAmount = null;
    target.mPaymentMethod = null;

    // Clearing target is what marks this binding as already released.
    this.target = null;
  }
}
