// Stand-in for the JieLi bmp_convert SDK's OnConvertListener.
package com.jieli.bmp_convert;

public interface OnConvertListener {
    void onStart(String inFilePath);

    void onStop(boolean success, String outFilePath);

    void onStop(ConvertResult result, String outFilePath);
}
