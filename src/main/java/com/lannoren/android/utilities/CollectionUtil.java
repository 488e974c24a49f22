/*
 * Checks whether collections or an array are non-null and non-empty.
 */
package com.lannoren.android.utilities;

import java.util.Collection;

public class CollectionUtil {

    /**
     * 所有集合都不为空时返回true
     */
    public static boolean isValidate(Collection<?>... collections) {
        // With no arguments the loop is skipped and true is returned.
        for (Collection<?> c : collections) {
            if (c == null || c.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidate(Object[] array) {
        return array != null && array.length > 0;
    }
}
