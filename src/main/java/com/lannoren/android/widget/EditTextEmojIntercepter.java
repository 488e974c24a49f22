/*
 * Appends an EmojiFilter after an EditText's existing filters in its constructor. The object keeps
 * no state, and each construction adds one more filter.
 */
package com.lannoren.android.widget;

import android.text.InputFilter;
import android.widget.EditText;

import com.lannoren.android.widget.filter.EmojiFilter;

/**
 * 拦截输入框中的表情符号: 在输入框原有过滤器之外加上 EmojiFilter.
 */
public class EditTextEmojIntercepter {

    public EditTextEmojIntercepter(EditText editText) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        // Placed last, so existing filters such as a length limit keep their place at the front of
        // the chain.
        filters[old.length] = new EmojiFilter();
        editText.setFilters(filters);
    }
}
