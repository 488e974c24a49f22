/*
 * Holds one public string constant made up only of digits.
 */
package com.nc.any800.utils;

public class ConstantTools {
	public static final String NUM = "4000000000";
}
