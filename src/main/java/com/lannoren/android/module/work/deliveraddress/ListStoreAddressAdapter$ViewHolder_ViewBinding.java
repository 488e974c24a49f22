/*
 * Fills the five view fields of ListStoreAddressAdapter.ViewHolder from an item view and clears
 * them again on unbind. It sets no click listeners; the adapter attaches those itself in
 * onBindViewHolder.
 */
package com.lannoren.android.module.work.deliveraddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class ListStoreAddressAdapter$ViewHolder_ViewBinding<T extends ListStoreAddressAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ListStoreAddressAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", ViewGroup.class);
    target.mCheckboxView = Utils.findRequiredViewAsType(source, R.id.mCheckboxView, "field 'mCheckboxView'", CheckBox.class);
    // The title view is looked up through the com.lannoren.android R class, matching the field's
    // declaration.
    target.mUserLabel = Utils.findRequiredViewAsType(source, com.lannoren.android.R.id.mRowTitle, "field 'mUserLabel'", TextView.class);
    // The address label and edit button ids come from the app's own R class.
    target.mAddressLabel = Utils.findRequiredViewAsType(source, R.id.mRowSubTitle, "field 'mAddressLabel'", TextView.class);
    target.mEditButton = Utils.findRequiredViewAsType(source, R.id.mEditButton, "field 'mEditButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.mCheckboxView = null;
    target.mUserLabel = null;
    target.mAddressLabel = null;
    target.mEditButton = null;

    this.target = null;
  }
}
