/*
 * Binds the purchase-record layout's time text, check-more label and row container onto the
 * target's fields, and clears them on unbind, which may run only once.
 */
package com.lannoren.android.module.work.vipservice.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class PurchaseRecordLayout_ViewBinding<T extends PurchaseRecordLayout> implements Unbinder {
  protected T target;

  @UiThread
  public PurchaseRecordLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view has another type, so the layout must
    // contain all three views.
    target.mPurchaseTime = Utils.findRequiredViewAsType(source, R.id.text_purchase_time, "field 'mPurchaseTime'", TextView.class);
    target.mCheckMoreLabel = Utils.findRequiredViewAsType(source, R.id.label_checkmore_purchase, "field 'mCheckMoreLabel'", RelativeLayout.class);
    target.mPurchaseRecordView = Utils.findRequiredViewAsType(source, R.id.purchase_record, "field 'mPurchaseRecordView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because this.target is nulled at the end, any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPurchaseTime = null;
    target.mCheckMoreLabel = null;
    target.mPurchaseRecordView = null;

    this.target = null;
  }
}
