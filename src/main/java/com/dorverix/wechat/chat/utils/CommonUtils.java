/*
 * Reports whether external storage is mounted with read/write access by comparing its state with
 * MEDIA_MOUNTED.
 */
package com.dorverix.wechat.chat.utils;

import android.os.Environment;

public class CommonUtils {

    /**
     * 是否有可用的SD卡
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
