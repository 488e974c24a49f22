/*
 * Butter Knife binding that sends clicks on invite_member to clickInviteMember through a
 * debouncing listener, and removes that listener on unbind.
 */
package com.lannoren.android.module.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class InviteContactsActivity_ViewBinding<T extends InviteContactsActivity> implements Unbinder {
  protected T target;

  private View inviteMemberView;

  @UiThread
  public InviteContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no invite_member view; the text names the bound method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.invite_member, "method 'clickInviteMember'");
    inviteMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInviteMember();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works only once, because target is cleared at the end and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    inviteMemberView.setOnClickListener(null);
    inviteMemberView = null;

    target = null;
  }
}
