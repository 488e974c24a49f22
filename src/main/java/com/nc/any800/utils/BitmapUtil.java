/*
 * Small image helpers: a URL prefix built from ApplicationConfigImpl.SERVERPATH, a scaled video
 * thumbnail, and saving through ImageCompressUtils.
 */
package com.nc.any800.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.lannoren.android.core.ApplicationConfigImpl;

/** 图片工具 */
public class BitmapUtil {

    /** 服务器返回的相对图片路径的前缀 */
    public static String getImageHead() {
        return "http://" + ApplicationConfigImpl.SERVERPATH + "/";
    }

    /** 视频第一帧缩略图 */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        // MINI_KIND gives a reduced frame, which extractThumbnail then scales and center-crops to
        // the exact width and height.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND);
        // An unreadable video gives a null frame, and null is returned instead of scaling.
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }

    /** 保存成功返回 0 */
    public static int saveBitmap(Bitmap bitmap, String path) {
        return ImageCompressUtils.saveBitmap(bitmap, path) ? 0 : -1;
    }
}
