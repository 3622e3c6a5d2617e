/*
 * A SurfaceView that runs a camera preview rotated 90 degrees through the legacy Camera API,
 * driven by its own SurfaceHolder callbacks. surfaceCreated opens camera 0 if none is held and
 * binds it to the surface. surfaceChanged picks picture and preview sizes matching the screen's
 * aspect, resizes the view and starts the preview. surfaceDestroyed stops and releases the camera.
 * All three share the camera field, and a null camera makes the later callbacks do nothing.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback{
    /**
     * Full display size, read once at construction; surfaceChanged uses these rather than the
     * surface size it is given.
     */
    public final int screenWidth;
    public final int screenHeight;
    public boolean cameraOpened;
    public Camera camera;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        final SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // On a device without a camera nothing is opened and camera stays null, so the later
        // callbacks return early.
        if(!getContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return;
        }
        if(camera == null) {
            try {
                if(camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
                camera = Camera.open(0);
                cameraOpened = camera != null;
            } catch (Exception ex) {
                ex.printStackTrace();
                cameraOpened = false;
            }
        }
        if(cameraOpened) {
            camera.setDisplayOrientation(90);//旋转预览图像90度
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if(camera == null) {
            return;
        }
        int w = screenWidth;//使预览填充屏幕
        int h = screenHeight;
        Camera.Parameters parameters = camera.getParameters();

        // 配置拍照尺寸以适配屏幕宽高
        List<Camera.Size> psizes = parameters.getSupportedPictureSizes();
        // The target is screen height over width, to compare with camera sizes given as width over
        // height; a 1080x1920 screen gives 1920/1080, which a 1920x1080 size matches exactly.
        Camera.Size bestpSize = findOptimalSize(psizes, ((float)h) / w);
        if (bestpSize == null) bestpSize = parameters.getPictureSize();// 获取默认高宽

        parameters.setPictureSize(bestpSize.width, bestpSize.height);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams((int)(((float)bestpSize.height)/bestpSize.width*h), h);
        setLayoutParams(layoutParams);

        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size optimalSize = findOptimalSize(sizes, ((float)h) / w);
        // With no match, the camera's current preview size is left unchanged.
        if (optimalSize != null) {
            parameters.setPreviewSize(optimalSize.width,optimalSize.height);
        }
        parameters.setJpegQuality(100);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous-picture focus is set only when the camera lists it.
        if (focusModes.contains("continuous-picture")) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);

        camera.startPreview();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if(camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static final float PIC_SCALE = 1.3333334F;

    /**
     * Returns the first size whose width/height equals targetRatio exactly, else the first that
     * equals PIC_SCALE, else null; an empty list gives null.
     */
    public static Camera.Size findOptimalSize(List<Camera.Size> sizes, float targetRatio) {
        Camera.Size optimalSize = null;
        for (Camera.Size size : sizes) {
            float ratio = (float) size.width / size.height;
            float fRatio = ratio - targetRatio;
            if (fRatio == 0) {
                optimalSize = size;
                break;
            }
        }

        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                float ratio = (float) size.width / size.height;
                // PIC_SCALE is 4/3 as a float, so a 640x480 size matches here.
                if (ratio == PIC_SCALE) {
                    optimalSize = size;
                    break;
                }
            }
        }

        return optimalSize;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {

    }
}
