/*
 * Drops from inserted text everything except ASCII letters, digits, whitespace and characters from
 * U+4E00 to U+9FA5; input that is already clean returns null and passes as typed.
 */
package com.lannoren.android.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤特殊字符, 只保留汉字, 字母, 数字.
 */
public class SpecharsFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        String stripped = text.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5\\s]", "");
        return stripped.equals(text) ? null : stripped;
    }
}
