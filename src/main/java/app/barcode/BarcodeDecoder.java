/*
 * Decodes barcodes from an Android Bitmap with ZXing and keeps seven shared hint maps, each
 * pairing a set of allowed formats with TRY_HARDER and a UTF-8 character set. The static block
 * fills all the maps once at class load, and decode reads only hints. decode copies the bitmap's
 * pixels into an RGBLuminanceSource and wraps it in g for a first attempt. Only if that throws
 * does it wrap the same source in f_2 for a second attempt, with a fresh MultiFormatReader each
 * time. An exception on either attempt yields null instead of propagating.
 */
package app.barcode;

import android.graphics.Bitmap;

import bf.f_2;
import bf.g;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

public abstract class BarcodeDecoder {
    /**
     * Holds all 17 formats listed in the static block. The maps are public, static and mutable, so
     * a put from any caller changes every later decode.
     */
    public static final EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Holds 13 formats: exactly the entries of hints that are not in matrixHints.
     */
    public static final EnumMap<DecodeHintType, Object> linearHints = new EnumMap<>(DecodeHintType.class);
    /**
     * AZTEC, DATA_MATRIX, MAXICODE and QR_CODE, the four formats of hints that linearHints lacks.
     */
    public static final EnumMap<DecodeHintType, Object> matrixHints = new EnumMap<>(DecodeHintType.class);
    public static final EnumMap<DecodeHintType, Object> qrHints = new EnumMap<>(DecodeHintType.class);
    public static final EnumMap<DecodeHintType, Object> code128Hints = new EnumMap<>(DecodeHintType.class);
    public static final EnumMap<DecodeHintType, Object> ean13Hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Mixes QR_CODE with UPC_A, EAN_13 and CODE_128 in a single map.
     */
    public static final EnumMap<DecodeHintType, Object> productHints = new EnumMap<>(DecodeHintType.class);

    static {
        // Each map gets its own list object as its POSSIBLE_FORMATS value, so editing one list
        // leaves the other maps alone.
        List<BarcodeFormat> allFormats = new ArrayList<>();
        allFormats.add(BarcodeFormat.AZTEC);
        allFormats.add(BarcodeFormat.CODABAR);
        allFormats.add(BarcodeFormat.CODE_39);
        allFormats.add(BarcodeFormat.CODE_93);
        allFormats.add(BarcodeFormat.CODE_128);
        allFormats.add(BarcodeFormat.DATA_MATRIX);
        allFormats.add(BarcodeFormat.EAN_8);
        allFormats.add(BarcodeFormat.EAN_13);
        allFormats.add(BarcodeFormat.ITF);
        allFormats.add(BarcodeFormat.MAXICODE);
        allFormats.add(BarcodeFormat.PDF_417);
        allFormats.add(BarcodeFormat.QR_CODE);
        allFormats.add(BarcodeFormat.RSS_14);
        allFormats.add(BarcodeFormat.RSS_EXPANDED);
        allFormats.add(BarcodeFormat.UPC_A);
        allFormats.add(BarcodeFormat.UPC_E);
        allFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
        // 可以通过这个hint设置true，加强条码识别尝试力度，但会增加识别耗时
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // 设置字符编码
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        List<BarcodeFormat> linearFormats = new ArrayList<>();
        linearFormats.add(BarcodeFormat.CODABAR);
        linearFormats.add(BarcodeFormat.CODE_39);
        linearFormats.add(BarcodeFormat.CODE_93);
        linearFormats.add(BarcodeFormat.CODE_128);
        linearFormats.add(BarcodeFormat.EAN_8);
        linearFormats.add(BarcodeFormat.EAN_13);
        linearFormats.add(BarcodeFormat.ITF);
        linearFormats.add(BarcodeFormat.PDF_417);
        linearFormats.add(BarcodeFormat.RSS_14);
        linearFormats.add(BarcodeFormat.RSS_EXPANDED);
        linearFormats.add(BarcodeFormat.UPC_A);
        linearFormats.add(BarcodeFormat.UPC_E);
        linearFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        linearHints.put(DecodeHintType.POSSIBLE_FORMATS, linearFormats);
        // 可以通过这个hint设置true，加强条码识别尝试力度，但会增加识别耗时
        linearHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // 设置字符编码
        linearHints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        List<BarcodeFormat> matrixFormats = new ArrayList<>();
        matrixFormats.add(BarcodeFormat.AZTEC);
        matrixFormats.add(BarcodeFormat.DATA_MATRIX);
        matrixFormats.add(BarcodeFormat.MAXICODE);
        matrixFormats.add(BarcodeFormat.QR_CODE);
        matrixHints.put(DecodeHintType.POSSIBLE_FORMATS, matrixFormats);
        // 可以通过这个hint设置true，加强条码识别尝试力度，但会增加识别耗时
        matrixHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // 设置字符编码
        matrixHints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // 只扫二维码
        qrHints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // 可以通过这个hint设置true，加强条码识别尝试力度，但会增加识别耗时
        qrHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // 设置字符编码
        qrHints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // 只扫code128
        code128Hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.CODE_128));
        code128Hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        code128Hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // 只扫ean13
        ean13Hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.EAN_13));
        ean13Hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        ean13Hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        // 二维码、UPC_A、EAN_13、CODE_128
        List<BarcodeFormat> productFormats = new ArrayList<>();
        productFormats.add(BarcodeFormat.QR_CODE);
        productFormats.add(BarcodeFormat.UPC_A);
        productFormats.add(BarcodeFormat.EAN_13);
        productFormats.add(BarcodeFormat.CODE_128);
        productHints.put(DecodeHintType.POSSIBLE_FORMATS, productFormats);
        productHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        productHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * Returns the decoded text, or null when the bitmap is null or neither attempt finds a code in
     * the formats of hints. A 640x480 bitmap, for example, fills a 307200-entry pixel array.
     */
    public static String decode(Bitmap bitmap) {
        EnumMap<DecodeHintType, Object> tmpHints = hints;
        // Declared before try so the catch block can reuse the built source. If failure comes
        // earlier, as with a null bitmap, it stays null and no retry happens.
        RGBLuminanceSource source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            // Offset 0 with stride width packs the rows back to back, the row-major layout the
            // luminance source reads using the same width and height.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new g(source));
            MultiFormatReader reader = new MultiFormatReader();
            // When no code is found ZXing throws NotFoundException, which is an Exception, so
            // control moves to the retry.
            Result result = reader.decode(binaryBitmap, tmpHints);
            return result.getText();
        } catch (Exception e) {
            e.printStackTrace();
            // 第一次识别失败时，用另一种二值化方式重试
            if (source != null) {
                try {
                    // Same source and hints; only the wrapper changes from g to f_2.
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new f_2(source));
                    MultiFormatReader reader = new MultiFormatReader();
                    Result result = reader.decode(binaryBitmap, tmpHints);
                    return result.getText();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                    return null;
                }
            }
            return null;
        }
    }
}
