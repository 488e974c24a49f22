/*
 * Binds the three scanner views of a ScanZfbCodeActivity from a root view and clears them again on
 * unbind. The constructor must run on the UI thread. findRequiredViewAsType throws an exception
 * naming the field when an id is absent or its view has another type.
 */
package com.lannoren.android.module.work.trade.salesorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;
import com.yanzhenjie.zbar.camera.CameraPreview;

public class ScanZfbCodeActivity_ViewBinding<T extends ScanZfbCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanZfbCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'mPreviewView'", CameraPreview.class);
    target.mScanCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'mScanCropView'", RelativeLayout.class);
    target.mScanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'mScanLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPreviewView = null;
    target.mScanCropView = null;
    target.mScanLine = null;

    this.target = null;
  }
}
