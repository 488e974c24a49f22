/*
 * Static resource lookups through the NDBApplication singleton, so callers need no Context. Every
 * lookup resolves against the application's resources and configuration.
 */
package com.lannoren.android.utilities;

import android.graphics.drawable.Drawable;

import com.lannoren.android.core.NDBApplication;

/**
 * Resource utilites.
 * 
 */
public class ResourceUtil {

    public static int[] transIntArray(int array) {
        return NDBApplication.getApplication().getResources().getIntArray(array);
    }

    public static String[] transStringArray(int res) {
        return NDBApplication.getApplication().getResources().getStringArray(res);
    }

    public static String trans(int res) {
        return NDBApplication.getApplication().getString(res);
    }

    /**
     * formatArgs is declared as a single Object, so getString always receives it as exactly one
     * format argument.
     */
    public static String trans(int res, Object formatArgs) {
        return NDBApplication.getApplication().getString(res, formatArgs);
    }

    public static int transColor(int color) {
        // Uses the theme-less Resources.getColor, so theme attributes are not applied.
        return NDBApplication.getApplication().getResources().getColor(color);
    }

    public static Drawable transDrawable(int drawable) {
        return NDBApplication.getApplication().getResources().getDrawable(drawable);
    }

    public static int transDimen(int dimen) {
        // getDimension returns pixels as a float, and the cast truncates. For example, 10.7px
        // becomes 10.
        return (int) NDBApplication.getApplication().getResources().getDimension(dimen);
    }

}
