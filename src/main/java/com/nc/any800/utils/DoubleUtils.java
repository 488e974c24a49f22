/*
 * Parses decimal strings, treating null or empty as 0, and formats numbers; the integer forms use
 * a shared DecimalFormat that rounds half to even, e.g. 2.5 gives "2" and 3.5 gives "4".
 */
package com.nc.any800.utils;

import com.lannoren.android.utilities.TextUtil;

import java.text.DecimalFormat;

public class DoubleUtils {

	private static DecimalFormat df_none = new DecimalFormat("######0");
	public static double getDouble(String str) {
		// Other non-numeric text makes parseDouble throw NumberFormatException.
		return str != null && !"".equals(str) ? Double.parseDouble(str) : 0;
	}

	public static String getDoubleStr(double d) {
		return TextUtil.getDoubleFormat(d);
	}

	public static String getIntStr(double d) {
		return df_none.format(d);
	}

	public static String getDoubleStr(String str) {
		return getDoubleStr(getDouble(str));
	}
	
	public static String getDoubleStrNone(String str) {
		return df_none.format(getDouble(str));
	}
	
}
