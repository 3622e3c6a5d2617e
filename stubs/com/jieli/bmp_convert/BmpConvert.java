// Stand-in for the JieLi bmp_convert SDK's BmpConvert: turns a picture file into the raw bitmap a
// dial shows (RGB565 pixels, see ConvertParam), done with Android's BitmapFactory. The result is
// handed back on the main thread.
package com.jieli.bmp_convert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import java.io.FileOutputStream;
import java.io.IOException;

public class BmpConvert {
    public static final int SUCCESS = 0;
    public static final int ERR_DECODE = 1;
    public static final int ERR_FORMAT = 2;
    public static final int ERR_WRITE = 3;
    public static final int ERR_RELEASED = 4;

    /** Receives the outcome of a conversion: a code (SUCCESS or an ERR_), the size and the output file. */
    public interface OnResultCallback {
        void onResult(int code, int width, int height, String outFilePath);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean released;

    /** Converts inFilePath into outFilePath; the chip type does not change the pixel layout. */
    public int bitmapConvert(int chipType, String inFilePath, String outFilePath, ConvertParam param,
            OnConvertListener listener) {
        listener.onStart(inFilePath);
        ConvertResult result = convert(inFilePath, outFilePath, param);
        mainHandler.post(() -> a(result, listener, outFilePath));
        return result.getCode();
    }

    public int bitmapConvert(int chipType, String inFilePath, String outFilePath, ConvertParam param,
            OnResultCallback callback) {
        ConvertResult result = convert(inFilePath, outFilePath, param);
        mainHandler.post(() -> callback.onResult(result.getCode(), result.getWidth(), result.getHeight(), outFilePath));
        return result.getCode();
    }

    /** Hands a finished conversion to its listener. */
    public void a(ConvertResult result, OnConvertListener listener, String outFilePath) {
        listener.onStop(result.isConvertSuccess(), outFilePath);
        listener.onStop(result, outFilePath);
    }

    /** Conversions already handed back are kept; later calls fail with ERR_RELEASED. */
    public void release() {
        released = true;
    }

    private ConvertResult convert(String inFilePath, String outFilePath, ConvertParam param) {
        if (released) {
            return new ConvertResult(ERR_RELEASED, 0, 0, outFilePath);
        }
        if (param == null || param.getFormat() != ConvertParam.FORMAT_RGB565) {
            return new ConvertResult(ERR_FORMAT, 0, 0, outFilePath);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(inFilePath);
        if (bitmap == null) {
            return new ConvertResult(ERR_DECODE, 0, 0, outFilePath);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] out = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int rgb565 = ((c >> 8) & 0xF800) | ((c >> 5) & 0x07E0) | ((c >> 3) & 0x001F);
            out[2 * i] = (byte) rgb565;
            out[2 * i + 1] = (byte) (rgb565 >> 8);
        }
        try (FileOutputStream stream = new FileOutputStream(outFilePath)) {
            stream.write(out);
        } catch (IOException e) {
            return new ConvertResult(ERR_WRITE, width, height, outFilePath);
        }
        return new ConvertResult(SUCCESS, width, height, outFilePath);
    }
}
