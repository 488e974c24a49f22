/*
 * Returns the part of a spec string before any '/' from its first character that
 * InputUtil.isNumeric rejects onward; null when there is no such character.
 */
package com.nc.any800.utils;

import com.lannoren.android.utilities.InputUtil;

public class Caculator {

	public static String parserUnitFromSpec(String spect) {
		spect=spect.split("/")[0];
		String result=null;
		for(char temp:spect.toCharArray()){
			if(!InputUtil.isNumeric(String.valueOf(temp))){
				int index=spect.indexOf(temp);
				result=spect.substring(index, spect.length());
				break;
			}
		}
		return result;
	}

}
