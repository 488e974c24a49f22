/*
 * Butter Knife binding that sets PrescriptionListActivity's mListView from the view with id
 * mListView and clears it again on unbind.
 */
package com.lannoren.android.module.work.prescription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

/**
 * Binds the views of PrescriptionListActivity.
 */
public class PrescriptionListActivity_ViewBinding<T extends PrescriptionListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PrescriptionListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
