package com.lannoren.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对账条目: 标题 (android:text), 主数值 (金额/数量) 与次数值 (笔数).
 */
public class ReconciliationItemView extends LinearLayout {

    private final TextView mValueText;
    private final TextView mCountText;

    public ReconciliationItemView(Context context) {
        this(context, null);
    }

    public ReconciliationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        title.setTextColor(0xff666666);
        mValueText = new TextView(context);
        mValueText.setTextColor(0xff333333);
        mValueText.setTextSize(18);
        mCountText = new TextView(context);
        mCountText.setTextColor(0xff999999);
        addView(title);
        addView(mValueText);
        addView(mCountText);
    }

    public void bindData(String value, String count) {
        mValueText.setText(value);
        mCountText.setText(count);
    }
}
