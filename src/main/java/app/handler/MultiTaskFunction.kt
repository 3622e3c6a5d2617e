/*
 * Packs several unrelated callbacks into one Function1 object, choosing a branch by tag. In each
 * branch, first and second are captured values and p1 is the call argument. Each branch casts
 * these to the types it expects, so pairing a tag with the wrong values fails with
 * ClassCastException. The branches remove a pending runnable, detach a cache editor after a failed
 * write, configure a keep-alive notification and call d on an a_2. They also decode a barcode with
 * fallbacks, save a heart-rate watcher setting, finish account validation and add picked images to
 * feedback lists.
 */
package app.handler

import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.support.v4.media.session.f_2
import android.util.DisplayMetrics
import android.view.WindowManager
import app.account.AccountValidatePresenter2
import app.account.AvatarUploadCallback
import app.barcode.BarcodeDecoder
import app.device.callback.CommonHelpers
import app.device.presenter.QrCodeDetailPresenter
import app.health.measure.HeartRateMeasurer
import app.keeplive.KeepLiveManager
import app.network.request.FileUploadRequest
import app.sync.ActionRunnable
import app.sync.RingConnectManager
import com.dh.keeplive.entity.KeepLiveConstant
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.db.SettingImpl
import com.example.test.R
import com.example.test.XXApplication
import com.example.test.ui.device.activity.QrCodeDetailActivity
import com.example.test.ui.mine.activity.AccountValidateActivity
import com.example.test.ui.mine.activity.FeedBackActivity
import com.example.test.ui.mine.activity.RingFeedBackActivity
import com.example.test.ui.mine.adapter.ImagePickAdapter
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.ld_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import kotlinx.coroutines.sync.a_2
import okhttp3.internal.cache.DiskLruCache
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

/**
 * Tags 0 through 7 have their own branches. Any other tag, including negative ones, takes the
 * RingFeedBackActivity branch.
 */
class MultiTaskFunction(
    val tag: Int,
    val first: Any?,
    val second: Any?
) :
    Function1<Any?, Any?> {
    /**
     * Returns the value of the chosen branch's last expression. That is the decoded text for tag
     * 4, the result of saveData for tag 5, and Unit or the last call's result for the other tags.
     */
    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            0 -> {
                val e = p1 as Throwable?
                val holder = first as HandlerHolder
                val runnable = second as ActionRunnable
                // Drops any pending post of this runnable from the holder's handler, so it will
                // not run after this callback fires.
                holder.handler.removeCallbacks(runnable)
            }

            1 -> {
                val cache = first as DiskLruCache
                val editor = second as DiskLruCache.Editor
                val e = p1 as IOException
                // A failed write detaches the editor; detach is internal to okhttp, public in the bytecode.
                synchronized(cache) {
                    // The detach runs while holding the cache's monitor, so it cannot interleave
                    // with other code that synchronizes on the same cache.
                    DiskLruCache.Editor::class.java.getMethod("detach\$okhttp").invoke(editor)
                }
                Unit
            }

            2 -> {
                val keepLiveManager = p1 as KeepLiveManager
                val application = XXApplication.instance
                val pendingIntent = first as PendingIntent
                val app = second as XXApplication
                val config = keepLiveManager.notificationConfig
                config.setPendingIntent(pendingIntent)
                // Every call uses the same fixed channel id. The visible channel name comes from
                // app_name.
                config.setChannelId("channel_id")
                config.setChannelName(app.getString(R.string.app_name))
                config.setTitle(app.getString(R.string.str_running))
                config.setContent(app.getString(R.string.str_click_learn))
                config.setSmallIcon(R.mipmap.ic_launcher)
                // addIfAbsent keeps the app's callback registered only once, even if this branch
                // runs repeatedly.
                KeepLiveConstant.CALLBACKS.addIfAbsent(app.keepLiveCallback)
                Unit
            }

            3 -> {
                val mutex = first as a_2
                // Precondition: second must be non-null. The !! throws NullPointerException
                // otherwise, even though the value is not used further.
                second!!
                val cause = p1 as Throwable?
                mutex.d(null)
                Unit
            }

            4 -> {
                val path = first as String
                val presenter = second as QrCodeDetailPresenter
                // A null decode result becomes "", so an empty result always means no code was
                // found yet.
                var result = BarcodeDecoder.decode(ld_2.e(path)) ?: ""
                if (result.isEmpty()) {
                    // Retry on a copy scaled to fit the screen
                    var image = BitmapFactory.decodeFile(path) ?: return result
                    var width = image.width
                    var height = image.height
                    val view = presenter.baseView
                    val baseActivity = view as QrCodeDetailActivity
                    // The result of k6_2.b is treated as the screen width. The height comes from
                    // the default display's metrics below.
                    val screenWidth = k6_2.b(baseActivity)
                    val base = presenter.baseView
                    val context = base as QrCodeDetailActivity
                    val wm = context.getSystemService("window") as WindowManager
                    val displayMetrics = DisplayMetrics()
                    wm.defaultDisplay.getMetrics(displayMetrics)
                    val screenHeight = displayMetrics.heightPixels
                    // Enlarges only when both sides are smaller than the screen, by a whole-number
                    // factor. Example: 300x400 on 1080x1920 gives factors 3.6 and 4.8; the smaller
                    // truncates to 3, giving 900x1200. A factor below 2 truncates to 1 and leaves
                    // the size unchanged.
                    if (width < screenWidth && height < screenHeight) {
                        val scaleSW = screenWidth * 1.0f / width
                        val scaleHH = screenHeight * 1.0f / height
                        val scale = if (scaleSW > scaleHH) scaleHH.toInt() else scaleSW.toInt()
                        width *= scale
                        height *= scale
                    } else {
                        // Shrinks to the screen width and keeps the aspect ratio. Example:
                        // 2000x1000 on a 1080-wide screen becomes 1080x540.
                        if (width > screenWidth) {
                            width = screenWidth
                            height = screenWidth * height / image.width
                        }
                        // Uses the height already reduced above, so both limits apply in turn.
                        // Example: 500x4000 on a 1920-high screen becomes 240x1920.
                        if (height > screenHeight) {
                            width = width * screenHeight / height
                            height = screenHeight
                        }
                    }
                    // Scales without filtering. The result has exactly width x height pixels.
                    image = Bitmap.createScaledBitmap(image, width, height, false)

                    val bw2 = image.width
                    val bh2 = image.height

                    val matrix = Matrix()
                    val scaleX = width.toFloat() / bw2
                    val scaleY = height.toFloat() / bh2
                    matrix.postScale(scaleX, scaleY)


                    // Copies the whole scaled bitmap through the matrix with filtering, and the
                    // second decode attempt runs on this copy.
                    image = Bitmap.createBitmap(image, 0, 0, bw2, bh2, matrix, true)
                    result = BarcodeDecoder.decode(image) ?: ""
                    if (result.isEmpty()) {
                        // Last attempt: write the scaled image out as JPEG and decode the file
                        val parent = f_2.k(context.filesDir, "/cache")
                        val file = File(parent)
                        if (!file.exists()) {
                            file.mkdir()
                        }
                        // The millisecond timestamp gives each attempt its own file name inside
                        // the cache folder.
                        val path1 =
                            file.absolutePath + "/img_" + System.currentTimeMillis() + ".jpg"
                        val fos = FileOutputStream(path1)
                        // Writes the scaled bitmap to the file as JPEG at quality 80.
                        image.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                        var baos = ByteArrayOutputStream()
                        var harSetImageSize = false
                        while (!harSetImageSize) {
                            val imageSize = baos.toByteArray().size
                            if (imageSize > 1024 * 1024) {
                                baos.reset()
                                image.compress(Bitmap.CompressFormat.JPEG, 50, fos)
                                continue
                            }
                            harSetImageSize = true
                        }
                        // The stream is flushed and closed before decoding, so the whole JPEG is
                        // on disk when it is read back.
                        fos.flush()
                        fos.close()
                        val bitmap = ld_2.e(path1)
                        result = BarcodeDecoder.decode(bitmap) ?: ""
                    }
                }
                // Returns "" when the first decode and every fallback found nothing.
                result
            }

            5 -> {
                val measurer = first as HeartRateMeasurer
                val reminder = second as DrinkReminderBean
                val bean = p1 as DrinkReminderBean
                // The record is built from the argument bean and tagged with the MAC of the
                // currently connected device.
                val data = CommonHelpers.newDataSetting(bean, "it")
                data.setMac(RingConnectManager.copyCurrentDevice().bleMac)
                // Mode 1 stores under the HRV watcher key. Any other mode uses the heart-rate
                // watcher key.
                val key = if (measurer.mode == 1) {
                    "setting_hrv_watcher"
                } else {
                    "setting_hr_watcher"
                }
                data.setDataKey(key)
                // The stored value is derived from the captured reminder, not from the argument
                // bean.
                data.setDataValue(j6_2.c(reminder))
                // The user id is set only when a user is logged in. Otherwise the record is saved
                // without one.
                UserSettingsStore.instance?.getLoggedUser()?.let {
                    data.setUserId(it.userId)
                }
                SettingImpl.saveData(data)
            }

            6 -> {
                val presenter = first as AccountValidatePresenter2
                val type = second as Int?
                val loggedInUser = UserSettingsStore.instance?.getLoggedUser()
                // Without a logged-in user, the activity navigates on with 0 and the given type.
                if (loggedInUser == null) {
                    (presenter.baseView as AccountValidateActivity).navigateAfterLogin(0, type)
                } else {
                    val url = loggedInUser.avatar
                    // A non-empty avatar is uploaded first, and AvatarUploadCallback takes over
                    // when the upload reports back. Without an avatar, the profile is updated
                    // directly.
                    if (url.isNullOrEmpty().not()) {
                        loggedInUser.avatar?.let { it1 ->
                            val urlList = ArrayList<String>()
                            urlList.add(it1)
                            val baseView = presenter.baseView
                            // FileUploadRequest.instance must already be set; the !! throws
                            // NullPointerException otherwise.
                            FileUploadRequest.instance!!.uploadFiles(urlList).subscribe(
                                AvatarUploadCallback(
                                    loggedInUser, presenter, type, baseView as AccountValidateActivity, CameraCompatHelper.getInstance()

                                )
                            )
                        }
                    } else {
                        presenter.updateProfile(loggedInUser, type)
                    }
                }
                Unit
            }

            7 -> {
                val path = p1 as String
                val view = first as FeedBackActivity
                val imageAdapter = second as ImagePickAdapter
                // Precondition: imageList is non-empty, since the last index is used. The picked
                // path is appended to the last entry, which serves as the empty slot.
                view.imageList[view.imageList.size - 1] =
                    view.imageList[view.imageList.size - 1] + path
                // Adds a new empty slot only while the list has fewer than three entries. Example:
                // ["a",""] plus "b" becomes ["a","b"], then ["a","b",""]. A third pick then fills
                // the last slot and no new slot is added.
                if (view.imageList.size < 3 && view.imageList[view.imageList.size - 1] != "") {
                    view.imageList.add("")
                }
                // Refreshes every row, because both the filled slot and any new empty slot change.
                imageAdapter.notifyItemRangeChanged(0, view.imageList.size)
            }

            else -> {
                // Same steps as tag 7, applied to RingFeedBackActivity's image list.
                val path = p1 as String
                val view = first as RingFeedBackActivity
                val imageAdapter = second as ImagePickAdapter
                view.imageList[view.imageList.size - 1] =
                    view.imageList[view.imageList.size - 1] + path
                if (view.imageList.size < 3 && view.imageList[view.imageList.size - 1] != "") {
                    view.imageList.add("")
                }
                imageAdapter.notifyItemRangeChanged(0, view.imageList.size)
            }
        }
    }
}
