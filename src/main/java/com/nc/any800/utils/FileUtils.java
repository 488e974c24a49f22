/*
 * Downloads URLs to files, reads files into Base64, and resolves gallery Uris and cursors to file
 * paths. Download and Base64 reading catch every exception, log it through L and return a failure
 * value, -1 or an empty string, instead of throwing; both share the 8 KB copy loop.
 */
package com.nc.any800.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 文件下载与读取 */
public class FileUtils {

    /** 下载 url 到 localPath，成功返回 0，失败返回 -1 */
    public static int download(String url, String localPath) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Any status other than 200 returns -1 before the local file is touched.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            File file = new File(localPath);
            // Parent folders are created first so FileOutputStream does not fail on a new path.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                copy(in, out);
            } finally {
                // Both streams close even if the copy throws; a failed copy leaves a partial file
                // and returns -1.
                in.close();
                out.close();
            }
            return 0;
        } catch (Exception e) {
            L.e(FileUtils.class, "download " + url + ": " + e.getMessage());
            return -1;
        } finally {
            // disconnect runs on every exit, including the early -1 for a bad status.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static int downLoadMp4(String url, String localPath) {
        return download(url, localPath);
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int n;
        // read gives -1 at end of stream; the > 0 test also stops on a zero-length read.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    /** 文件后缀（不含点） */
    public static String getFileExpend(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Example: "a.tar.gz" gives "gz"; a name with no dot, or ending in a dot, gives an empty
        // string.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** 文件内容的 Base64 文本 */
    public static String file2String(File file) {
        try {
            InputStream in = new FileInputStream(file);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inserted.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            L.e(FileUtils.class, "file2String: " + e.getMessage());
            // This failure result is the same as the result for an empty file.
            return "";
        }
    }

    /** 相册返回的 Uri 对应的文件路径 */
    public static String getAbsolutePathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Content Uris are looked up in the DATA column; with no cursor or no row, the Uri's own
        // path is returned.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /** 相册返回的游标中 DATA 列的路径：无记录或无此列时为 null；游标随即关闭 */
    public static String dataPath(Cursor cursor) {
        try {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        } finally {
            cursor.close();
        }
    }
}
