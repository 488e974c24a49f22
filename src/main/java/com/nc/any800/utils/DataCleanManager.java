/*
 * Measures and empties the internal cache directory, and the external one when storage is mounted,
 * and wipes the chat tables. Both cache operations walk the directory tree recursively through
 * size and delete.
 */
package com.nc.any800.utils;

import android.content.Context;
import android.os.Environment;

import com.activeandroid.query.Delete;
import com.nc.any800.model.Agent;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCGroup;
import com.nc.any800.model.NCMessage;

import java.io.File;
import java.text.DecimalFormat;

/** 缓存大小与清理 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = size(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += size(context.getExternalCacheDir());
        }
        // Example: 1536 bytes is under 1024*1024, so 1536/1024.0 prints as "1.50KB"; 900 bytes
        // prints "900B" with no decimals.
        DecimalFormat f = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return f.format(size / 1024.0) + "KB";
        }
        return f.format(size / 1024.0 / 1024.0) + "MB";
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            delete(context.getExternalCacheDir());
        }
    }

    /** 清空本地的聊天数据（会话、消息、群、坐席） */
    public static void clearIMDB() {
        // Messages are removed with a direct Delete query, while the other three tables go through
        // each model's own deleteAll.
        new Delete().from(NCMessage.class).execute();
        NCDialogue.deleteAll();
        NCGroup.deleteAll();
        Agent.deleteAll();
    }

    private static long size(File file) {
        // A null or missing file counts as 0, which covers getExternalCacheDir returning null.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                total += size(c);
            }
        }
        return total;
    }

    private static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                // Directories are emptied before their own delete, since File.delete fails on a
                // non-empty directory; the root directory itself is kept.
                if (c.isDirectory()) {
                    delete(c);
                }
                c.delete();
            }
        }
    }
}
