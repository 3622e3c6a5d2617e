/*
 * Draws a RecyclerView into an image file and then shares that file, with one class serving both
 * steps through kind. Kind 0 renders the view into a bitmap and returns what
 * ImageFileUtils.saveBitmap gives back. Any other kind takes the saved path, hides progress and
 * shares it only when the path is non-null.
 */
package app.ring.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.example.test.utils.AppUtils
import com.example.test.utils.ImageFileUtils

class ScreenshotFunction(val owner: HomeFragment, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        with(owner) {
            when (kind) {
                0 -> {
                    input as RecyclerView
                    val bitmap = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // The bitmap uses the view's current laid-out width and height, so a view
                    // whose width or height is 0 makes Bitmap.createBitmap throw before anything
                    // is drawn.
                    input.draw(canvas)
                    // Save bitmap to file
                    AppUtils.getImageFileUtils()
                    return ImageFileUtils.saveBitmap(getContext2(), bitmap, System.currentTimeMillis().toString() + ".jpg")
                }
                else -> {
                    val imagePath = input as String?
                    hideProgress()
                    if (imagePath != null) {
                        AppUtils.shareImage(getContext2(), imagePath)
                    }
                    return Unit
                }
            }
        }
    }
}
