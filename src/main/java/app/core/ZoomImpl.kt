package app.core

import android.graphics.Rect
import android.hardware.camera2.TotalCaptureResult
import androidx.concurrent.futures.b
import config.CaptureRequestBuilder

/** A camera's zoom: the ratio range, the pending ratio change and the options it puts on requests. */
interface ZoomImpl {
    val activeArraySize: Rect
    val maxZoomRatio: Float
    val minZoomRatio: Float
    fun setZoomRatio(ratio: Float, completer: b)
    fun applyTo(builder: CaptureRequestBuilder)
    fun onCaptureCompleted(result: TotalCaptureResult)
    fun reset()
    /** The sensor region that requests crop to. */
    fun cropRegion(): Rect
}
