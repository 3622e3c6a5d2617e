/*
 * Runs with a Context to write the dial file under filesDir/dial, named with a millisecond
 * timestamp, and starts the transfer with type 0. A background is used only when path is non-empty
 * and either differs from the stored custom dial path or alpha is positive. A positive alpha
 * darkens the background with a black overlay. Without a background the file is an 8-byte header;
 * with one, a 12-byte header is followed by RGB565 pixel data. In that case a scaled thumbnail is
 * saved as well.
 */
package app.device.presenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import app.config.AppConfig
import app.config.ByteUtils
import com.example.blesdk.bean.function.CustomDialInfoBean
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * Builds the custom dial `.bin` file (header plus optional background) and its thumbnail,
 * then passes both paths to [CustomDialPresenter.sendDialFile].
 */
class DialFileGenerator(
    val path: String,
    val alpha: Float,
    val isPreset: Boolean,
    val dialInfo: CustomDialInfoBean,
    val presenter: CustomDialPresenter,
) : (Context?) -> Unit? {
    /**
     * Returns null only for a null context; otherwise Unit, also after a failed decode.
     */
    override fun invoke(context: Context?): Unit? {
        if (context == null) return null
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val customDialPath = UserSettingsStore.instance?.getCustomDialPath()
        // Example: path equal to the stored dial path with alpha 0 skips the image and gives a
        // header-only file, while a new path or any alpha above 0 decodes it.
        val bm2: Bitmap?
        if (path.isNotEmpty() && (path != customDialPath || alpha > 0.0f)) {
            val original = BitmapFactory.decodeFile(path)
            if (original == null) {
                // A background that is gone or is no image fails the install, as a missing dial file does.
                Handler(Looper.getMainLooper()).post { presenter.onLevelChanged(11) }
                return Unit
            }
            if (alpha > 0.0f) {
                // For alpha 0.5 the mask alpha is (255 * 0.5).toInt() = 127, about half-opaque
                // black over the image.
                val mask = Color.argb((255 * alpha).toInt(), 0x00, 0x00, 0x00)
                // RGB_565 holds no transparency; the original is recycled once drawn onto the
                // copy.
                val newBitmap = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.RGB_565)
                val canvas = Canvas(newBitmap)
                canvas.drawBitmap(original, Matrix(), null)
                canvas.drawColor(mask)
                original.recycle()
                bm2 = newBitmap
            } else {
                bm2 = original
            }
        } else {
            bm2 = null
        }
        val file = File("${context.filesDir}/dial")
        if (!file.exists()) {
            file.mkdir()
        }
        val dialPath = file.absolutePath + "/dial_" + System.currentTimeMillis() + ".bin"
        val timePosition = dialInfo.timePosition
        val timeUpType = dialInfo.timeUpType
        val timeDownType = dialInfo.timeDownType
        // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for other text.
        val dialColor = Color.parseColor(dialInfo.color)
        val array: ByteArray
        if (bm2 != null) {
            array = ByteArray(12)
        } else {
            array = ByteArray(8)
        }
        array[0] = (timePosition and 0xFF).toByte()
        array[1] = (timeUpType and 0xFF).toByte()
        array[2] = (timeDownType and 0xFF).toByte()
        // The four color bytes are stored in the reverse of the order intToBytes returns them.
        val colorArray = ByteUtils.intToBytes(dialColor, 4)
        l6_2.b(l6_2.d, "DialUtils", "" + ByteUtils.toHexString(colorArray))
        array[3] = colorArray[3]
        array[4] = colorArray[2]
        array[5] = colorArray[1]
        array[6] = colorArray[0]
        // Byte 7 marks the dial kind: 1 or 0 from isPreset without a background, 2 with one. Width
        // and height follow as two bytes each, also reversed.
        if (bm2 == null) {
            array[7] = (if (isPreset) 1 else 0).toByte()
        } else {
            array[7] = 2
            val widthArr = ByteUtils.intToBytes(bm2.getWidth(), 2)
            array[8] = widthArr[1]
            array[9] = widthArr[0]
            val heightArr = ByteUtils.intToBytes(bm2.getHeight(), 2)
            array[10] = heightArr[1]
            array[11] = heightArr[0]
        }
        // The header goes out before the pixel data. Only FileNotFoundException is caught, and the
        // stream is closed in finally either way.
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(dialPath)
            fos.write(array)
            if (bm2 != null) {
                fos.write(ByteUtils.bitmapToRgb565(bm2))
                // Recycled once its pixels are converted, which is why the thumbnail below decodes
                // the file again.
                bm2.recycle()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            l6_2.b(l6_2.d, "DialUtils", "表盘生成失败，" + e.message)
        } finally {
            fos?.close()
        }
        // Same condition as for bm2, so a thumbnail exists exactly when the dial file carries a
        // background.
        val bm2_t: Bitmap?
        if (path.isNotEmpty() && (path != customDialPath || alpha > 0.0f)) {
            val original = BitmapFactory.decodeFile(path)
            if (alpha > 0.0f) {
                val mask = Color.argb((alpha * 255).toInt(), 0x00, 0x00, 0x00)
                val newBitmap = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.RGB_565)
                val canvas = Canvas(newBitmap)
                canvas.drawBitmap(original, Matrix(), null)
                canvas.drawColor(mask)
                original.recycle()
                bm2_t = newBitmap
            } else {
                bm2_t = original
            }
        } else {
            bm2_t = null
        }
        var thumbPath = ""
        if (bm2_t != null) {
            thumbPath = file.absolutePath + "/dial_thumb_" + System.currentTimeMillis() + ".bin"
        }
        if (thumbPath.isNotEmpty()) {
            if (bm2_t != null) {
                // The default is 62.5% of the image: a 400×400 background gives 250×250. It is
                // used only while loadDialInfo has left thumbWidth or thumbHeight null.
                val defaultWidth = (bm2_t.width * 0.625f).toInt()
                val defaultHeight = (bm2_t.height * 0.625f).toInt()
                val thumbWidth = presenter.thumbWidth?.toInt() ?: defaultWidth
                val thumbHeight = presenter.thumbHeight?.toInt() ?: defaultHeight
                val thumbnail = Bitmap.createScaledBitmap(
                    bm2_t, thumbWidth, thumbHeight, true
                )
                if (thumbnail != null) {
                    AppConfig.saveBitmap(thumbnail, thumbPath)
                }
            }
        }
        // thumbPath stays empty when there is no background.
        presenter.sendDialFile(0, dialPath, thumbPath)
        return Unit
    }
}
