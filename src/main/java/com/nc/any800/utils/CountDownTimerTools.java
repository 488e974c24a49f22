/*
 * Counts down on a button, showing the remaining whole seconds while it is disabled, then restores
 * the text captured at construction and enables it again.
 */
package com.nc.any800.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/** 获取验证码按钮的倒计时 */
public class CountDownTimerTools extends CountDownTimer {
    private final Button mButton;
    private final CharSequence mText;

    public CountDownTimerTools(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Integer division truncates: 59999 ms left shows "59秒".
        mButton.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        mButton.setText(mText);
        mButton.setEnabled(true);
    }
}
