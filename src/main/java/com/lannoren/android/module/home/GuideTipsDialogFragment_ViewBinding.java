/*
 * ButterKnife-style binder that connects the guide view in GuideTipsDialogFragment's layout to its
 * onClickView handler, and clears that link in unbind.
 */
package com.lannoren.android.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class GuideTipsDialogFragment_ViewBinding<T extends GuideTipsDialogFragment> implements Unbinder {
  protected T target;

  private View guideView;

  @UiThread
  public GuideTipsDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.mGuideView, "method 'onClickView'");
    guideView = view;
    // A debouncing listener ignores extra taps made in quick succession, so the dismiss handler is
    // not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    guideView.setOnClickListener(null);
    guideView = null;
    this.target = null;
  }
}
