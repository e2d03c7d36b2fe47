// Stand-in for the Sunmi camera barcode decoder (com.sunmi.scan): one camera frame.
package com.sunmi.scan;

public class Image {

    final int width;
    final int height;
    byte[] data;

    /**
     * @param format "Y800" (8-bit grey, one byte per pixel), the only format read
     */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
