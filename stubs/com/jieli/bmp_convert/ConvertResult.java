// Stand-in for the JieLi bmp_convert SDK's ConvertResult: the outcome of one conversion.
package com.jieli.bmp_convert;

public class ConvertResult {
    private final int code;
    private final int width;
    private final int height;
    private final String outFilePath;

    public ConvertResult(int code, int width, int height, String outFilePath) {
        this.code = code;
        this.width = width;
        this.height = height;
        this.outFilePath = outFilePath;
    }

    public boolean isConvertSuccess() {
        return code == BmpConvert.SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getOutFilePath() {
        return outFilePath;
    }
}
