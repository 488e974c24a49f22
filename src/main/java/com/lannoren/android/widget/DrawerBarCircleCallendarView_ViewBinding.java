/*
 * Finds the three views of a DrawerBarCircleCallendarView by id inside a source view and assigns
 * them to its package-visible fields, and clears them again on unbind. Every lookup is required,
 * so a missing id or a view of another type makes construction fail, with the field name in the
 * message.
 */
package com.lannoren.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.calendar.views.ADCircleCalendarView;
import com.lannoren.ndb.android.R;

public class DrawerBarCircleCallendarView_ViewBinding<T extends DrawerBarCircleCallendarView> implements Unbinder {
  protected T target;

  @UiThread
  public DrawerBarCircleCallendarView_ViewBinding(T target, View source) {
    this.target = target;

    target.mDrawerBarLabel = Utils.findRequiredViewAsType(source, R.id.drawerbar_label, "field 'mDrawerBarLabel'", LinearLayout.class);
    target.mImageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'mImageArrow'", ImageView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.circle_callendar_view, "field 'mCalendarView'", ADCircleCalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDrawerBarLabel = null;
    target.mImageArrow = null;
    target.mCalendarView = null;

    this.target = null;
  }
}
