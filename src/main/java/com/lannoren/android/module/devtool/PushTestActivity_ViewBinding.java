/*
 * Butter Knife binding that fills PushTestActivity's spinner and two input fields from the layout
 * and sends submit_push clicks to submitePush. unbind clears them all and may run only once.
 */
package com.lannoren.android.module.devtool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.HnEditText;
import com.lannoren.ndb.android.R;

public class PushTestActivity_ViewBinding<T extends PushTestActivity> implements Unbinder {
  protected T target;

  private View submitPushView;

  @UiThread
  public PushTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or has the wrong view type, so all
    // four ids must be present.
    target.mPushProviderSpinner = Utils.findRequiredViewAsType(source, R.id.menu_switch_push_spinner, "field 'mPushProviderSpinner'", Spinner.class);
    target.mPushTitle = Utils.findRequiredViewAsType(source, R.id.push_title, "field 'mPushTitle'", HnEditText.class);
    target.mPushContent = Utils.findRequiredViewAsType(source, R.id.push_content, "field 'mPushContent'", HnEditText.class);
    view = Utils.findRequiredView(source, R.id.submit_push, "method 'submitePush'");
    submitPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitePush();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be nulled while this.target is cleared last, so a second
    // unbind throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPushProviderSpinner = null;
    target.mPushTitle = null;
    target.mPushContent = null;

    // The listener captures the activity, so it is detached here and the view reference is
    // dropped.
    submitPushView.setOnClickListener(null);
    submitPushView = null;

    this.target = null;
  }
}
