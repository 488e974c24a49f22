/*
 * Builds a short-length Toast for the text and leaves showing it to the caller.
 */
package com.nc.any800.widget.toast;

import android.content.Context;
import android.widget.Toast;

/** 短提示（调用方负责 show） */
public class HnToast {
    public static Toast makeText(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
