/*
 * Binds a BenefitItemView to its three TextViews, benefitText, saveText and totalText, through
 * ButterKnife, so the view's code can set them directly. unbind sets all three and the target to
 * null, after which a second unbind throws.
 */
package com.lannoren.android.module.work.rules.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

/**
 * Binds the views of BenefitItemView.
 */
public class BenefitItemView_ViewBinding<T extends BenefitItemView> implements Unbinder {
  protected T target;

  @UiThread
  public BenefitItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or has another type, so a layout change shows up
    // here rather than as a null later on.
    target.benefitText = Utils.findRequiredViewAsType(source, R.id.benefitText, "field 'benefitText'", TextView.class);
    target.saveText = Utils.findRequiredViewAsType(source, R.id.saveText, "field 'saveText'", TextView.class);
    target.totalText = Utils.findRequiredViewAsType(source, R.id.totalText, "field 'totalText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.benefitText = null;
    target.saveText = null;
    target.totalText = null;

    this.target = null;
  }
}
