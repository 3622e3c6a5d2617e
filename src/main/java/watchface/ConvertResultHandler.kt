package watchface

import android.graphics.BitmapFactory
import androidx.camera.core.impl.e_2
import app.config.AppConfig
import com.example.test.R
import com.example.test.ui.device.activity.CustomJLDialActivity
import com.example.test.ui.model.dial.Element
import com.example.test.utils.AppUtils
import com.example.test.utils.CameraImageConvertListener
import com.example.test.utils.CameraImageConvertListenerAlt
import com.example.test.utils.UserSettingsStore
import com.jieli.bmp_convert.BmpConvert
import com.jieli.bmp_convert.ConvertParam
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The second stage of a custom dial build. Told the converted preview, it keeps it in preview and
 * converts the dial background at the dial's full size; that result reaches an e_2 which places
 * it after the preview and writes the dial file through callback. kind 1 serves the square dials
 * (callback a DispatchHolder), kind 2 the round ones (callback a TypedDispatcher). A failed
 * preview stops the build.
 */
class ConvertResultHandler(
    val callback: Any?,
    val preview: Ref.ObjectRef<Any?>,
    val activity: CustomJLDialActivity,
    val backgroundPath: String?,
    val background: Ref.ObjectRef<Any?>,
    val dataMap: HashMap<Int, Element>,
    val name: String?,
    val kind: Int
) {
    fun onResult(success: Boolean, element: Element) {
        if (!success) {
            return
        }
        preview.element = element
        val dialInfo = UserSettingsStore.instance?.getDialInfo() ?: return
        val source = if (backgroundPath.isNullOrEmpty()) {
            BitmapFactory.decodeResource(activity.resources, defaultBackground(dialInfo.width, dialInfo.height))
        } else {
            BitmapFactory.decodeFile(backgroundPath)
        } ?: return
        val scaled = AppUtils.scaleBitmap(source, dialInfo.width, dialInfo.height)
        val dir = File(activity.filesDir, "dial")
        if (!dir.exists()) {
            dir.mkdir()
        }
        val inputPath = dir.absolutePath + "/backgroundin.png"
        val outputPath = dir.absolutePath + "/backgroundout.res"
        AppConfig.saveBitmap(scaled, inputPath)
        val backgroundElement = Element()
        backgroundElement.setImageCount(1.toByte())
        backgroundElement.setDataList(ArrayList())
        // The e_2 reads d as the background's Ref, e as the preview's, c as the callback.
        val placer = e_2(callback, background, preview, dataMap, name, if (kind == 1) 2 else 4)
        val convert = BmpConvert()
        if (kind == 1) {
            convert.bitmapConvert(3, inputPath, outputPath, ConvertParam().setFormat(0), CameraImageConvertListener(backgroundElement, placer))
        } else {
            convert.bitmapConvert(3, inputPath, outputPath, ConvertParam().setFormat(0), CameraImageConvertListenerAlt(backgroundElement, placer))
        }
        convert.release()
        if (scaled !== source) {
            scaled.recycle()
        }
        source.recycle()
    }

    /** The bundled background of a dial of this size, as the preview picks it. */
    private fun defaultBackground(width: Int, height: Int): Int = if (kind == 1) {
        when {
            width == 240 && height == 296 -> R.mipmap.dial_background296
            width == 240 && height == 320 -> R.mipmap.dial_background320
            else -> R.mipmap.background
        }
    } else {
        when (width) {
            360 -> R.mipmap.dial_background_300
            416 -> R.mipmap.background_416
            else -> R.mipmap.background_466
        }
    }
}
