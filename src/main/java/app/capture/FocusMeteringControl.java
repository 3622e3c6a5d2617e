/*
 * Holds the state of one focus and metering request at a time. computeRegions turns preview points
 * into metering rectangles inside the sensor crop region. complete and fail end the running
 * request's completer and clear its timers. They also remove the result listener that was added to
 * the camera controller's session callbacks.
 */
package app.capture;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;
import androidx.concurrent.futures.b;
import app.camera.MeteringAction;
import app.core.CameraController;
import app.core.FocusResultListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Runs focus and metering requests on the camera: the regions of the running request, its
 * completer and its timers. Work runs on executor; sequenceId tells requests apart.
 */
public class FocusMeteringControl {
    public final CameraController cameraControl;
    public final Executor executor;
    public final ScheduledExecutorService scheduler;
    public volatile boolean isActive;
    public Rational previewAspectRatio;
    public int templateType = 1;
    public FocusResultListener resultListener;
    /**
     * Set while a request runs; complete and fail take it and null it before ending it, so only
     * the first of them ends a request.
     */
    public b runningCompleter;
    public ScheduledFuture<?> autoCancelFuture;
    public ScheduledFuture<?> timeoutFuture;
    /**
     * An empty array means no regions of that kind are set.
     */
    public MeteringRectangle[] afRects = new MeteringRectangle[0];
    public MeteringRectangle[] aeRects = new MeteringRectangle[0];
    public MeteringRectangle[] awbRects = new MeteringRectangle[0];
    public boolean awaitingAf;
    public boolean focusDone;
    public int afState;
    public long sequenceId;

    public FocusMeteringControl(CameraController cameraControl, Executor executor, ScheduledExecutorService scheduler) {
        this.cameraControl = cameraControl;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    /**
     * The metering rectangles for up to maxRegions points: each point is placed in the part of
     * the crop region that the preview (of the given aspect ratio) shows. flag names the kind
     * (1 AF, 2 AE, 4 AWB); points outside the preview are left out.
     */
    public List<MeteringRectangle> computeRegions(List<MeteringAction.Point> points, int maxRegions,
            Rational aspectRatio, Rect cropRect, int flag) {
        List<MeteringRectangle> regions = new ArrayList<>();
        // Null points or a maxRegions of zero or less give an empty list.
        if (points == null || maxRegions <= 0) {
            return regions;
        }
        Rect visible = new Rect(cropRect);
        // Trims the crop to the part the preview shows. Example: a 4000x3000 crop (ratio 1.33)
        // with a 1:1 preview gives width 3000 and left (4000-3000)/2 = 500, so the visible range
        // is 500..3500. A preview wider than the crop trims height instead.
        if (aspectRatio != null && aspectRatio.floatValue() > 0f) {
            float cropRatio = (float) cropRect.width() / cropRect.height();
            if (cropRatio > aspectRatio.floatValue()) {
                int width = Math.round(cropRect.height() * aspectRatio.floatValue());
                visible.left = cropRect.left + (cropRect.width() - width) / 2;
                visible.right = visible.left + width;
            } else {
                int height = Math.round(cropRect.width() / aspectRatio.floatValue());
                visible.top = cropRect.top + (cropRect.height() - height) / 2;
                visible.bottom = visible.top + height;
            }
        }
        for (MeteringAction.Point point : points) {
            if (regions.size() >= maxRegions) {
                break;
            }
            // A point outside 0..1 is skipped and does not count toward maxRegions.
            if (point.x < 0f || point.x > 1f || point.y < 0f || point.y > 1f) {
                continue;
            }
            int centerX = visible.left + Math.round(point.x * visible.width());
            int centerY = visible.top + Math.round(point.y * visible.height());
            // size is a fraction of the visible area. Example: point (0.5, 0.5, 0.1) in the
            // 3000x3000 area above gives centre (2000, 1500) and half sides 150, so the rectangle
            // is 1850..2150 by 1350..1650.
            int halfWidth = Math.round(point.size * visible.width() / 2f);
            int halfHeight = Math.round(point.size * visible.height() / 2f);
            Rect rect = new Rect(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
            // Clipping is to the full crop rectangle, not the visible part. A rectangle left with
            // no area is dropped.
            rect.left = Math.max(rect.left, cropRect.left);
            rect.top = Math.max(rect.top, cropRect.top);
            rect.right = Math.min(rect.right, cropRect.right);
            rect.bottom = Math.min(rect.bottom, cropRect.bottom);
            if (rect.width() > 0 && rect.height() > 0) {
                regions.add(new MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX));
            }
        }
        return regions;
    }

    /** Completes the running request with whether focus succeeded, and stops its timers. */
    public void complete(boolean focused) {
        // Timers and the listener are cleared before the completer is ended, even when no request
        // is running.
        clearTimers();
        b completer = runningCompleter;
        runningCompleter = null;
        if (completer != null) {
            completer.a(focused);
        }
    }

    /** Fails the running request, and stops its timers. */
    public void fail(Throwable error) {
        clearTimers();
        b completer = runningCompleter;
        runningCompleter = null;
        if (completer != null) {
            completer.b(error);
        }
    }

    private void clearTimers() {
        if (timeoutFuture != null) {
            // cancel(true) may interrupt a timer task that is already running.
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
        if (autoCancelFuture != null) {
            autoCancelFuture.cancel(true);
            autoCancelFuture = null;
        }
        cameraControl.sessionCallback.callbacks.remove(resultListener);
        resultListener = null;
    }
}
