/*
 * Connects QRLoginConfirmActivity's confirm and cancel views to its confirm() and cancel() methods
 * with Butterknife's debounced click listeners, which drop repeat clicks arriving too quickly. It
 * keeps both views so that unbind can detach them. The constructor needs both views to exist in
 * source, and findRequiredView fails otherwise. unbind clears the listeners and the target, so a
 * second call throws.
 */
package com.lannoren.android.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class QRLoginConfirmActivity_ViewBinding<T extends QRLoginConfirmActivity> implements Unbinder {
  protected T target;

  private View view2131624108;

  private View view2131624473;

  @UiThread
  public QRLoginConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view2131624108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.confirm();
      }
    });
    // The cancel id is taken from com.lannoren.android.R, while confirm uses the R imported from
    // com.lannoren.ndb.android.
    view = Utils.findRequiredView(source, com.lannoren.android.R.id.cancel, "method 'cancel'");
    view2131624473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancel();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // target is set to null at the end of unbind, so this check rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131624108.setOnClickListener(null);
    view2131624108 = null;
    view2131624473.setOnClickListener(null);
    view2131624473 = null;

    this.target = null;
  }
}
