/*
 * EditText with access to its trimmed text and a way to set a length limit.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 输入框: 取去掉首尾空格的文字, 可限制长度.
 */
public class HnEditText extends AppCompatEditText {

    public HnEditText(Context context) {
        super(context);
    }

    public HnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getEditTextString() {
        // Returns "" instead of null.
        return getText() == null ? "" : getText().toString().trim();
    }

    public void setLengthFilter(int length) {
        // Replaces all current filters, which drops an EmojiFilter added earlier; set the length
        // filter first.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
}
