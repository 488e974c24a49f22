/*
 * Runs a camera preview that reports scanned codes. onResume starts the preview and a looping
 * scan-line animation, and onPause stops both. The first result stops scanning and starts
 * ScanPaymentActivity, passing the orderId from this activity's own intent and the scanned text as
 * payCode, then closes this screen.
 */
package com.lannoren.android.module.work.trade.salesorder;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannoren.android.di.BaseAutoActivity;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.yanzhenjie.zbar.camera.CameraPreview;
import com.yanzhenjie.zbar.camera.ScanCallback;

/**
 * 扫顾客的支付宝付款码: 扫到后带着订单 id 和付款码转到 ScanPaymentActivity 请求支付
 */
public class ScanZfbCodeActivity extends BaseAutoActivity {

    @BindView(R.id.capture_preview)
    CameraPreview mPreviewView;
    @BindView(R.id.capture_crop_view)
    RelativeLayout mScanCropView;
    @BindView(R.id.capture_scan_line)
    ImageView mScanLine;

    private Unbinder mUnbinder;
    private ValueAnimator mScanAnimator;

    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(String result) {
            // Scanning stops before forwarding so no second result arrives. finish removes this
            // screen, so going back from the payment screen skips the scanner.
            stopScan();
            Intent intent = new Intent(ScanZfbCodeActivity.this, ScanPaymentActivity.class);
            intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
            intent.putExtra("payCode", result);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnbinder = ButterKnife.bind(this);
        mPreviewView.setScanCallback(mScanCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the camera cannot start, the method returns after the toast, and the animator is
        // neither built nor started.
        if (!mPreviewView.start()) {
            ToastUtil.showToast("无法打开相机");
            return;
        }
        // The animator is built once and restarted on each resume, because onPause only cancels
        // it.
        if (mScanAnimator == null) {
            // 扫描线在取景框内上下往复
            mScanAnimator = ValueAnimator.ofFloat(0f, 1f)
                    .setDuration(3000);
            mScanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // 每帧按取景框当前高度计算位置, 首次 resume 时尚未测量也能正常移动
                    mScanLine.setTranslationY((Float) animation.getAnimatedValue()
                            * Math.max(0, mScanCropView.getMeasuredHeight() - 25));
                }
            });
            mScanAnimator.setInterpolator(new LinearInterpolator());
            mScanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mScanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        mScanAnimator.start();
    }

    @Override
    protected void onPause() {
        // Scanning stops before super.onPause so the preview and the animator halt as the activity
        // leaves the foreground.
        stopScan();
        super.onPause();
    }

    private void stopScan() {
        // The null check covers a pause that follows a resume where the camera failed and no
        // animator was built.
        if (mScanAnimator != null) mScanAnimator.cancel();
        mPreviewView.stop();
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }
}
