/*
 * Assigns the store QR image view to the target activity's field by id and nulls it on unbind, so
 * the activity drops its view reference.
 */
package com.lannoren.android.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lannoren.ndb.android.R;

public class ShareStoreQRCodeActivity_ViewBinding<T extends ShareStoreQRCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareStoreQRCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if mStoreQRImage is missing from the layout or is not an ImageView.
    target.mStoreQRImage = Utils.findRequiredViewAsType(source, R.id.mStoreQRImage, "field 'mStoreQRImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStoreQRImage = null;

    this.target = null;
  }
}
