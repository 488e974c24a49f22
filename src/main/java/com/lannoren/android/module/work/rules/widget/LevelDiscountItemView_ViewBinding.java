/*
 * Connects LevelDiscountItemView's two text fields to the children of a source view, matching them
 * by resource id. Binding fails if either child is missing or has the wrong type. unbind clears
 * both fields and drops the target, and a second call throws.
 */
package com.lannoren.android.module.work.rules.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class LevelDiscountItemView_ViewBinding<T extends LevelDiscountItemView> implements Unbinder {
  protected T target;

  @UiThread
  public LevelDiscountItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.discountLevelText = Utils.findRequiredViewAsType(source, R.id.discountLevelText, "field 'discountLevelText'", TextView.class);
    target.disCountSaveText = Utils.findRequiredViewAsType(source, R.id.disCountSaveText, "field 'disCountSaveText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check stops the bindings from being
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.discountLevelText = null;
    target.disCountSaveText = null;

    this.target = null;
  }
}
