/*
 * Connects DetailStoreDeliverAddressActivity to its layout. The constructor looks up the five
 * address rows by id and stores them in the activity's fields, then wires the save button to
 * onSaveButtonClicked through a debouncing click listener. unbind clears those fields and the
 * button listener, and it can run only once.
 */
package com.lannoren.android.module.work.deliveraddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.SimpleRowLayout;
import com.lannoren.ndb.android.R;

public class DetailStoreDeliverAddressActivity_ViewBinding<T extends DetailStoreDeliverAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the save button.
   */
  private View view2131624211;

  @UiThread
  public DetailStoreDeliverAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing from the layout or the
    // view has another type.
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", SimpleRowLayout.class);
    target.mMobilePhone = Utils.findRequiredViewAsType(source, R.id.mMobilePhone, "field 'mMobilePhone'", SimpleRowLayout.class);
    target.mAreaCity = Utils.findRequiredViewAsType(source, R.id.mAreaCity, "field 'mAreaCity'", SimpleRowLayout.class);
    target.mVillage = Utils.findRequiredViewAsType(source, R.id.mVillage, "field 'mVillage'", SimpleRowLayout.class);
    target.mAreaDetail = Utils.findRequiredViewAsType(source, R.id.mAreaDetail, "field 'mAreaDetail'", SimpleRowLayout.class);
    view = Utils.findRequiredView(source, R.id.updateBtn, "method 'onSaveButtonClicked'");
    view2131624211 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps starts a single save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mMobilePhone = null;
    target.mAreaCity = null;
    target.mVillage = null;
    target.mAreaDetail = null;

    view2131624211.setOnClickListener(null);
    view2131624211 = null;

    this.target = null;
  }
}
