package com.lannoren.android.widget.SelectMutiImage.model;

import android.graphics.Bitmap;

/**
 * 已选图片: 文件路径, 预览图, 上传前生成的缩略图路径.
 */
public class ImageBean {

    public String path;
    private Bitmap bitmap;
    private String thumbnailPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
