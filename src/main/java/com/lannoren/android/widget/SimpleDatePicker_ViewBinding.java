/*
 * Sets SimpleDatePicker's calendar field by looking up its id in the given root view, and clears
 * the field again on unbind. A second unbind throws IllegalStateException.
 */
package com.lannoren.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.core.R;
import com.lannoren.android.widget.calendarview.materialcalendarview.MaterialCalendarView;

public class SimpleDatePicker_ViewBinding<T extends SimpleDatePicker> implements Unbinder {
  protected T target;

  @UiThread
  public SimpleDatePicker_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with a message naming the field if the id is absent or the view is not a
    // MaterialCalendarView.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", MaterialCalendarView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCalendarView = null;

    this.target = null;
  }
}
