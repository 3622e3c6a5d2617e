package app.device.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.config.AppConfig
import com.example.blesdk.bean.function.DialInfoBean
import com.example.test.ui.device.activity.DialDetailActivity

/**
 * Runs in the background once a market dial's preview image is downloaded: the image is scaled to
 * the device's thumbnail size (0.625 of the image where the size is unknown, as for custom dials)
 * and the dial goes to the device with it as transfer type [type]. A missing image sends the dial
 * without a thumbnail.
 * Kind 0 instead takes the stored dial info for the detail screen's dial model, the slot the dial
 * lists fill from the same store.
 */
class DialPreviewCallback(val presenter: DialInstallPresenter, val type: Int) : (Any?) -> Any? {
    override fun invoke(path: Any?): Any? {
        if (type == 0) {
            (path as DialInfoBean?)?.let { (presenter.baseView as DialDetailActivity).dialModel?.dialInfoBean = it }
            return Unit
        }
        val previewPath = path as String?
        var thumbPath = ""
        val preview: Bitmap? = if (previewPath.isNullOrEmpty()) null else BitmapFactory.decodeFile(previewPath)
        if (preview != null) {
            val width = if (presenter.dialWidth > 0) presenter.dialWidth else (preview.width * 0.625f).toInt()
            val height = if (presenter.dialHeight > 0) presenter.dialHeight else (preview.height * 0.625f).toInt()
            val thumbnail = Bitmap.createScaledBitmap(preview, width, height, true)
            thumbPath = previewPath + "_thumb_" + System.currentTimeMillis() + ".bin"
            AppConfig.saveBitmap(thumbnail, thumbPath)
        }
        presenter.sendDialFile(type, presenter.dialPath, thumbPath)
        return Unit
    }
}
