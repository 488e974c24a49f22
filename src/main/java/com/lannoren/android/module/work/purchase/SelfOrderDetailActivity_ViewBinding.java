/*
 * Binds the views of SelfOrderDetailActivity to its annotated fields and clears them again. The
 * constructor looks up each view by id in the given root and casts it to the field's type.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has another type, and names
 * the field in the message. unbind may be called once; after it, the activity's view fields are
 * null.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.HnTextView;
import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.ndb.android.R;

public class SelfOrderDetailActivity_ViewBinding<T extends SelfOrderDetailActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SelfOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id here must exist in the activity's content layout, because each lookup is required
    // rather than optional.
    target.mSupplierName = Utils.findRequiredViewAsType(source, R.id.supplier_name, "field 'mSupplierName'", TextView.class);
    target.mContacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'mContacts'", TextView.class);
    target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'mOrderDate'", TextView.class);
    target.mOrderDateLabel = Utils.findRequiredViewAsType(source, R.id.order_date_label, "field 'mOrderDateLabel'", TextView.class);
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumber'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'mOrderStatus'", TextView.class);
    target.mGoodsLV = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'mGoodsLV'", AdaptiveListView.class);
    target.mGoodsTotal = Utils.findRequiredViewAsType(source, R.id.goods_total, "field 'mGoodsTotal'", HnTextView.class);
    target.mFinalAmount = Utils.findRequiredViewAsType(source, R.id.final_amount, "field 'mFinalAmount'", HnTextView.class);
    target.mCreditAmount = Utils.findRequiredViewAsType(source, R.id.credit_amount, "field 'mCreditAmount'", HnTextView.class);
    target.mReceivedAmount = Utils.findRequiredViewAsType(source, R.id.received_amount, "field 'mReceivedAmount'", HnTextView.class);
    target.mSettleMethod = Utils.findRequiredViewAsType(source, R.id.settle_method, "field 'mSettleMethod'", HnTextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", HnTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the view tree. Any use of these fields
    // after this throws NullPointerException.
    target.mSupplierName = null;
    target.mContacts = null;
    target.mOrderDate = null;
    target.mOrderDateLabel = null;
    target.mOrderNumber = null;
    target.mOrderStatus = null;
    target.mGoodsLV = null;
    target.mGoodsTotal = null;
    target.mFinalAmount = null;
    target.mCreditAmount = null;
    target.mReceivedAmount = null;
    target.mSettleMethod = null;
    target.mRemark = null;

    this.target = null;
  }
}
