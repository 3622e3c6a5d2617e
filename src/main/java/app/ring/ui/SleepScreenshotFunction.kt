/*
 * Two-step screenshot helper for TRingSleepFragment chosen by index. Index 0 renders a
 * NestedScrollView into a bitmap, saves it as a JPG file and returns the path, or null if nothing
 * was saved. Any other index shares the image at a given path and returns Unit. The path returned
 * by index 0 is the input the sharing branch expects.
 */
package app.ring.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.widget.NestedScrollView
import com.example.test.ui.testui.TRingSleepFragment
import com.example.test.utils.AppUtils
import com.example.test.utils.ImageFileUtils
import com.google.android.gms.internal.mlkit_vision_common.k6_2

class SleepScreenshotFunction(val fragment: TRingSleepFragment, val index: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (this.index) {
            0 -> {
                input as NestedScrollView
                var measuredHeight = 0
                // The children's heights are summed rather than the view's own height, so content
                // scrolled out of sight is included.
                for (i in 0 until input.childCount) {
                    measuredHeight += input.getChildAt(i).height
                }
                val bitmapHeight = k6_2.a(input.context, 20.0f) + measuredHeight
                var path: String? = null
                val bitmapCreateBitmap: Bitmap?
                if (bitmapHeight > 0) {
                    bitmapCreateBitmap = Bitmap.createBitmap(
                        input.width,
                        bitmapHeight,
                        Bitmap.Config.RGB_565
                    )
                    input.draw(Canvas(bitmapCreateBitmap))
                } else {
                    bitmapCreateBitmap = null
                }
                if (bitmapCreateBitmap != null) {
                    val context: Context = this.fragment.requireContext()
                    AppUtils.getImageFileUtils()
                    // The file is named from the current time in milliseconds, so two captures
                    // within the same millisecond get the same name.
                    path = ImageFileUtils.saveBitmap(
                        context,
                        bitmapCreateBitmap,
                        System.currentTimeMillis().toString() + ".jpg"
                    )
                }
                return path
            }
            else -> {
                val path = input as String?
                if (path != null) {
                    AppUtils.shareImage(this.fragment.requireContext(), path)
                }
                return Unit
            }
        }
    }

}
