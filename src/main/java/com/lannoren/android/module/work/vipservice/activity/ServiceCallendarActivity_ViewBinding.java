/*
 * Binds the calendar screen's views. The constructor looks up each required view by its resource
 * id, casts it and stores it in the activity's field, and unbind later clears those fields. Calls
 * must come in that order, and unbind may run only once per binding.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.DrawerBarCircleCallendarView;
import com.lannoren.ndb.android.R;

public class ServiceCallendarActivity_ViewBinding<T extends ServiceCallendarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceCallendarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.drawerBarCalendarView = Utils.findRequiredViewAsType(source, R.id.drawerbar_callendar, "field 'drawerBarCalendarView'", DrawerBarCircleCallendarView.class);
    target.mServiceRecordlLayout = Utils.findRequiredViewAsType(source, R.id.service_record, "field 'mServiceRecordlLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drawerBarCalendarView = null;
    target.mServiceRecordlLayout = null;

    this.target = null;
  }
}
