/*
 * Reads an image file downsampled by a power of two toward 480x800, and writes a bitmap out as
 * JPEG at quality 80. getSmallBitmap decodes twice: the first pass reads only the size, and the
 * second decodes pixels at the chosen sample. saveBitmap creates the parent folders first, and on
 * any error it logs through L and returns false.
 */
package com.nc.any800.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** 发送前压缩图片 */
public class ImageCompressUtils {
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /** 按 480x800 取样读入 */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample while both halved sizes still reach the limits. For 2000x3000:
        // 1000≥480 and 1500≥800 give sample 2; then 500≥480 but 750<800 stops it, so the result is
        // 1000x1500.
        while (options.outWidth / (sample * 2) >= MAX_WIDTH && options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** 以 JPEG 质量 80 写入 path */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try {
            File file = new File(path);
            // A bare file name has no parent, so there is nothing to create.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                // Closes the stream even when compress throws.
                out.close();
            }
        } catch (Exception e) {
            L.e(ImageCompressUtils.class, "saveBitmap: " + e.getMessage());
            return false;
        }
    }
}
