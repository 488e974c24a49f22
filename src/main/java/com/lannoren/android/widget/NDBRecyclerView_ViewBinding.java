/*
 * Fills the swipe layout and recycler fields of an NDBRecyclerView from a source view hierarchy
 * and clears them on unbind. All lookups happen in the constructor, and unbind may be called once
 * only.
 */
package com.lannoren.android.widget;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.core.R;
import com.lannoren.swipetoloadlayout.SwipeToLoadLayout;

public final class NDBRecyclerView_ViewBinding implements Unbinder {
  private NDBRecyclerView target;

  @UiThread
  public NDBRecyclerView_ViewBinding(NDBRecyclerView target, View source) {
    this.target = target;

    // Each view must exist under its id with the stated type; the quoted field name labels the
    // error when it does not.
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NDBRecyclerView target = this.target;
    // Unbinding twice fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeToLoadLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
