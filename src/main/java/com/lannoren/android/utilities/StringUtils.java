package com.lannoren.android.utilities;

import java.text.NumberFormat;

public class StringUtils {
    /**
     * 判断字符串的最后一个字符是否为ch
     *
     * @param src
     * @param ch
     * @return
     */
    public static boolean Equ(String src, char ch) {
        // src must be non-empty: "" throws StringIndexOutOfBoundsException and null throws
        // NullPointerException.
        char temp = src.charAt(src.length() - 1);
        return temp == ch;
    }

    /**
     * decimal to string, at least two digits
     * @param time
     * @return
     */
    public static String formatterNumber(int time) {
        NumberFormat formatter = NumberFormat.getNumberInstance();
        // Pads to two digits without grouping, e.g. 5 gives "05" and 1234 gives "1234", using the
        // default locale.
        formatter.setMinimumIntegerDigits(2);
        formatter.setGroupingUsed(false);
        String str = formatter.format(time);
        return str;
    }
}
