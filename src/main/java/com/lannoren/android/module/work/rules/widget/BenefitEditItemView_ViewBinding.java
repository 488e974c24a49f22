/*
 * Connects BenefitEditItemView's three view fields to the children of a source view, matching them
 * by resource id. The ButterKnife helper fails if a child is missing or has the wrong type. unbind
 * clears the fields and drops the target. A second unbind throws, so each binding may be cleared
 * only once.
 */
package com.lannoren.android.module.work.rules.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class BenefitEditItemView_ViewBinding<T extends BenefitEditItemView> implements Unbinder {
  protected T target;

  @UiThread
  public BenefitEditItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.benefitLayout = Utils.findRequiredViewAsType(source, R.id.benefitLayout, "field 'benefitLayout'", FrameLayout.class);
    target.saveEdit = Utils.findRequiredViewAsType(source, R.id.saveEdit, "field 'saveEdit'", EditText.class);
    target.giveEdit = Utils.findRequiredViewAsType(source, R.id.giveEdit, "field 'giveEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so this check makes a repeated unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.benefitLayout = null;
    target.saveEdit = null;
    target.giveEdit = null;

    this.target = null;
  }
}
