/*
 * Binds the fragment's listView field to the NDBListView with id list_view, and clears it on
 * unbind.
 */
package com.lannoren.android.module.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lannoren.android.widget.NDBListView;
import com.lannoren.ndb.android.R;

public class LoanListFragment_ViewBinding<T extends LoanListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LoanListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The view must exist and be an NDBListView, or this throws naming the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NDBListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
