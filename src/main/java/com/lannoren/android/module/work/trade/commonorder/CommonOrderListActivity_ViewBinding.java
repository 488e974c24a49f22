/*
 * Fills six view fields of CommonOrderListActivity through ButterKnife: the list, its
 * swipe-refresh wrapper, the search row and its text box, the select-all checkbox, and the bottom
 * layout. unbind sets all six back to null and drops the target, so the activity must not use them
 * afterwards.
 */
package com.lannoren.android.module.work.trade.commonorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.R;

/**
 * Binds the views of CommonOrderListActivity.
 */
public class CommonOrderListActivity_ViewBinding<T extends CommonOrderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonOrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Five ids come from com.lannoren.ndb.android.R, written out in full. bottom_layout uses the
    // imported com.lannoren.android.R. An id moved between resource sets must still exist in the R
    // class it is read from here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.searchLayout, "field 'mSearchLayout'", LinearLayout.class);
    target.mSearchText = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.searchEditText, "field 'mSearchText'", EditText.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, com.lannoren.ndb.android.R.id.selectAll, "field 'mSelectAll'", CheckBox.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mSearchLayout = null;
    target.mSearchText = null;
    target.mSelectAll = null;
    target.mBottomLayout = null;

    this.target = null;
  }
}
