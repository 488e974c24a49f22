/*
 * Looks up the list and its SwipeRefreshLayout in the fragment's view and stores them on the
 * target. unbind reverses this and clears its own target.
 */
package com.lannoren.android.module.operation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lannoren.ndb.android.R;

public class HotPresListFragment_ViewBinding<T extends HotPresListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HotPresListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The list is bound before the refresh layout, so if the second lookup throws, the list field
    // stays assigned.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind after the first time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
