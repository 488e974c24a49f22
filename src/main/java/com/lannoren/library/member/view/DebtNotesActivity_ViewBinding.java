/*
 * Links the commit button of DebtNotesActivity to onConfirmClicked through a debouncing click
 * listener and removes that link on unbind. The constructor requires lib_btn_commit inside source.
 */
package com.lannoren.library.member.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.library.prepayment.R;

public class DebtNotesActivity_ViewBinding<T extends DebtNotesActivity> implements Unbinder {
  protected T target;

  private View btnCommitView;

  @UiThread
  public DebtNotesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lib_btn_commit, "method 'onConfirmClicked'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared at the end, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    target = null;
  }
}
