/*
 * A dialog with no window title, built from one fixed layout, whose title, text or custom content
 * and up to three buttons are set through setters before show. Each button setter goes through
 * setButton, which makes the button visible and passes clicks to the caller's listener without
 * dismissing. The count stored by setBtnNum takes effect only in show: a value of 1 hides the side
 * buttons and forces the middle one visible. Any other value leaves visibility as the setters left
 * it.
 */
package com.lannoren.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

/**
 * 通用对话框: 标题, 内容 (文字或自定义View), 左(取消)/中/右(确定) 按钮.
 * 按钮只回调监听, 是否关闭对话框由调用方决定.
 * setBtnNum(1) 时只显示中间按钮 (setBtnText / setNeutralButton 设置其文字, setOnBtnClickL 设置其监听).
 */
public class GeneralDialog extends Dialog {

    private TextView mTitleView;
    private TextView mContentView;
    private FrameLayout mContentLayout;
    private TextView mNegativeBtn;
    private TextView mNeutralBtn;
    private TextView mPositiveBtn;

    private int mBtnNum = 2;

    public GeneralDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, so the view lookups can
        // run in the constructor and every setter works before show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.general_dialog_layout);
        mTitleView = (TextView) findViewById(R.id.general_dialog_title);
        mContentView = (TextView) findViewById(R.id.general_dialog_content);
        mContentLayout = (FrameLayout) findViewById(R.id.general_dialog_content_layout);
        mNegativeBtn = (TextView) findViewById(R.id.general_dialog_negative);
        mNeutralBtn = (TextView) findViewById(R.id.general_dialog_neutral);
        mPositiveBtn = (TextView) findViewById(R.id.general_dialog_positive);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindow may return null, hence the check; when there is a window, the default window
        // background is replaced with a transparent one so only the layout's own drawing is
        // visible.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
        // An empty or null title hides the title view instead of leaving a blank row.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleTextSize(float size) {
        // Sizes are in scaled pixels, so they follow the user's font scale; every size setter in
        // this class uses the same unit.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setContent(String content) {
        mContentView.setText(content);
    }

    /**
     * 以自定义View替换文字内容
     */
    public void setContent(View view) {
        // Clearing the container first means each call replaces the previous custom view rather
        // than stacking another one.
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setContentTextColor(int color) {
        mContentView.setTextColor(color);
    }

    public void setContentTextSize(float size) {
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setContentGravity(int gravity) {
        mContentView.setGravity(gravity);
    }

    public void setPositiveButton(String text, com.lannoren.dialog.listener.OnClickListener listener) {
        setButton(mPositiveBtn, text, listener);
    }

    public void setNegativeButton(String text, com.lannoren.dialog.listener.OnClickListener listener) {
        setButton(mNegativeBtn, text, listener);
    }

    public void setNeutralButton(String text, com.lannoren.dialog.listener.OnClickListener listener) {
        setButton(mNeutralBtn, text, listener);
    }

    /**
     * 单按钮时的按钮文字
     */
    public void setBtnText(String text) {
        mNeutralBtn.setText(text);
        mNeutralBtn.setVisibility(View.VISIBLE);
    }

    public void setBtnTextColor(int color) {
        mNegativeBtn.setTextColor(color);
        mNeutralBtn.setTextColor(color);
        mPositiveBtn.setTextColor(color);
    }

    public void setBtnTextSize(float size) {
        // The two-argument overload sizes only the negative and positive buttons, so the neutral
        // button is sized here separately.
        setBtnTextSize(size, size);
        mNeutralBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * @param leftSize  左(取消)按钮字号
     * @param rightSize 右(确定)按钮字号
     */
    public void setBtnTextSize(float leftSize, float rightSize) {
        mNegativeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftSize);
        mPositiveBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightSize);
    }

    /**
     * 按钮个数: 1 只显示中间按钮
     */
    public void setBtnNum(int num) {
        mBtnNum = num;
    }

    /**
     * 单按钮时的点击监听
     */
    public void setOnBtnClickL(com.lannoren.dialog.listener.OnClickListener listener) {
        // Passing null text keeps whatever label setBtnText or the layout already gave the middle
        // button.
        setButton(mNeutralBtn, null, listener);
    }

    @Override
    public void show() {
        // Visibility is applied here rather than in setBtnNum, so the order of setBtnNum and the
        // button setters does not matter; a side-button setter called after show makes that button
        // visible again.
        if (mBtnNum == 1) {
            mNegativeBtn.setVisibility(View.GONE);
            mPositiveBtn.setVisibility(View.GONE);
            mNeutralBtn.setVisibility(View.VISIBLE);
        }
        super.show();
    }

    private void setButton(TextView button, String text, final com.lannoren.dialog.listener.OnClickListener listener) {
        if (text != null) {
            button.setText(text);
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still installs a handler that does nothing, and no click
                // dismisses the dialog on its own.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }
}
