/*
 * Assigns the activity's QR image field from the view with id mQRImage and holds the target until
 * unbind, which nulls the field so the activity no longer refers to the view.
 */
package com.lannoren.android.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lannoren.ndb.android.R;

public class InviteFarQRCodeActivity_ViewBinding<T extends InviteFarQRCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InviteFarQRCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.mQRImage = Utils.findRequiredViewAsType(source, R.id.mQRImage, "field 'mQRImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQRImage = null;

    this.target = null;
  }
}
