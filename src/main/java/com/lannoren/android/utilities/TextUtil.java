/*
 * String checks, number parsing and formatting, exact decimal arithmetic and styled text. The
 * parsers swallow every failure and return 0, and display methods build on them;
 * getDisplayedDouleOfString, for one, parses and then formats with "0.##". Arithmetic and
 * comparison go through BigDecimal.valueOf, which starts from the shortest decimal text of each
 * double. getSpannableString joins the parts with getConcatString and lays one TextAppearanceSpan
 * over each part's range.
 */
package com.lannoren.android.utilities;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串与数字显示的常用方法
 */
public class TextUtil {

    /**
     * 所有字符串都不为空时返回true
     */
    public static boolean isValidate(String... strs) {
        for (String s : strs) {
            // The literal text "null" also counts as empty. With no arguments the loop never runs
            // and the result is true.
            if (s == null || s.trim().length() == 0 || "null".equals(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 所有字符串都为空时返回true
     */
    public static boolean isAllEmpty(String... strs) {
        for (String s : strs) {
            // TextUtils.isEmpty checks only for null or zero length, so "  " is not empty here,
            // unlike in isValidate.
            if (!TextUtils.isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    public static String getValidString(String str) {
        return getValidString(str, "");
    }

    public static String getValidString(String str, String defaultStr) {
        // Blank strings and "null" fall back to the default.
        return isValidate(str) ? str : defaultStr;
    }

    public static String getConcatString(String... strs) {
        StringBuilder sb = new StringBuilder();
        for (String s : strs) {
            // Null parts are skipped rather than appended as "null".
            if (s != null) {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    public static String joinArr(String[] arr, String separator) {
        // Puts the separator between elements, e.g. {"a","b"} with "," gives "a,b".
        return TextUtils.join(separator, arr);
    }

    /**
     * 保留两位小数，去掉末尾的0
     */
    public static String getDoubleFormat(double value) {
        // Keeps up to two decimals and drops trailing zeros: 3.456 gives "3.46" and 2.0 gives "2".
        // DecimalFormat rounds half-even and uses the default locale's symbols.
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * @param showZero true时固定显示两位小数
     */
    public static String getDoubleFormat(double value, boolean showZero) {
        // With showZero, 2.0 gives "2.00" instead of "2".
        return showZero ? new DecimalFormat("0.00").format(value) : getDoubleFormat(value);
    }

    /**
     * 保留scale位小数（四舍五入）
     */
    public static String getDoubleFormat(double value, int scale) {
        // Rounds the value's decimal text half up. 2.675 gives "2.68" because valueOf starts from
        // "2.675", not from the nearest binary double. toPlainString avoids exponent notation.
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 固定显示两位小数
     */
    public static String getDoubleFormat2(double value) {
        // Always prints two decimals, e.g. 5 gives "5.00".
        return new DecimalFormat("0.00").format(value);
    }

    public static String getDisplayedDouleOfString(String value) {
        return getDoubleFormat(parseDoubleFromString(value));
    }

    public static String formatMoney(double value) {
        return getDoubleFormat2(value);
    }

    public static double parseDoubleFromString(String str) {
        try {
            // Null, blank or non-numeric text reaches the catch and yields 0, so a real 0 can't be
            // told apart from a failed parse.
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDouble(String str) {
        return parseDoubleFromString(str);
    }

    public static int parseIntFromString(String str) {
        try {
            // Decimals such as "3.5" and values beyond int range fail and give 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int compareToZero(double value) {
        return compareTo(value, 0);
    }

    public static int compareTo(double a, double b) {
        // Returns -1, 0 or 1. Scale is ignored, so 1.0 and 1 compare equal. NaN or infinite inputs
        // make BigDecimal.valueOf throw NumberFormatException.
        return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b));
    }

    public static double subtract(double a, double b) {
        // Exact decimal subtraction: 0.3 - 0.1 gives 0.2, where plain double arithmetic gives
        // 0.19999999999999998.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double doubleRound(double value) {
        // Rounds to two decimals half up, so 1.005 becomes 1.01.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean isURL(String str) {
        // Requires http, https or ftp in any case, then "://", then only non-whitespace characters
        // after trimming. The pattern is compiled on each call.
        return str != null && Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE).matcher(str.trim()).matches();
    }

    /**
     * "host:port" -> "host"
     */
    public static String trimPortForIpAddress(String address) {
        if (address == null) {
            return null;
        }
        // Cuts at the last colon, so "host:8080" gives "host". A colon at index 0, or no colon,
        // leaves the text unchanged.
        int index = address.lastIndexOf(':');
        return index > 0 ? address.substring(0, index) : address;
    }

    /**
     * 两段文字，各用一个样式
     */
    public static SpannableString getSpannableString(Context context, String first, String second, int firstStyle, int secondStyle) {
        return getSpannableString(context, new String[]{first, second}, new int[]{firstStyle, secondStyle});
    }

    /**
     * 三段文字，各用一个样式
     */
    public static SpannableString getSpannableString(Context context, String first, String second, String third,
                                                     int firstStyle, int secondStyle, int thirdStyle) {
        return getSpannableString(context, new String[]{first, second, third}, new int[]{firstStyle, secondStyle, thirdStyle});
    }

    /**
     * Expects one style resource per part; the public overloads build both arrays with equal
     * length.
     */
    private static SpannableString getSpannableString(Context context, String[] parts, int[] styles) {
        SpannableString span = new SpannableString(getConcatString(parts));
        // start tracks where each part begins in the joined text. A null part adds no length,
        // matching getConcatString. For example, "Total: " and "12" get ranges 0–7 and 7–9.
        int start = 0;
        for (int i = 0; i < parts.length; i++) {
            int length = parts[i] == null ? 0 : parts[i].length();
            span.setSpan(new TextAppearanceSpan(context, styles[i]), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += length;
        }
        return span;
    }
}
