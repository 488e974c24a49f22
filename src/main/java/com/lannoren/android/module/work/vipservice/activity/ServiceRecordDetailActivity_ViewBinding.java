/*
 * Binds the record detail screen's two views. The constructor looks up the record container and
 * the edit button by resource id and stores them in the activity, and unbind clears them.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class ServiceRecordDetailActivity_ViewBinding<T extends ServiceRecordDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceRecordDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mServiceRecordItemLabel = Utils.findRequiredViewAsType(source, R.id.service_record_item, "field 'mServiceRecordItemLabel'", LinearLayout.class);
    target.mEditView = Utils.findRequiredViewAsType(source, R.id.service_record_edit, "field 'mEditView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mServiceRecordItemLabel = null;
    target.mEditView = null;

    this.target = null;
  }
}
