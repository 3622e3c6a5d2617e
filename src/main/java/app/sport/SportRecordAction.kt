/*
 * Performs one step of the sport record detail screen's image flows (clearing, capturing, saving,
 * sharing or uploading), chosen by the mode fixed at construction and run each time the function
 * is invoked with its input. Because each step is a function from Any? to Any?, steps can be
 * chained: mode 7 returns a saved image path, and mode 8 takes a nullable path and shares it.
 * Every branch works through the wrapped activity, using its files directory, view binding,
 * presenter, map and handler. Inputs are cast without checks, so giving a mode the wrong input
 * type throws ClassCastException.
 */
package app.sport

import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.ThumbnailUtils
import androidx.core.widget.NestedScrollView
import app.binding2.SportRecordDetailBinding
import app.sport2.SportRecordDetailPresenter
import com.example.test.ui.sport.activity.SportRecordDetailActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.ImageFileUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.i6_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.image.BitmapUtils
import app.ble3.FileTransferService
import app.device.link.ProgressListener
import java.io.File
import java.lang.ref.WeakReference

/**
 * Subfolder of the app files directory that holds generated images; modes 0, 1 and 2 build the
 * same path from it.
 */
private const val EXTERNAL_IMG = "/img"
/**
 * Extension for files written in mode 2, giving names of the form img_<millis>.img.
 */
private const val EXTERNAL_FILE = "img"

/**
 * A mode with no branch of its own, such as 9, runs the else branch.
 */
class SportRecordAction(private val activity: SportRecordDetailActivity, private val mode: Int): (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return when(mode) {
            0 -> {
                val s = v as String
                with(activity) {
                    // 删除img文件夹内的文件及文件夹
                    val filesDir = File(this.filesDir.toString() + EXTERNAL_IMG)
                    // Entries are removed from the bottom up: the third-level entries go to
                    // i6_2.d, then their folder is deleted, then the second-level files, then each
                    // top-level folder. File.delete only removes a directory once it is empty.
                    if (filesDir.exists() && filesDir.isDirectory) {
                        val fourLevels = filesDir.listFiles()
                        if (fourLevels != null) {
                            for (i in fourLevels!!) {
                                if (i.exists()) {
                                    if (i.isDirectory) {
                                        val threeLevels = i.listFiles()!!
                                        for (i in threeLevels) {
                                            if (i.exists()) {
                                                if (i.isDirectory) {
                                                    val nextLevels = i.listFiles()!!
                                                    for (i in nextLevels) {
                                                        i6_2.d(i)
                                                    }
                                                    i.delete()
                                                } else if (i.isFile) {
                                                    i.delete()
                                                }
                                            }
                                        }
                                        i.delete()
                                    } else if (i.isFile) {
                                        i.delete()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Mode 1 runs the same clearing steps as mode 0.
            1 -> {
                val s = v as String
                with(activity) {
                    // 删除img文件夹内的文件及文件夹
                    val filesDir = File(this.filesDir.toString() + EXTERNAL_IMG)
                    if (filesDir.exists() && filesDir.isDirectory) {
                        val fourLevels = filesDir.listFiles()
                        if (fourLevels != null) {
                            for (i in fourLevels!!) {
                                if (i.exists()) {
                                    if (i.isDirectory) {
                                        val threeLevels = i.listFiles()!!
                                        for (i in threeLevels) {
                                            if (i.exists()) {
                                                if (i.isDirectory) {
                                                    val nextLevels = i.listFiles()!!
                                                    for (i in nextLevels) {
                                                        i6_2.d(i)
                                                    }
                                                    i.delete()
                                                } else if (i.isFile) {
                                                    i.delete()
                                                }
                                            }
                                        }
                                        i.delete()
                                    } else if (i.isFile) {
                                        i.delete()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                val bmp = v as Bitmap
                with(activity) {
                    val dialInfo = UserSettingsStore.getInstance()?.getDialInfo()
                    // The target size is 80% of the stored dial size, or 192 x 224 when no dial
                    // info exists. For example, a 240 x 280 dial gives 192 x 224 after toInt
                    // truncation.
                    val bmpW = if(dialInfo != null) (dialInfo.width * 0.8f).toInt() else 192
                    val bmpH = if(dialInfo != null) (dialInfo.height * 0.8f).toInt() else 224
                    // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle the source bitmap, so the
                    // caller's bitmap must not be used after this mode.
                    var circle = ThumbnailUtils.extractThumbnail(
                        bmp,
                        bmpW,
                        bmpH,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                    )
                    l6_2.c("SportRecord", "压缩图片 ${circle == null}")
                    // Dial type 1 gets a circular crop of the thumbnail before it is saved.
                    if (dialInfo != null && dialInfo.getDialType() == 1) {
                        circle = BitmapUtils.getCircleBmp(circle!!)
                    }
                    val dir = File(this.filesDir.toString() + EXTERNAL_IMG)
                    // mkdir creates only the last folder, which is enough because filesDir already
                    // exists.
                    if (!dir.exists()) {
                        dir.mkdir()
                    }
                    // The timestamp keeps each export's file name distinct within the folder, and
                    // the path is returned to the next step.
                    val rectFile =
                        "${dir.absolutePath}/img_${System.currentTimeMillis()}.$EXTERNAL_FILE"
                    BitmapUtils.img2Rectangle(
                        circle,
                        rectFile
                    )
                    return@invoke rectFile
                }
            }
            3 -> {
                val saveImg = v as String
                with(activity) {
                    dismissLoading()
                    // The presenter's upload listener is read from a lazy value and cast. It is
                    // added to the service list at most once, and held by a WeakReference so the
                    // list does not keep it alive.
                    val callback = (getPresenter() as SportRecordDetailPresenter).uploadCallback.value as ProgressListener
                    val transferService = FileTransferService.getInstance()
                    val list = transferService.listeners
                    list.size
                    val registered = transferService.hasListener(callback)
                    if (!registered) {
                        list.add(WeakReference(callback))        // 在此注册监听
                    }
                    // The path is passed on only after the listener has been registered.
                    w6_2.M(saveImg)
                }
                Unit
            }
            4 -> {
                val eLogo = v as Bitmap
                with(activity) {
                    // The height is the sum of the scroll view's child heights, so the bitmap
                    // covers the whole content rather than only the visible part.
                    val bindingLazy = bindingLazy.value
                    var bitmap: Bitmap? = null

                    var totalHeight = 0
                    val llContent: NestedScrollView = (bindingLazy as SportRecordDetailBinding).content
                    for (i in 0 until llContent.childCount) {
                        totalHeight += llContent.getChildAt(i).height
                    }
                    // When the measured height is zero, no bitmap is created and null is returned.
                    if (totalHeight > 0) {
                        // RGB_565 uses two bytes per pixel and has no alpha channel.
                        bitmap = Bitmap.createBitmap(
                            llContent.width, totalHeight,
                            Bitmap.Config.RGB_565
                        )
                        val cCanvas = Canvas(bitmap)
                        llContent.draw(cCanvas)
                        // The logo is drawn last, at the top-left corner, so it sits on top of the
                        // content.
                        cCanvas.drawBitmap(eLogo!!, 0f, 0f, null)
                    }

                    return@invoke bitmap
                }
            }
            5 -> {
                // A null bitmap skips both saving and sharing.
                val bitmap = v as Bitmap?
                with(activity) {
                    bitmap?.let {
                        val saveImgPath = ImageFileUtils.saveBitmap(
                            this,
                            it,
                            "" + System.currentTimeMillis() + ".jpg"
                        )
                        AppUtils.shareImage(this, saveImgPath)
                    }
                }
                Unit
            }
            6 -> {
                val saveImg = v as String
                with(activity) {
                    // The activity itself is passed as the screenshot callback; mode 6 and the
                    // else branch share these steps.
                    aMap?.getMapScreenShot(this@with)
                    shotTimedOut = false
                    // Resets the timeout flag and posts message 2 to the activity's handler after
                    // 50000 ms, which is 50 seconds.
                    handler.sendEmptyMessageDelayed(2, 50000)
                }
            }
            7 -> {
                with(activity) {
                    val bindingLazy = bindingLazy.value
                    var bitmap: Bitmap? = null
                    var totalHeight = 0
                    (bindingLazy as SportRecordDetailBinding).content.let { content ->
                        for (j in 0 until content.childCount) {
                            totalHeight += content.getChildAt(j).height
                        }
                        // Unlike mode 4, this mode adds k6_2.a(context, 20f) to the summed height
                        // and draws no logo.
                        totalHeight += k6_2.a(content.context, 20f)
                        if (totalHeight > 0) {
                            bitmap = Bitmap.createBitmap(
                                content.width, totalHeight,
                                Bitmap.Config.RGB_565
                            )
                            val cCanvas = Canvas(bitmap)
                            content.draw(cCanvas)
                        }
                    }
                    // Returns the saved JPEG path, or null when no bitmap was drawn; mode 8
                    // accepts either.
                    return@invoke bitmap?.let {
                        ImageFileUtils.saveBitmap(
                            this,
                            it,
                            "" + System.currentTimeMillis() + ".jpg"
                        )
                    }
                }
            }
            8 -> {
                val saveImgPath = v as String?
                with(activity) {
                    // Loading is dismissed even when the path is null and nothing is shared.
                    dismissLoading()
                    if (saveImgPath != null) {
                        AppUtils.shareImage(this, saveImgPath)
                    }
                }
            }
            else -> {
                val saveImg = v as String
                with(activity) {
                    aMap?.getMapScreenShot(this@with)
                    shotTimedOut = false
                    handler.sendEmptyMessageDelayed(2, 50000)
                }
            }
        }
    }
}
