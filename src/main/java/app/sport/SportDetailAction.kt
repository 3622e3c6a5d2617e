/*
 * Runs one step of the sport record detail screen's image and share flow: action picks the step
 * and p1 carries its input. Step 0 scales a bitmap and saves it under filesDir/img, and steps 1
 * and 2 empty that folder. Steps 4 and 7 draw the bound content view into a bitmap, and steps 5
 * and 8 share an image. Step 3 registers the presenter's transfer listener, then calls w6_2.M with
 * the path. Step 6 and any other value request a map screenshot and post a delayed handler
 * message. Instances act as functions, so one step's output, such as a saved path, can feed the
 * next step.
 */
package app.sport

import handlers.ActivityHandler
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.ThumbnailUtils
import app.binding2.SportRecordDetailBinding
import app.ble3.FileTransferService
import com.example.test.ui.sport.activity.SportNewRecordDetailActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.ImageFileUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.i6_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.config.AppConfig
import app.image.BitmapUtils
import app.handler2.MessageHandler
import app.sport2.SportNewRecordDetailPresenter
import app.sport2.SyncProgressListener
import java.io.File

/**
 * One step of the image/share pipeline of the sport record detail screen, chosen by [action].
 */
class SportDetailAction(private val activity: SportNewRecordDetailActivity, private val action: Int) : (Any?) -> Any? {
    /**
     * Each branch casts p1 to the type its step expects, so an input of another type throws
     * ClassCastException; some branches cast p1 only to check it and never use it.
     */
    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                // Scale the bitmap to the dial size and store it under filesDir/img
                val dialInfo = UserSettingsStore.getInstance()?.getDialInfo()
                // With dial info the size is 80% of the dial, e.g. a width of 454 gives 363;
                // without it the target is 240*4/5 = 192 by 280*4/5 = 224 pixels.
                // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle the source bitmap, so p1 must
                // not be used again afterwards.
                var bitmap = ThumbnailUtils.extractThumbnail(
                        p1 as Bitmap,
                        if (dialInfo != null) (dialInfo.width * 0.8f).toInt() else 240 * 4 / 5,
                        if (dialInfo != null) (dialInfo.height * 0.8f).toInt() else 280 * 4 / 5,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
                l6_2.c("SportRecord","压缩图片 ${bitmap == null}")
                // Only dialType 1 (a round dial) gets a circular crop. Other dials keep the
                // thumbnail as it is.
                if (dialInfo != null && dialInfo.dialType == 1) {
                    bitmap = BitmapUtils.getCircleBmp(bitmap)
                }
                val rootFile = File("${activity.filesDir}/img")
                if (!rootFile.exists()) rootFile.mkdir()
                // The millisecond timestamp gives each save a new name, so older images stay until
                // step 1 or 2 clears the folder; the saved path is this step's result.
                val sFile = "${rootFile.absolutePath}/img_${System.currentTimeMillis()}.img"
                AppConfig.saveBitmap(bitmap, sFile)
                return sFile
            }

            1, 2 -> {
                // Clear the cached images under filesDir/img
                val rootFile = File("${activity.filesDir}/img")
                p1 as String
                // Deletion goes two levels deep: files and folders at the top level and one level
                // below are deleted, while entries found one level further down are each passed to
                // i6_2.d before their folder is deleted.
                if (rootFile.exists() && rootFile.isDirectory) {
                    rootFile.listFiles()?.forEach {
                        if (it.exists()) {
                            if (it.isDirectory) {
                                it.listFiles().forEach { _it ->
                                    if (_it.exists()) {
                                        if (_it.isDirectory) {
                                            _it.listFiles().forEach { __it ->
                                                i6_2.d(__it)
                                            }
                                            _it.delete()
                                        } else if (_it.isFile) {
                                            _it.delete()
                                        }
                                    }
                                }
                                // A folder is deleted only after its contents, because File.delete
                                // does not remove a directory that still has entries.
                                it.delete()
                            } else if (it.isFile) {
                                it.delete()
                            }
                        }
                    }
                }
                return Unit
            }

            3 -> {
                p1 as String
                activity.hideLoading()
                // The casts throw if the presenter or its fileTransferCallback value has another
                // type; the callback is added to FileTransferService before w6_2.M is called with
                // the path.
                val callback = (activity.getPresenter() as SportNewRecordDetailPresenter).fileTransferCallback.value as SyncProgressListener
                val listener = FileTransferService.getInstance()
                listener.addListener(callback)
                w6_2.M(p1)
                return Unit
            }

            4 -> {
                // Draw the scroll content and put the given bitmap on top of it
                val overlay = p1 as Bitmap
                val binding = activity.bindingLazy.value
                binding as SportRecordDetailBinding
                // The height is the sum of the direct children's heights rather than content's own
                // height, so every child is drawn in full at content's width.
                var height = 0
                (0 until binding.content.childCount).forEach {
                    height += binding.content.getChildAt(it).height
                }
                var bitmap: Bitmap? = null
                if (height > 0) {
                    // RGB_565 stores no alpha and uses two bytes per pixel; the overlay is drawn
                    // at the top-left after the content, so it covers it. If there are no children
                    // or all have zero height, the step returns null.
                    bitmap = Bitmap.createBitmap(binding.content.width, height, Bitmap.Config.RGB_565)
                    Canvas(bitmap).apply {
                        binding.content.draw(this)
                        drawBitmap(overlay, 0f, 0f, null)
                    }
                }
                if (bitmap == null) return null
                return bitmap
            }

            5 -> {
                p1 as Bitmap?
                if (p1 != null) {
                    with(ImageFileUtils) {
                        // The result of ImageFileUtils.saveBitmap for a timestamped .jpg name goes
                        // straight to AppUtils.shareImage; a null p1 shares nothing.
                        AppUtils.shareImage(activity, this.saveBitmap(activity, p1, "${System.currentTimeMillis()}.jpg"))
                    }
                }
                return Unit
            }

            6 -> {
                p1 as String
                // If aMap is null, no screenshot is requested, but shotTimedOut is still reset and
                // message 2 is still posted 50*1000 = 50,000 ms later; the step returns the
                // Boolean from sendEmptyMessageDelayed.
                activity.aMap?.getMapScreenShot(activity)
                activity.shotTimedOut = false
                return (activity.handler as ActivityHandler).sendEmptyMessageDelayed(2, 50*1000)
            }

            7 -> {
                // Capture the scroll content with a 20dp margin and save it as a jpg
                p1 as String
                val binding = activity.bindingLazy.value
                binding as SportRecordDetailBinding
                var height = 0
                (0 until binding.content.childCount).forEach {
                    height += binding.content.getChildAt(it).height
                }
                height += k6_2.a(binding.content.context, 20f)
                var bitmap: Bitmap? = null
                if (height > 0) {
                    bitmap = Bitmap.createBitmap(binding.content.width, height, Bitmap.Config.RGB_565)
                    binding.content.draw(Canvas(bitmap!!))
                }
                // Returns the value of ImageFileUtils.saveBitmap, or null when the height is not
                // positive; step 8 receives this value as its input.
                return bitmap?.run {
                    ImageFileUtils.saveBitmap(activity, this, "${System.currentTimeMillis()}.jpg")
                }
            }

            8 -> {
                p1 as String?
                activity.hideLoading()
                // Loading is hidden whether or not a path arrived, and sharing happens only for a
                // non-null path.
                p1?.run {
                    AppUtils.shareImage(activity, this)
                }
                return Unit
            }

            else -> {
                // Every action outside 0 to 8, such as the 9 that SportDetailCallback passes,
                // repeats step 6.
                p1 as String
                activity.aMap?.getMapScreenShot(activity)
                activity.shotTimedOut = false
                return (activity.handler as ActivityHandler).sendEmptyMessageDelayed(2, 50*1000)
            }
        }
    }
}
