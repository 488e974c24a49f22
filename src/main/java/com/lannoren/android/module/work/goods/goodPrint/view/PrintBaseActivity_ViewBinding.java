/*
 * Links PrintBaseActivity's three view fields to views in the inflated layout and clears them
 * again on unbind. The constructor looks up each ID in source; findRequiredViewAsType throws if a
 * view is missing or has the wrong type. unbind nulls the fields and the target, so it may run
 * only once.
 */
package com.lannoren.android.module.work.goods.goodPrint.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class PrintBaseActivity_ViewBinding<T extends PrintBaseActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  protected T target;

  @UiThread
  public PrintBaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goodsList, "field 'goodsList'", ListView.class);
    target.cb_select_all = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);
    target.printBtn = Utils.findRequiredViewAsType(source, R.id.printBtn, "field 'printBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsList = null;
    target.cb_select_all = null;
    target.printBtn = null;

    this.target = null;
  }
}
