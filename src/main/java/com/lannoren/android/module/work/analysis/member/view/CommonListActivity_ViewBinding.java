/*
 * Binds the list view field of CommonListActivity to its R.id.mNDBListView view. unbind clears
 * that field and the held activity reference, so each binding can be released once.
 */
package com.lannoren.android.module.work.analysis.member.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.NDBListView;
import com.lannoren.ndb.android.R;

public class CommonListActivity_ViewBinding<T extends CommonListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view is not an NDBListView.
    target.mNDBListView = Utils.findRequiredViewAsType(source, R.id.mNDBListView, "field 'mNDBListView'", NDBListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNDBListView = null;

    this.target = null;
  }
}
