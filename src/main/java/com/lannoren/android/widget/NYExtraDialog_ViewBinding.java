/*
 * ButterKnife view binding for NYExtraDialog: the constructor fills the title TextView and content
 * RecyclerView fields from the source view, and unbind nulls them and then its own target.
 */
package com.lannoren.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.core.R;

public class NYExtraDialog_ViewBinding<T extends NYExtraDialog> implements Unbinder {
  protected T target;

  @UiThread
  public NYExtraDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
    // type, so the layout must contain both views.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    target.mContentRV = Utils.findRequiredViewAsType(source, R.id.contentRV, "field 'mContentRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTV = null;
    target.mContentRV = null;

    this.target = null;
  }
}
