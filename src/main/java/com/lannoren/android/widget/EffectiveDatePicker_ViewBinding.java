/*
 * Finds the calendar view of an EffectiveDatePicker by id in a source view and assigns it to the
 * fragment's field. The lookup fails at once if the id is missing or the view has another type.
 * unbind clears the field, and calling it a second time throws IllegalStateException.
 */
package com.lannoren.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.core.R;
import com.lannoren.android.widget.calendarview.materialcalendarview.MaterialCalendarView;

public class EffectiveDatePicker_ViewBinding<T extends EffectiveDatePicker> implements Unbinder {
  protected T target;

  @UiThread
  public EffectiveDatePicker_ViewBinding(T target, View source) {
    this.target = target;

    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", MaterialCalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCalendarView = null;

    this.target = null;
  }
}
