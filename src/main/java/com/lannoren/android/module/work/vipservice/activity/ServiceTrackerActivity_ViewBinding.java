/*
 * Binds the tracker screen's nine views. The constructor finds each by resource id, casts it to
 * its declared type and stores it in the activity's field, and unbind nulls them all. Butter
 * Knife's findRequiredViewAsType throws if a view is missing, so the layout must contain every id
 * listed.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class ServiceTrackerActivity_ViewBinding<T extends ServiceTrackerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceTrackerActivity_ViewBinding(T target, View source) {
    // Target is kept so unbind can clear the same fields later.
    this.target = target;

    target.mHeaderName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'mHeaderName'", TextView.class);
    target.mHeaderPhone = Utils.findRequiredViewAsType(source, R.id.header_phone, "field 'mHeaderPhone'", TextView.class);
    target.mHeaderAddress = Utils.findRequiredViewAsType(source, R.id.header_address_text, "field 'mHeaderAddress'", TextView.class);
    target.phenologicalPeriodLabel = Utils.findRequiredViewAsType(source, R.id.phenological_period, "field 'phenologicalPeriodLabel'", LinearLayout.class);
    target.mMemberDetailLabel = Utils.findRequiredViewAsType(source, R.id.member_detail_label, "field 'mMemberDetailLabel'", RelativeLayout.class);
    target.purchaseRecordLabel = Utils.findRequiredViewAsType(source, R.id.label_purchase_record, "field 'purchaseRecordLabel'", LinearLayout.class);
    target.serviceRecordLabel = Utils.findRequiredViewAsType(source, R.id.label_service_record, "field 'serviceRecordLabel'", LinearLayout.class);
    target.detailMemberArrowLabel = Utils.findRequiredViewAsType(source, R.id.detail_member_arrow, "field 'detailMemberArrowLabel'", LinearLayout.class);
    target.labelMemberInfo = Utils.findRequiredViewAsType(source, R.id.member_info, "field 'labelMemberInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderName = null;
    target.mHeaderPhone = null;
    target.mHeaderAddress = null;
    target.phenologicalPeriodLabel = null;
    target.mMemberDetailLabel = null;
    target.purchaseRecordLabel = null;
    target.serviceRecordLabel = null;
    target.detailMemberArrowLabel = null;
    target.labelMemberInfo = null;

    // Dropping the reference marks the binding as used up.
    this.target = null;
  }
}
