package com.nc.any800.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannoren.ndb.android.R;

public class SystemHelpActivity_ViewBinding<T extends SystemHelpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SystemHelpActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.sys_list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
