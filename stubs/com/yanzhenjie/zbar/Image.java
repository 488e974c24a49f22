/* Stand-in for ZBar's native image (see ImageScanner): a frame's size, format and bytes. */
package com.yanzhenjie.zbar;

public class Image {
    final int width;
    final int height;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
