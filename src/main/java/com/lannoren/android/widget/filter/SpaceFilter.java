/*
 * Strips every whitespace character from the inserted text; when there is none it returns null, so
 * the input passes unchanged.
 */
package com.lannoren.android.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤空白字符.
 */
public class SpaceFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        String stripped = text.replaceAll("\\s", "");
        return stripped.equals(text) ? null : stripped;
    }
}
