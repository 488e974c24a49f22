/*
 * Removes characters in a fixed set from the inserted text: every surrogate half, so every
 * character outside the Basic Multilingual Plane, the 0x2600 to 0x27BF block, and two single code
 * points.
 */
package com.lannoren.android.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 过滤表情符号 (代理对及常见符号区).
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean removed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D) {
                removed = true;
            } else {
                sb.append(c);
            }
        }
        // Returning null when nothing was removed keeps the original source, spans included.
        return removed ? sb.toString() : null;
    }
}
