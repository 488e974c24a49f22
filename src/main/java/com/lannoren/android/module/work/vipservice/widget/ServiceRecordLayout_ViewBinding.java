/*
 * Assigns the add label and the record container of a ServiceRecordLayout by resource id, both
 * required, and clears them again on unbind.
 */
package com.lannoren.android.module.work.vipservice.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class ServiceRecordLayout_ViewBinding<T extends ServiceRecordLayout> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceRecordLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required and throw if the view is absent, which is why ServiceRecordLayout
    // uses these fields without null checks.
    target.mAddServiceLabel = Utils.findRequiredViewAsType(source, R.id.label_add_service, "field 'mAddServiceLabel'", RelativeLayout.class);
    target.mServiceRecordLabel = Utils.findRequiredViewAsType(source, R.id.label_service_record, "field 'mServiceRecordLabel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddServiceLabel = null;
    target.mServiceRecordLabel = null;

    this.target = null;
  }
}
