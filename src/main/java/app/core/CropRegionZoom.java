package app.core;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.camera2.internal.compat.m_2;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.Config;
import androidx.concurrent.futures.b;

import config.CaptureRequestBuilder;

/**
 * A camera's zoom for cameras without a zoom-ratio range: the ratio is applied by cropping the
 * sensor's active array around its centre (SCALER_CROP_REGION), from 1.0 up to the camera's
 * largest digital zoom. listener is the completer of the pending change and result the crop region
 * that completes it once a capture result carries it.
 */
public final class CropRegionZoom implements ZoomImpl {
    public b listener;
    public Rect result;
    public m_2 characteristics;
    private Rect cropRect;

    @Override
    public Rect getActiveArraySize() {
        return characteristics.a(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    }

    @Override
    public float getMaxZoomRatio() {
        Float max = characteristics.a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (max == null || max < 1.0f) {
            return 1.0f;
        }
        return max;
    }

    @Override
    public float getMinZoomRatio() {
        return 1.0f;
    }

    @Override
    public void setZoomRatio(float ratio, b completer) {
        Rect active = getActiveArraySize();
        float width = active.width() / ratio;
        float height = active.height() / ratio;
        float left = (active.width() - width) / 2.0f;
        float top = (active.height() - height) / 2.0f;
        cropRect = new Rect((int) left, (int) top, (int) (left + width), (int) (top + height));
        // At most one change is pending: the one it replaces fails.
        if (listener != null) {
            listener.b(new CameraControl.OperationCanceledException("There is a new zoomRatio being set"));
        }
        result = cropRect;
        listener = completer;
    }

    @Override
    public void applyTo(CaptureRequestBuilder builder) {
        if (cropRect != null) {
            builder.setCaptureRequestOption(CaptureRequest.SCALER_CROP_REGION, cropRect, Config.OptionPriority.REQUIRED);
        }
    }

    @Override
    public void onCaptureCompleted(TotalCaptureResult captureResult) {
        if (listener == null) {
            return;
        }
        CaptureRequest request = captureResult.getRequest();
        if (request == null) {
            return;
        }
        Rect applied = request.get(CaptureRequest.SCALER_CROP_REGION);
        if (result != null && result.equals(applied)) {
            listener.a(null);
            listener = null;
            result = null;
        }
    }

    @Override
    public void reset() {
        result = null;
        cropRect = null;
        if (listener != null) {
            listener.b(new CameraControl.OperationCanceledException("Camera is not active."));
            listener = null;
        }
    }

    @Override
    public Rect cropRegion() {
        return cropRect != null ? cropRect : getActiveArraySize();
    }
}
