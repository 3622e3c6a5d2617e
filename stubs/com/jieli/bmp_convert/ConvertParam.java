// Stand-in for the JieLi bmp_convert SDK's ConvertParam: the pixel format of the dial bitmap.
package com.jieli.bmp_convert;

public class ConvertParam {
    /** 16-bit RGB565, two bytes a pixel, little-endian, rows top to bottom. */
    public static final int FORMAT_RGB565 = 0;

    private int format = FORMAT_RGB565;

    public ConvertParam setFormat(int format) {
        this.format = format;
        return this;
    }

    public int getFormat() {
        return format;
    }
}
