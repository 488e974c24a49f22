/*
 * ButterKnife binding for FirstGuideFragment. The constructor looks up the required views in
 * source, assigns them to the target's fields and attaches a debounced click on the confirm button
 * that calls onConfirmClicked. unbind reverses all of it. A missing view fails in the constructor,
 * and unbind may run only once.
 */
package com.lannoren.android.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lannoren.ndb.android.R;

public class FirstGuideFragment_ViewBinding<T extends FirstGuideFragment> implements Unbinder {
  protected T target;
  /**
   * Kept so that unbind can detach the click listener.
   */
  private View view0;

  @UiThread
  public FirstGuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mCfmBtn, "field 'mConfirmButton' and method 'onConfirmClicked'");
    target.mConfirmButton = Utils.castView(view, R.id.mCfmBtn, "field 'mConfirmButton'", Button.class);
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mConfirmButton = null;
    target.mTextView = null;

    // Clearing the listener drops its reference to the target, so the fragment is no longer held
    // through the button.
    view0.setOnClickListener(null);
    view0 = null;

    this.target = null;
  }
}
