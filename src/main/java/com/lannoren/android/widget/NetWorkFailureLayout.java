/*
 * Error placeholder that shows a centred hint and calls a reload callback when tapped anywhere.
 * The callback is set later through setNetWorkFailureInterface. Until then, or after null is
 * passed, taps do nothing.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 网络错误页: 显示提示, 点击后回调 reload.
 */
public class NetWorkFailureLayout extends FrameLayout {

    public interface NetWorkFailureInterface {
        void reload();
    }

    private NetWorkFailureInterface mInterface;

    public NetWorkFailureLayout(Context context) {
        this(context, null);
    }

    public NetWorkFailureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView tips = new TextView(context);
        tips.setText("网络不给力, 点击重新加载");
        tips.setTextColor(0xff999999);
        // Gravity.CENTER in the FrameLayout params centres the hint.
        addView(tips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The listener sits on the whole layout, not the text, so a tap anywhere inside triggers
        // reload.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterface != null) {
                    mInterface.reload();
                }
            }
        });
    }

    public void setNetWorkFailureInterface(NetWorkFailureInterface networkFailureInterface) {
        mInterface = networkFailureInterface;
    }
}
