/*
 * Counts down on a button: while ticking, the button shows the seconds left and ignores clicks,
 * and at the end it gets back its original text and becomes clickable again.
 */
package com.lannoren.android.utilities;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时
 */
public class CountDownTimerTools extends CountDownTimer {
    private final Button mButton;
    private final CharSequence mText;

    public CountDownTimerTools(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        // Captured once here, so onFinish restores the text the button had before the countdown.
        this.mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        // Integer division rounds down: 59,800 ms left shows 59.
        mButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setText(mText);
        mButton.setClickable(true);
    }
}
