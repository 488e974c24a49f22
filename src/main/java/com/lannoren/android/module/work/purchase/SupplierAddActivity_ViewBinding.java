/*
 * Connects the SupplierAddActivity view fields to views in a layout and clears them again on
 * unbind. The constructor looks up each id under source and casts the view to the field's type.
 * unbind nulls the same fields and then the target, so it can succeed only once.
 */
package com.lannoren.android.module.work.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class SupplierAddActivity_ViewBinding<T extends SupplierAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SupplierAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name identifies the binding in that error.
    target.mSupplierName = Utils.findRequiredViewAsType(source, R.id.et_supplier_name, "field 'mSupplierName'", EditText.class);
    target.mContacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'mContacts'", EditText.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobile'", EditText.class);
    target.mRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'mRegion'", TextView.class);
    target.mTownName = Utils.findRequiredViewAsType(source, R.id.tv_townName, "field 'mTownName'", TextView.class);
    // et_details is bound as a TextView to match the field's declared type, so an EditText in the
    // layout also fits.
    target.mDetails = Utils.findRequiredViewAsType(source, R.id.et_details, "field 'mDetails'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemark'", EditText.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSupplierName = null;
    target.mContacts = null;
    target.mMobile = null;
    target.mRegion = null;
    target.mTownName = null;
    target.mDetails = null;
    target.mRemark = null;

    this.target = null;
  }
}
