package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.config.AppConfig

/**
 * Bitmap steps of the dial image made from a sport record.
 */
object BitmapUtils {
    /** The largest centred circle of bmp; outside it the result is transparent. */
    @JvmStatic
    fun getCircleBmp(bmp: Bitmap): Bitmap {
        val size = minOf(bmp.width, bmp.height)
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bmp, (size - bmp.width) / 2f, (size - bmp.height) / 2f, paint)
        return out
    }

    /** Writes bmp, rectangle and all, to path. */
    @JvmStatic
    fun img2Rectangle(bmp: Bitmap?, path: String): Boolean {
        if (bmp == null) return false
        return AppConfig.saveBitmap(bmp, path)
    }
}
