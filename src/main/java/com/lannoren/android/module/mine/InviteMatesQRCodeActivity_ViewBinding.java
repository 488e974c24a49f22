/*
 * Finds the two required views by id, casts them and stores them in the activity's fields. unbind
 * nulls both fields and works only once per binding.
 */
package com.lannoren.android.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class InviteMatesQRCodeActivity_ViewBinding<T extends InviteMatesQRCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InviteMatesQRCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mStoreQRImage = Utils.findRequiredViewAsType(source, R.id.mStoreQRImage, "field 'mStoreQRImage'", ImageView.class);
    target.mInvitationCode = Utils.findRequiredViewAsType(source, R.id.mInvitationCode, "field 'mInvitationCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mStoreQRImage = null;
    target.mInvitationCode = null;

    this.target = null;
  }
}
