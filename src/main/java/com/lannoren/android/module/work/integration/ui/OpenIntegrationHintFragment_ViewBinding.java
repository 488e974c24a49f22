/*
 * Connects the fragment's acknowledge view to OnKnowButtonClick through a debouncing listener; no
 * fields are bound, only the click. The view is kept in knowView so unbind can remove the
 * listener. The target is cleared last, so a second unbind throws IllegalStateException.
 */
package com.lannoren.android.module.work.integration.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class OpenIntegrationHintFragment_ViewBinding<T extends OpenIntegrationHintFragment> implements Unbinder {
  protected T target;

  private View knowView;

  @UiThread
  public OpenIntegrationHintFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView fails if the layout has no view with this id; the description names
    // the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_inform_know, "method 'OnKnowButtonClick'");
    knowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnKnowButtonClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    knowView.setOnClickListener(null);
    knowView = null;

    this.target = null;
  }
}
