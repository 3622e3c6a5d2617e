/*
 * Keeps a zoom ratio for a camera that uses CONTROL_ZOOM_RATIO, writes it into each capture
 * request, and clears a caller's completer once a completed capture carries the requested ratio.
 * setZoomRatio records the ratio and the completer, applyTo copies the ratio (and, where supported
 * on API 34 and up, the zoom settings override) into a request builder, and onCaptureCompleted
 * compares results against the target. zoomRatio, targetZoomRatio and pendingCompleter are shared
 * across these calls, so a completer can only be matched by captures built after its setZoomRatio
 * call. reset returns the ratio to 1.0 and cancels any waiting completer.
 */
package app.core

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.util.Range
import androidx.camera.camera2.internal.compat.m_2
import androidx.camera.core.CameraControl
import androidx.camera.core.impl.Config
import androidx.concurrent.futures.b
import config.CaptureRequestBuilder

class ZoomController(private val cameraProperties: m_2) :
    ZoomImpl {
    /**
     * Null when the characteristics lack CONTROL_ZOOM_RATIO_RANGE, in which case the min and max
     * getters throw through !!.
     */
    private val zoomRange: Range<Float>?
    private var zoomRatio: Float
    /**
     * The ratio a completed request must carry before the pending completer is called; reset
     * changes zoomRatio but leaves this value alone.
     */
    private var targetZoomRatio: Float
    /**
     * Completer from the latest setZoomRatio call that no capture result has matched yet; at most
     * one is held.
     */
    private var pendingCompleter: b? = null
    // Whether the camera accepts CONTROL_SETTINGS_OVERRIDE for zoom.
    private var settingsOverrideSupported: Boolean = false

    override val activeArraySize: Rect
        get() = cameraProperties.a(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!

    init {
        zoomRange = cameraProperties.a(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)
        zoomRatio = 1.0f
        targetZoomRatio = zoomRatio
        // The settings-override characteristic and constant exist only from API 34, so on older
        // devices the flag stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Reads the characteristic from the wrapped CameraCharacteristics target directly
            // instead of through a.
            val availableSettingsOverrides = (cameraProperties.b.target as CameraCharacteristics)
                .get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES)
            var isSettingsOverrideSupported = false
            if (availableSettingsOverrides != null) {
                for (setting in availableSettingsOverrides) {
                    if (setting == CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM) {
                        isSettingsOverrideSupported = true
                        break
                    }
                }
            }
            settingsOverrideSupported = isSettingsOverrideSupported
        }
    }

    // With CONTROL_ZOOM_RATIO the camera crops by itself, so requests keep the whole array.
    override fun cropRegion(): Rect = activeArraySize

    override val maxZoomRatio: Float
        get() = zoomRange!!.upper

    override val minZoomRatio: Float
        get() = zoomRange!!.lower

    /**
     * Example: setting 2.0 while a 1.5 request is still pending passes an
     * OperationCanceledException to the 1.5 completer's b; 2.0 then becomes both current and
     * target, and the new completer replaces the old one.
     */
    override fun setZoomRatio(ratio: Float, completer: b) {
        zoomRatio = ratio
        if (pendingCompleter != null) {
            pendingCompleter!!.b(
                CameraControl.OperationCanceledException("There is a new zoomRatio being set")
            )
        }
        targetZoomRatio = zoomRatio
        pendingCompleter = completer
    }

    /**
     * REQUIRED priority keeps this ratio in the request when merged with other option sources.
     */
    override fun applyTo(builder: CaptureRequestBuilder) {
        builder.setCaptureRequestOption(
            CaptureRequest.CONTROL_ZOOM_RATIO, zoomRatio,
            Config.OptionPriority.REQUIRED
        )
        if (settingsOverrideSupported) {
            // Repeated version check guards the API 34 constants even though the flag can only be
            // true there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                builder.setCaptureRequestOption(
                    CaptureRequest.CONTROL_SETTINGS_OVERRIDE,
                    CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM, Config.OptionPriority.REQUIRED
                )
            }
        }
    }

    /**
     * A result whose request carries another ratio, such as one built before setZoomRatio, leaves
     * the completer waiting; only an exact float match with targetZoomRatio calls a with null.
     */
    override fun onCaptureCompleted(result: TotalCaptureResult) {
        if (pendingCompleter == null) {
            return
        }

        val request = result.request
        if (request == null) {
            return
        }

        if (request.get(CaptureRequest.CONTROL_ZOOM_RATIO) == targetZoomRatio) {
            pendingCompleter!!.a(null)
            pendingCompleter = null
        }
    }

    override fun reset() {
        zoomRatio = 1.0f
        if (pendingCompleter != null) {
            pendingCompleter!!.b(
                CameraControl.OperationCanceledException("Camera is not active.")
            )

            pendingCompleter = null
        }
    }
}
