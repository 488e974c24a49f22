package com.lannoren.android.widget.SelectMutiImage;

import com.lannoren.android.widget.SelectMutiImage.model.ImageBean;

import java.util.ArrayList;

/**
 * 当前已选图片 (相机, 相册, 预览共用), 最多 MAX_COUNT 张.
 */
public class SelectBitmapUtil {

    public static final int MAX_COUNT = 6;

    public static ArrayList<ImageBean> tempSelectBitmap = new ArrayList<>();

    public static ArrayList<ImageBean> getTempSelectBitmap() {
        return tempSelectBitmap;
    }
}
