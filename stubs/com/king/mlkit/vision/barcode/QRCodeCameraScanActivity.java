// Stand-in for com.king.mlkit (MLKit's QRCodeCameraScanActivity): a screen that scans QR codes
// with the camera, with the short member names the app's code uses. The camera is a device and is
// not opened here; a frame or picture handed to onFrame is decoded for real with zxing
// (com.google.zxing:core), and the codes found go to r0.
package com.king.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.List;

public abstract class QRCodeCameraScanActivity extends AppCompatActivity implements OnScanResultCallback {

    /** The camera scan: j tells whether frames are still analysed. */
    public static final class CameraScan {
        public boolean j = true;
    }

    /** The flashlight view, when the layout has one. */
    public View b_3;
    public final CameraScan c = new CameraScan();
    public final og.d_2 config = new og.d_2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(H0());
        I0(config);
        J0();
    }

    /** The layout of the screen. */
    public abstract int H0();

    /** Adjusts the scanner's settings before it starts. */
    public void I0(og.d_2 config) {
    }

    /** Sets up the screen's views once the layout is shown. */
    public void J0() {
    }

    /** Gets the codes found in a frame. */
    public abstract void r0(og.a_2 result);

    /** A frame in which no code was found. */
    public void v() {
    }

    /** Decodes the QR codes in one camera frame or picture while analysis is on. */
    public void onFrame(Bitmap frame) {
        if (!c.j) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        List<te.a_2> codes = new ArrayList<>();
        try {
            for (Result result : new QRCodeMultiReader().decodeMultiple(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))))) {
                codes.add(new te.a_2(result.getText()));
            }
        } catch (NotFoundException e) {
            v();
            return;
        }
        r0(new og.a_2(codes));
    }
}
