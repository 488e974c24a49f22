/*
 * Runs a camera scan screen and hands each decoded string to a processor class named in the launch
 * extras. On every result a new instance of that class is built by reflection, with this activity
 * as the constructor argument, and it must extend AbstractProcessor. Any failure toasts the
 * message and finishes the activity. Scanning first starts in onWindowFocusChanged, once the crop
 * view has a measured height for the scan-line animator. After that, onResume restarts the scan,
 * onPause stops it and drops pending restarts, and restartScanDelayed schedules a restart through
 * a handler that holds the activity only weakly.
 */
package com.lannoren.library.qrcode;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.prepayment.R2;
import com.yanzhenjie.zbar.camera.CameraPreview;
import com.yanzhenjie.zbar.camera.ScanCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang.IllegalClassException;

/**
 * 扫码
 */

public class QRCodeActivity extends BasicActivity {

  /**
   * The value must be the fully qualified name of an AbstractProcessor subclass with a public
   * constructor taking a QRCodeActivity.
   */
  public static final String PARAM_RESULT_PROCESSOR_FULL_NAME = "PARAM_RESULT_PROCESSOR_FULL_NAME";
  private static final int RESTART_SCAN = 1;
  @BindView(R2.id.capture_preview) CameraPreview mPreviewView;
  @BindView(R2.id.capture_crop_view) RelativeLayout mScanCropView;
  @BindView(R2.id.capture_scan_line) ImageView mScanLine;
  /**
   * Stays null until the first window focus, so it also marks whether scanning has been started
   * once; onResume and stopScan check it.
   */
  private ValueAnimator mScanAnimator;
  /**
   * If the extra is absent this is null, and Class.forName(null) throws a NullPointerException;
   * the result callback catches it, then toasts and finishes.
   */
  private String mProcessorName;

  private ScanCallback resultCallback = new ScanCallback() {
    @Override
    public void onScanResult(String result) {
      // The catch covers the reflection exceptions as well as anything processResult throws, and
      // in every such case the page is closed.
      try {
        processScanResult(result);
      }
      catch (Exception e) {
        e.printStackTrace();
        ToastUtil.showToast(e.getMessage());
        // 处理出错时关闭此页面
        QRCodeActivity.this.finish();
      }
    }
  };

  private Handler mHandler;

  @Override
  protected void onHandleArguments(Bundle extras) {
    super.onHandleArguments(extras);
    mProcessorName = extras.getString(PARAM_RESULT_PROCESSOR_FULL_NAME);
  }

  @Override
  protected int inflateContentView() {
    // The POS platform gets its own layout; every other platform uses the standard one.
    return NDBApplication.PLATFORM.equals(
        ApplicationType.POS.name()) ? R.layout.pos_activity_qr_scan : R.layout.activity_qr_scan;
  }

  @Override
  protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
    super.configNavigationMenu("扫一扫");
  }

  @Override
  protected void onViewInitialized() {
    // restartScanDelayed and onPause use mHandler, so they depend on this having run first.
    mHandler = new MyHandler(this);
    mPreviewView.setScanCallback(resultCallback);
  }

  @OnClick(R2.id.capture_restart_scan) void restartScan() {

    startScanUnKnowPermission();
  }

  /**
   * 重启
   */
  public void restartScanDelayed() {
    // The restart runs in MyHandler after 1500 ms. The method is public, so a processor holding
    // this activity through getContext() can call it.
    mHandler.sendEmptyMessageDelayed(RESTART_SCAN, 1500);
  }

  @Override
  protected void performDataRequest() {

  }

  /**
   * 调用相关的处理类，因为不同的扫码结果，相应的逻辑处理不一样。
   *
   * @param result 扫码结果
   *
   * @throws ClassNotFoundException 反射错误
   * @throws IllegalAccessException 反射错误
   * @throws InstantiationException 反射错误
   * @throws NoSuchMethodException 反射错误
   * @throws InvocationTargetException 反射错误
   */
  private void processScanResult(String result) throws ClassNotFoundException, IllegalAccessException, InstantiationException,
      NoSuchMethodException, InvocationTargetException {

    // No instance is cached, so each scan result builds a new processor; getConstructor finds only
    // a public constructor.
    Class<?> aClass = Class.forName(mProcessorName);
    Constructor<?> constructor = aClass.getConstructor(QRCodeActivity.class);
    Object newInstance = constructor.newInstance(this);
    // The type check comes after construction, so the constructor of a class of the wrong type has
    // already run before the exception is thrown.
    if (!(newInstance instanceof AbstractProcessor)) {
      throw new IllegalClassException("You must pass a class name which implemented AbstractProcessor interface.");
    }
    AbstractProcessor processor = (AbstractProcessor) newInstance;
    processor.processResult(result);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // On the first resume the animator does not exist yet, so the first start happens in
    // onWindowFocusChanged instead.
    if (mScanAnimator != null) startScanUnKnowPermission();
  }

  @Override
  public void onPause() {
    stopScan();
    // Removing the pending restart stops a delayed message from starting the camera while the
    // activity is paused.
    mHandler.removeMessages(RESTART_SCAN);
    super.onPause();
  }

  private void startScanUnKnowPermission() {
       // 开始扫描
    startScanWithPermission();
  }
  /**
   * If the preview fails to start, the scan line is not animated, and a non-cancelable dialog
   * offers only OK, which finishes the activity.
   */
  private void startScanWithPermission() {
    if (mPreviewView.start()) {
      mScanAnimator.start();
    } else {
      new AlertDialog.Builder(this).setTitle(R.string.camera_failure)
          .setMessage(R.string.camera_hint)
          .setCancelable(false)
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              finish();
            }
          })
          .show();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
  public void stopScan() {
    // The animator can still be null if the activity pauses before its first focus, but the
    // preview is stopped in every case.
    if (mScanAnimator != null) mScanAnimator.cancel();
    mPreviewView.stop();
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB) public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Only the first focus builds the animator and starts scanning; later focus changes do nothing
    // here.
    if (mScanAnimator == null) {
      // The crop view has a measured height only once the window has focus. For a height of 600,
      // the line moves from 0 to 575 over 3000 ms, then reverses and repeats without end.
      int height = mScanCropView.getMeasuredHeight() - 25;
      mScanAnimator = ObjectAnimator.ofFloat(mScanLine, "translationY", 0f, (float) height).setDuration(3000);
      mScanAnimator.setInterpolator(new LinearInterpolator());
      mScanAnimator.setRepeatCount(ValueAnimator.INFINITE);
      mScanAnimator.setRepeatMode(ValueAnimator.REVERSE);
      startScanUnKnowPermission();
    }
  }

  /**
   * Being static and holding the activity weakly, a queued message does not keep a finished
   * activity alive; if the activity is gone, the message is ignored.
   */
  private static class MyHandler extends Handler {

    WeakReference<QRCodeActivity> activityWeakReference;

    MyHandler(QRCodeActivity activity) {
      this.activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case RESTART_SCAN:
          QRCodeActivity activity = activityWeakReference.get();
          if (activity != null) {
            // Unlike startScanWithPermission, a failed start here shows no dialog and simply
            // leaves scanning stopped.
            if (activity.mPreviewView.start()) activity.mScanAnimator.start();
          }
          break;
        default:
          break;
      }
    }
  }
}
