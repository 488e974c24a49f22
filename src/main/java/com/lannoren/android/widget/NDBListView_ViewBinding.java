package com.lannoren.android.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.core.R;
import com.lannoren.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Fills the swipe layout and list fields. Each lookup throws if its id is missing or the view has
 * a different type.
 */
public final class NDBListView_ViewBinding implements Unbinder {
  private NDBListView target;

  @UiThread
  public NDBListView_ViewBinding(NDBListView target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    NDBListView target = this.target;
    // A second unbind throws. After unbinding, the list's fields are null and its methods must not
    // be called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeToLoadLayout = null;
    target.mListView = null;

    this.target = null;
  }
}
