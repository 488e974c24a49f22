package com.lannoren.android.util;

/**
 * 同 {@link com.lannoren.android.utilities.CollectionUtil}
 */
public class CollectionUtil extends com.lannoren.android.utilities.CollectionUtil {
}
