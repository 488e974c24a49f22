/*
 * Stand-in for the native part of the ZBar scanner (com.yanzhenjie.zbar:zbar, a JNI library that can't load on
 * the JVM host). The served camera library (com.yanzhenjie.zbar:camera) calls it; here the decoding is handed on
 * to the served ZXing core.
 */
package com.yanzhenjie.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ImageScanner {
    private final SymbolSet results = new SymbolSet();

    public void setConfig(int symbology, int config, int value) {
    }

    public SymbolSet getResults() {
        return results;
    }

    /** Decodes a Y800 (grey) frame; returns the number of symbols found. */
    public int scanImage(Image image) {
        results.clear();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                0, 0, image.width, image.height, false);
        try {
            results.add(new Symbol(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText()));
        } catch (NotFoundException e) {
            return 0;
        }
        return results.size();
    }
}
