/*
 * Captures the blood oxygen statistics scroll view as an image and shares it, as two steps chosen
 * by kind. Kind 0 takes a NestedScrollView, draws its full content into a bitmap, saves it as a
 * time-stamped JPEG and returns the path or null. Any other kind takes that path, hides the
 * activity's progress indicator and shares the image if a path was given.
 */
package app.ring.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.widget.NestedScrollView
import com.example.test.ui.testui.TRingBloodOxygenStatisticsActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.ImageFileUtils
import com.google.android.gms.internal.mlkit_vision_common.k6_2

internal class BloodOxygenScrollShotTask(
    private val activity: TRingBloodOxygenStatisticsActivity,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val scrollView = p1 as NestedScrollView
                // Summing the children's heights captures content scrolled out of view, not only
                // the visible window; the k6_2.a result for 20f is added to this total.
                var height = 0
                for (i in 0 until scrollView.childCount) {
                    height += scrollView.getChildAt(i).height
                }
                val bitmapHeight = height + k6_2.a(scrollView.context, 20f)
                var bitmap: Bitmap? = null
                if (bitmapHeight > 0) {
                    bitmap = Bitmap.createBitmap(scrollView.width, bitmapHeight, Bitmap.Config.RGB_565)
                    val canvas = Canvas(bitmap)
                    scrollView.draw(canvas)
                }
                var imgPath: String? = null
                if (bitmap != null) {
                    imgPath = ImageFileUtils.saveBitmap(
                        activity,
                        bitmap,
                        System.currentTimeMillis().toString() + ".jpg",
                    )
                }
                imgPath
            }
            else -> {
                val imgPath = p1 as String?
                activity.hideProgress()
                if (imgPath != null) {
                    AppUtils.shareImage(activity, imgPath)
                }
                Unit
            }
        }
    }
}
