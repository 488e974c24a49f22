package com.lannoren.android.widget;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * NineGridImageView 的适配器: 显示每张图片, 处理点击.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected void onItemImageClick(Context context, int index, List<T> list) {
    }

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
