/*
 * Butter Knife binding that fills three fields of DevConfigActivity from its layout and sends
 * test_push clicks to clickTestPush. unbind nulls those fields and detaches the click listener,
 * and it may run only once.
 */
package com.lannoren.android.module.devtool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.android.widget.HnTextView;
import com.lannoren.ndb.android.R;

public class DevConfigActivity_ViewBinding<T extends DevConfigActivity> implements Unbinder {
  protected T target;

  private View testPushView;

  @UiThread
  public DevConfigActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mServerLogToggle = Utils.findRequiredViewAsType(source, R.id.menu_switch_serverlog_toggle, "field 'mServerLogToggle'", ToggleButton.class);
    target.mServerSpinner = Utils.findRequiredViewAsType(source, R.id.menu_switch_server_spinner, "field 'mServerSpinner'", Spinner.class);
    // test_push is both a field and a click target, so it is looked up once, cast to HnTextView
    // for the field, and kept in testPushView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.test_push, "field 'mTestPushView' and method 'clickTestPush'");
    target.mTestPushView = Utils.castView(view, R.id.test_push, "field 'mTestPushView'", HnTextView.class);
    testPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTestPush();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be nulled while this.target is cleared last, so a repeated
    // unbind throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mServerLogToggle = null;
    target.mServerSpinner = null;
    target.mTestPushView = null;

    testPushView.setOnClickListener(null);
    testPushView = null;

    this.target = null;
  }
}
