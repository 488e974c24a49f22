/*
 * Wires QRCodeActivity's three views and its restart button by id. Required lookups fill the
 * fields, and a click on the button goes through butterknife's debouncing listener to restartScan.
 * unbind nulls the fields, detaches the button's listener and then drops the target.
 */
package com.lannoren.library.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.library.prepayment.R;
import com.yanzhenjie.zbar.camera.CameraPreview;

public class QRCodeActivity_ViewBinding<T extends QRCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the restart button.
   */
  private View view2131493145;

  @UiThread
  public QRCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'mPreviewView'", CameraPreview.class);
    target.mScanCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'mScanCropView'", RelativeLayout.class);
    target.mScanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'mScanLine'", ImageView.class);
    // A required lookup, so a layout without the restart button fails at bind time.
    view2131493145 = Utils.findRequiredView(source, R.id.capture_restart_scan, "method 'restartScan'");
    view2131493145.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restartScan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPreviewView = null;
    target.mScanCropView = null;
    target.mScanLine = null;

    view2131493145.setOnClickListener(null);
    view2131493145 = null;

    // The target is cleared last, which is what makes a repeated unbind detectable by the check
    // above.
    this.target = null;
  }
}
