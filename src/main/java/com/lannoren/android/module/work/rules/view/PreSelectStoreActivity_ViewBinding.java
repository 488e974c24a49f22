/*
 * Binds PreSelectStoreActivity through ButterKnife by finding the storeList ListView and storing
 * it in the activity's storeList field. unbind sets that field and the target to null, and a
 * repeated unbind throws IllegalStateException.
 */
package com.lannoren.android.module.work.rules.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

/**
 * Binds the views of PreSelectStoreActivity.
 */
public class PreSelectStoreActivity_ViewBinding<T extends PreSelectStoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreSelectStoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if storeList is absent or is not a ListView.
    target.storeList = Utils.findRequiredViewAsType(source, R.id.storeList, "field 'storeList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storeList = null;

    this.target = null;
  }
}
