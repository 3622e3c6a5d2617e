/*
 * Captures the statistics screen for sharing, with mode choosing the step. Mode 0 renders a
 * NestedScrollView to a saved JPEG and returns saveBitmap's result, or null. Other modes take a
 * path, hide the progress indicator and share the image.
 */
package app.ring.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.widget.NestedScrollView
import com.example.test.ui.testui.TRingTempStatisticsActivity
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.k6_2

class ShareCaptureFunction(private val activity: TRingTempStatisticsActivity, private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> {
                // Renders the whole scroll content into a bitmap and saves it as a JPEG file
                input as NestedScrollView
                // Height is the sum of all children, so content scrolled out of view is included;
                // width is the view's own width.
                var height = 0
                for (index in 0 until input.childCount) {
                    height += input.getChildAt(index).height
                }
                // The k6_2.a value for 20.0f is added to the height, and a non-positive total
                // gives no bitmap and a null result.
                val bitmap = (height + k6_2.a(input.context, 20.0f)).takeIf { it > 0 }?.let {
                    Bitmap.createBitmap(input.width, it, Bitmap.Config.RGB_565).apply {
                        input.draw(Canvas(this))
                    }
                }
                val value = if (bitmap == null) null else AppUtils.getImageFileUtils().saveBitmap(activity, bitmap, System.currentTimeMillis().toString() + ".jpg")
                value
            }
            else -> {
                val path = input as String?
                activity.hideProgress()
                // The progress indicator is hidden even when path is null, in which case nothing
                // is shared.
                if (path != null) {
                    AppUtils.shareImage(activity, path)
                }
                Unit
            }
        }
    }
}
