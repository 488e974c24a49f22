/*
 * isBigB tests whether App.wholesaleId is non-empty. generateBarCodeBitmap renders a ZXing barcode
 * or QR matrix into a black-on-white ARGB bitmap, and returns null if encoding fails.
 */
package com.nc.any800.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.lannoren.android.core.App;

import java.util.HashMap;
import java.util.Map;

/** 条码/二维码 */
public class ZxingUtil {

    /** 当前账号是否批发商（大B） */
    public static boolean isBigB() {
        return !TextUtils.isEmpty(App.wholesaleId);
    }

    public static Bitmap generateBarCodeBitmap(String content, BarcodeFormat format, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Keeps the blank border around the code to one unit instead of the library default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            // The matrix can be a different size from the requested width and height, so the
            // bitmap takes the matrix's own size.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row: with w=200, cell (3,2) lands at index 403.
                    pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            L.e(ZxingUtil.class, "generateBarCodeBitmap: " + e.getMessage());
            return null;
        }
    }
}
