package com.lannoren.android.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

/**
 * 搜索输入框: 单行, 键盘回车键为"搜索".
 */
public class SearchEditText extends AppCompatEditText {

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
