/*
 * Checks that every list given is non-null and non-empty, stopping with false at the first that
 * fails; no lists at all gives true.
 */
package com.nc.any800.utils;

import java.util.List;

public class CollectionUtil {

	/**
	 * 验证集合的有效性
	 * 
	 * @param lists
	 *            传入的List集合
	 * @return 如果是有效的（所传入的都不为空）则返回true
	 */
	public static boolean isValidate(List<?>... lists) {
		boolean result = false;
		for (List<?> list : lists) {
			if (list == null || list.isEmpty()) {
				return result;
			}
		}
		result = true;
		return result;
	}
}
