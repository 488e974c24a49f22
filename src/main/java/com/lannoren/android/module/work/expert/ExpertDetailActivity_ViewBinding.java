/*
 * Binds the activity's mExpertCall view to onClickExpertCall when constructed. It keeps the view
 * so that unbind can detach the listener and clear both references.
 */
package com.lannoren.android.module.work.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class ExpertDetailActivity_ViewBinding<T extends ExpertDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The view is held here only so unbind can remove the listener it set.
   */
  private View view2131624478;

  @UiThread
  public ExpertDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is absent, so every layout the activity can inflate must
    // contain mExpertCall.
    view = Utils.findRequiredView(source, R.id.mExpertCall, "method 'onClickExpertCall'");
    view2131624478 = view;
    // The debouncing listener drops extra clicks that arrive while one is still being handled, so
    // a quick double tap dials once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExpertCall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // After a first unbind the target is null, so a second call throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131624478.setOnClickListener(null);
    view2131624478 = null;

    this.target = null;
  }
}
