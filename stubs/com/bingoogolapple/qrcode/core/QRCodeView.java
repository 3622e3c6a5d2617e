// Stand-in for BGAQRCode's (com.bingoogolapple) QRCodeView, with the short field and method names
// the app's code uses: a camera (a), its preview (b_3), the scan box (c), the delegate (d), whether
// scanning is on (e) and the barcode type (j); f() sets up the reader, g() starts and i() stops
// the camera. The camera is a device and is not opened here; a preview frame handed to
// onPreviewFrame is decoded for real by the subclass, and the text goes to a Delegate.
package com.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {
    /** Receives the text of each code found. */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);
    }

    public Camera a;
    public final CameraPreview b_3;
    public final View c;
    public Object d;
    public boolean e;
    public BarcodeType j = BarcodeType.HIGH_FREQUENCY;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        b_3 = new CameraPreview(context);
        addView(b_3, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        c = new View(context);
        c.setBackgroundColor(Color.argb(64, 255, 255, 255));
        addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Object delegate) {
        d = delegate;
    }

    /** Sets up the decoder for the barcode type j. */
    public abstract void f();

    /** Decodes one NV21 preview frame; null when no code is found. */
    protected abstract String processData(byte[] data, int width, int height);

    /** Starts the camera: there is none to open here. */
    public void g() {
    }

    /** Stops the camera and scanning. */
    public void i() {
        e = false;
        if (a != null) {
            a.setPreviewCallback(null);
            a.release();
            a = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!e || camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String result = processData(data, size.width, size.height);
        if (result != null && d instanceof Delegate) {
            ((Delegate) d).onScanQRCodeSuccess(result);
        } else {
            camera.setOneShotPreviewCallback(this);
        }
    }
}
