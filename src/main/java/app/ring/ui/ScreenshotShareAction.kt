/*
 * Performs one of two steps in sharing a picture of the blood sugar statistics screen, chosen by
 * kind. Kind 0 draws a NestedScrollView's content into an RGB_565 bitmap and saves it under a name
 * built from the current time in milliseconds. Any other kind hides progress and shares the image
 * at the given path.
 */
package app.ring.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.widget.NestedScrollView
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.k6_2

class ScreenshotShareAction(
    val activity: TRingBloodSugarStatisticsActivity,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        val base: XXBaseActivity<*, *> = activity
        return when (kind) {
            0 -> {
                val scrollView = input as NestedScrollView
                // The bitmap height is the sum of all children's heights plus the value k6_2.a
                // gives for 20.0f. With no children, that value alone decides whether a bitmap is
                // made.
                var contentHeight = 0
                for (i in 0 until scrollView.childCount) {
                    contentHeight += scrollView.getChildAt(i).height
                }
                contentHeight += k6_2.a(scrollView.context, 20.0f)
                val bitmap =
                    if (contentHeight > 0) Bitmap.createBitmap(scrollView.width, contentHeight, Bitmap.Config.RGB_565)
                        .also {
                            scrollView.draw(Canvas(it))
                        } else null
                // With no bitmap this branch yields null; otherwise it yields whatever saveBitmap
                // returns.
                if (bitmap != null) {
                    val imageFileUtils = AppUtils.getImageFileUtils()
                    imageFileUtils.saveBitmap(base, bitmap, "${System.currentTimeMillis()}.jpg")
                } else null
            }
            else -> {
                val path = input as String?
                base.hideProgress()
                if (path != null) {
                    AppUtils.shareImage(base, path)
                }
                Unit
            }
        }
    }
}
