/*
 * Acts on the QR-code screen, chosen by which. With 0 it draws the scroll view's content into an
 * RGB_565 bitmap and saves it through ImageFileUtils under a millisecond-timestamp .jpg name. It
 * returns what saveBitmap returns, or null, and ignores the data argument. Any other which shares
 * the image at data, when given, and returns Unit.
 */
package app.callback5

import android.graphics.Bitmap
import android.graphics.Canvas
import app.binding2.PersonalQrBinding
import com.example.test.ui.mine.activity.MyQrCodeActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.ImageFileUtils
import com.google.android.gms.internal.mlkit_vision_common.k6_2

class QrCodeAction(val activity: MyQrCodeActivity, val which: Int) : (String?) -> Any? {
    override fun invoke(data: String?): Any? {
        val activity = activity
        return when (which) {
            0 -> {
                val binding = activity.bindingLazy
                // 保存二维码图片
                val scrollView = (binding.value as PersonalQrBinding).scrollView
                var contentHeight = 0
                // Summing the children's heights gives the full content height, not the scroll
                // view's own height.
                for (i in 0..<scrollView.childCount) {
                    contentHeight += scrollView.getChildAt(i).height
                }
                // 仅在滚动内容高度大于0时创建bitmap，避免IllegalArgumentException
                contentHeight += k6_2.a(scrollView.context, 20f).toInt()
                val bitmap = if (contentHeight > 0) {
                    Bitmap.createBitmap(
                        scrollView.width,
                        contentHeight,
                        Bitmap.Config.RGB_565
                    ).also { scrollView.draw(Canvas(it)) }
                } else {
                    null
                }
                if (bitmap != null) {
                    val bitmapUtils = ImageFileUtils
                    val fileName = System.currentTimeMillis().toString() + ".jpg"
                    bitmapUtils.saveBitmap(activity, bitmap, fileName)
                } else {
                    null
                }
            }
            else -> {
                if (data != null) {
                    // 二维码分享
                    AppUtils.shareImage(activity, data)
                }
                Unit
            }
        }
    }
}
