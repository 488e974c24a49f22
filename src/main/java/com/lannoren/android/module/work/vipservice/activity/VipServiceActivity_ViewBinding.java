/*
 * Copies four views from the given source view into fields of a VipServiceActivity and later
 * clears them. The constructor stores the target and fills its filter, search and header layouts
 * and its ListView. unbind nulls the same fields and then drops the target, so a binding can be
 * cleared only once.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class VipServiceActivity_ViewBinding<T extends VipServiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VipServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent or the view has another
    // class, so the activity's layout must contain all four ids with these widget types.
    target.mFitlerView = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mFitlerView'", LinearLayout.class);
    target.mSeachView = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mSeachView'", LinearLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mHeaderView'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFitlerView = null;
    target.mSeachView = null;
    target.mHeaderView = null;
    target.mListView = null;

    this.target = null;
  }
}
