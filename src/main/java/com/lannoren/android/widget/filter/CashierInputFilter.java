/*
 * Accepts an edit only if the text it would produce is digits with at most one dot and a limited
 * number of digits after it.
 */
package com.lannoren.android.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入: 只允许数字和一个小数点, 小数位数默认 2 位.
 */
public class CashierInputFilter implements InputFilter {

    private final Pattern mPattern;

    public CashierInputFilter() {
        this(2);
    }

    /**
     * @param decimalDigits 允许的小数位数
     */
    public CashierInputFilter(int decimalDigits) {
        // With the default of 2, "12.5" and "." match but "12.345" and "1.2.3" do not.
        mPattern = Pattern.compile("^\\d*(\\.\\d{0," + decimalDigits + "})?$");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the edit as typed; an empty string drops the inserted text.
        return mPattern.matcher(result).matches() ? null : "";
    }
}
