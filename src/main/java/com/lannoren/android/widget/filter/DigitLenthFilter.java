/*
 * Rejects an edit whose resulting text has a second dot or too many characters after the first
 * dot; other characters are not checked.
 */
package com.lannoren.android.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制小数位数.
 */
public class DigitLenthFilter implements InputFilter {

    private final int mDigitLength;

    public DigitLenthFilter(int digitLength) {
        mDigitLength = digitLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        // With mDigitLength 2, "3.141" has its dot at 1, and 5 - 1 - 1 = 3 characters follow it,
        // so the edit is rejected.
        if (dot >= 0 && (result.length() - dot - 1 > mDigitLength || result.indexOf('.', dot + 1) >= 0)) {
            return "";
        }
        return null;
    }
}
