/*
 * Butter Knife binder for SwitchSpeciesActivity: the constructor finds the grid, the confirm
 * button and both text fields by ID and stores them in the activity's fields, and unbind clears
 * them again; no click listeners are attached here.
 */
package com.lannoren.android.module.work.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class SwitchSpeciesActivity_ViewBinding<T extends SwitchSpeciesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SwitchSpeciesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of the wrong type.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.specie_select, "field 'mGridView'", GridView.class);
    target.sure_back = Utils.findRequiredViewAsType(source, R.id.sure_to_add, "field 'sure_back'", Button.class);
    target.additem1 = Utils.findRequiredViewAsType(source, R.id.additem_item1, "field 'additem1'", EditText.class);
    target.additem2 = Utils.findRequiredViewAsType(source, R.id.additem_item2, "field 'additem2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.sure_back = null;
    target.additem1 = null;
    target.additem2 = null;

    this.target = null;
  }
}
