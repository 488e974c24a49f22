/*
 * Decides whether a path names an image only by its lowercased file extension, and returns false
 * for null; the file content is never read.
 */
package com.lannoren.android.utilities;

public class ImageUtil {

    /**
     * 按扩展名判断是否为图片
     */
    public static boolean isImg(String path) {
        if (path == null) {
            return false;
        }
        String p = path.toLowerCase();
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif")
                || p.endsWith(".bmp") || p.endsWith(".webp");
    }
}
