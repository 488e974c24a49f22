/*
 * Parses and formats numbers through TextUtil, falling back to 0 instead of throwing.
 */
package com.nc.any800.utils;

import com.lannoren.android.utilities.TextUtil;

public class NumberUtils {
    /**
     * Formats value with two digits as text, then parses that text back, so the result keeps only
     * what that text holds.
     */
    public static double parseFormat2Double(double value) {
        return TextUtil.parseDoubleFromString(TextUtil.getDoubleFormat(value, 2));
    }

    public static double parseDouble(String string) {
        double val = 0;
        // Input rejected by isValidate or by Double.parseDouble yields 0, so "abc" and a real "0"
        // look the same to callers.
        if (TextUtil.isValidate(string)) {
            try {
                val = Double.parseDouble(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    public static int parseInt(String string) {
        int val = 0;
        // The same rule holds here: "12.5" fails Integer.parseInt and returns 0 after logging a
        // stack trace.
        if (TextUtil.isValidate(string)) {
            try {
                val = Integer.parseInt(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    public static String getDisplayedString(double total) {
        return TextUtil.getDoubleFormat(total);
    }
}
