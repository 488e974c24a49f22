/*
 * Binds mInviteAppRow on AddOutletActivity and routes its clicks through a debouncing listener to
 * onInviteAppRowClicked. unbind clears the field and the listener and works only once per binding.
 */
package com.lannoren.android.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class AddOutletActivity_ViewBinding<T extends AddOutletActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the bound view so that unbind can remove its click listener.
   */
  private View view2131624299;

  @UiThread
  public AddOutletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mInviteAppRow, "field 'mInviteAppRow' and method 'onInviteAppRowClicked'");
    target.mInviteAppRow = Utils.castView(view, R.id.mInviteAppRow, "field 'mInviteAppRow'", ViewGroup.class);
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteAppRowClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mInviteAppRow = null;

    view2131624299.setOnClickListener(null);
    view2131624299 = null;

    this.target = null;
  }
}
