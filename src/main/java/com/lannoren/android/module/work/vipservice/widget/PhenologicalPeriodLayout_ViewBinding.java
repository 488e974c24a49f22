/*
 * Wires the crop-period layout's nine views onto the matching fields of the target when
 * constructed, and clears them all on unbind, which can run only once per binding.
 */
package com.lannoren.android.module.work.vipservice.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class PhenologicalPeriodLayout_ViewBinding<T extends PhenologicalPeriodLayout> implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public PhenologicalPeriodLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or the view has a different type, so
    // the layout must contain all these views.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.period_title, "field 'mTitleTextView'", TextView.class);
    target.mRemindNameTextView = Utils.findRequiredViewAsType(source, R.id.remind_name, "field 'mRemindNameTextView'", TextView.class);
    target.mFirstMonth = Utils.findRequiredViewAsType(source, R.id.first_month, "field 'mFirstMonth'", TextView.class);
    target.mSecondMonth = Utils.findRequiredViewAsType(source, R.id.second_month, "field 'mSecondMonth'", TextView.class);
    target.mThirdMonth = Utils.findRequiredViewAsType(source, R.id.third_month, "field 'mThirdMonth'", TextView.class);
    target.mFourthMonth = Utils.findRequiredViewAsType(source, R.id.fourth_month, "field 'mFourthMonth'", TextView.class);
    target.mRemindLabel = Utils.findRequiredViewAsType(source, R.id.remind_name_label, "field 'mRemindLabel'", RelativeLayout.class);
    // These two are assigned as plain Views, so any view type with the id is accepted.
    target.hasPeriodLayout = Utils.findRequiredView(source, R.id.has_phenological_period, "field 'hasPeriodLayout'");
    target.noPeriodLayout = Utils.findRequiredView(source, R.id.no_phenological_period, "field 'noPeriodLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of quietly nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTextView = null;
    target.mRemindNameTextView = null;
    target.mFirstMonth = null;
    target.mSecondMonth = null;
    target.mThirdMonth = null;
    target.mFourthMonth = null;
    target.mRemindLabel = null;
    target.hasPeriodLayout = null;
    target.noPeriodLayout = null;

    this.target = null;
  }
}
