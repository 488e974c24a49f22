/*
 * Makes a random six-digit registration code as a string.
 */
package com.nc.any800.utils;

import java.util.Random;

public class RandomRegisterTools {
	
	public static String getSix(){
		int Min = 100000;
		int Max = 999999;
		String regNumberString = "";
		 
		Random r = new Random();
		
		// nextInt(Max) gives 0 to 999998, modulo 900000 maps that to 0 to 899999, and adding Min
		// gives 100000 to 999999; for example, 950000 becomes 150000.
		regNumberString = Min + (r.nextInt(Max) % (Max - Min + 1)) + "";
		 
		return regNumberString;
	}
}
