/*
 * Number helpers. The parse methods return 0 for input that TextUtil.isValidate rejects or that
 * fails to parse. The formatting methods delegate to TextUtil.
 */
package com.lannoren.android.utilities;

/**
 * 数字工具库
 */
public class NumberUtils {
    /**
     * 精确到两位小数
     * 
     * @param value
     * @return
     */
    public static double parseFormat2Double(double value) {
    	// Formats the value to a two-decimal string through TextUtil and parses that string back,
    	// so the precision comes from TextUtil's formatting.
    	return TextUtil.parseDoubleFromString(TextUtil.getDoubleFormat(Double.valueOf(value), 2));
    }
    
    public static double parseDouble(String value) {
    	if (TextUtil.isValidate(value)) {
    		try {
				return Double.parseDouble(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
    	}
    	// Zero is returned both for "0" and for failed input, so callers cannot tell the two
    	// apart.
    	return 0;
    }
    
    public static int parseInt(String value) {
    	if (TextUtil.isValidate(value)) {
    		try {
				// Decimals such as "12.5" and out-of-range values such as "3000000000" throw here
				// and end as 0.
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
    	}
    	return 0;
    }
    
    public static long parseLong(String value) {
    	if (TextUtil.isValidate(value)) {
    		try {
				return Long.parseLong(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
    	}
    	return 0;
    }

    /**
     * 精确到两位小数
     * 
     * @param total
     * @return
     */
    public static String getDisplayedString(double total) {
    	// Uses the single-argument TextUtil.getDoubleFormat, so the precision is decided in
    	// TextUtil, not here.
    	return TextUtil.getDoubleFormat(Double.valueOf(total));
    }
}
