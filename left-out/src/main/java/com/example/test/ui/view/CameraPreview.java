/*
 * A TextureView that passes itself to three helper objects while it is constructed. It also sets a
 * default output file named pic.jpg under the app's external files directory. When measured, it
 * takes exactly the sizes its parent offers.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.google.android.gms.internal.mlkit_vision_common.k6_2;

import callback.OnCameraListener;
import app.camera.state.CameraStateDispatcher;
import camera.CmdDispatcher;
import camera.RingDataListener;

import java.io.File;
import java.util.concurrent.Semaphore;

public class CameraPreview extends TextureView {

    public File outputFile;
    public int cameraId = 0;
    /**
     * One permit, so only one holder at a time can have acquired it.
     */
    public final Semaphore cameraLock = new Semaphore(1);
    public static final int defaultRotation;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The helpers get this before outputFile is assigned below, so any read of that field
        // during their construction would still see null.
        new CameraStateDispatcher(this, 0);
        new CmdDispatcher(this, 0);
        new RingDataListener(this);
        outputFile = new File(getContext().getExternalFilesDir(null), "pic.jpg");
        k6_2.b(context);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the measured size with the raw spec sizes whatever the mode, so wrap_content
        // under an AT_MOST 1080 spec still gives 1080.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Replaces the whole output file, file name included, not just a directory.
     */
    public void setOutPutDir(File filePath){
        this.outputFile = filePath;
    }

    public void setOnCameraListener(OnCameraListener listener){
    }


    public void setAutoFlash(CaptureRequest.Builder builder) {
    }

    static {
        defaultRotation = 0;
        SparseIntArray defaultOrientation = new SparseIntArray();
        defaultOrientation.append(Surface.ROTATION_0, 90);
        defaultOrientation.append(Surface.ROTATION_90, 0);
        defaultOrientation.append(Surface.ROTATION_180, 270);
        defaultOrientation.append(Surface.ROTATION_270, 180);
    }

}
