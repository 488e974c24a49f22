/*
 * Connects LevelDiacountEditItemView's level label and deposit field to the children of a source
 * view, matching them by resource id. Binding fails if either is missing or has the wrong type.
 * unbind clears both fields and may run only once; a second call throws.
 */
package com.lannoren.android.module.work.rules.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class LevelDiacountEditItemView_ViewBinding<T extends LevelDiacountEditItemView> implements Unbinder {
  protected T target;

  @UiThread
  public LevelDiacountEditItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.levelText = Utils.findRequiredViewAsType(source, R.id.levelText, "field 'levelText'", TextView.class);
    target.discountEdit = Utils.findRequiredViewAsType(source, R.id.discountEdit, "field 'discountEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.levelText = null;
    target.discountEdit = null;

    this.target = null;
  }
}
