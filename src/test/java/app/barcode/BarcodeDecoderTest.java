/*
 * Runs under Robolectric so Bitmap works on the JVM; each test draws its picture in code, one from
 * a ZXing-encoded QR matrix, one plain white.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scanning a picture: a picture holding a QR code gives its text, and a picture without one gives
 * null, which the screens turn into their failure message.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeDecoderTest {

    /**
     * One pixel per matrix bit: set bits black, the rest white, so the bitmap matches the matrix's
     * size.
     */
    private static Bitmap picture(BitMatrix matrix) {
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    @Test
    public void pictureWithQrCodeGivesItsText() throws Exception {
        String text = "https://example.com/bind?name=R1&mac=AA-BB-CC-DD-EE-FF";
        // The writer fills 240 by 240, so the picture is that size.
        Bitmap bitmap = picture(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240));

        assertEquals(text, BarcodeDecoder.decode(bitmap));
    }

    @Test
    public void pictureWithoutCodeGivesNull() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is transparent; erasing to white gives a blank page with nothing
        // to decode.
        bitmap.eraseColor(Color.WHITE);

        assertNull(BarcodeDecoder.decode(bitmap));
    }
}
