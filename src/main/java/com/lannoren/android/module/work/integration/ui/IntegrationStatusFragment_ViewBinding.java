/*
 * Looks up the fragment's list view and swipe layout by id under the given root view and assigns
 * them to its fields. Utils.findRequiredViewAsType fails if a view is missing or has the wrong
 * type. unbind clears both fields and then the target.
 */
package com.lannoren.android.module.work.integration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.R;
import com.lannoren.swipetoloadlayout.SwipeToLoadLayout;

public class IntegrationStatusFragment_ViewBinding<T extends IntegrationStatusFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IntegrationStatusFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.swipeToLoadLayout = null;

    this.target = null;
  }
}
