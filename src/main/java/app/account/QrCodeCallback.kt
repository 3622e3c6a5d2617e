/*
 * Serves the QR-code screen as one `Function1`, with the constructor's `kind` choosing the step.
 * Kind 0 fills the profile card from a `PersonalQrCodeBean`. Kind 1 builds a QR bitmap with the
 * app logo drawn over its centre. Any other kind shows a given bitmap in the QR image view. Kind 1
 * returns a `Bitmap` or null, the type that branch accepts. Every branch casts `owner.baseView` to
 * `MyQrCodeActivity`, so the owner's view must be that activity.
 */
package app.account

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import app.device.callback.CommonHelpers
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.test.R
import com.example.test.ui.mine.activity.MyQrCodeActivity
import com.example.test.ui.mine.model.PersonalQrCodeBean
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import java.util.regex.Pattern

class QrCodeCallback(
    val owner: NotifyPresenter,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(arg0: Any?): Any? {
        when (kind) {
            0 -> {
                val bean = arg0 as PersonalQrCodeBean
                val activity = owner.baseView as MyQrCodeActivity
                // Skips both memory and disk cache, so the avatar is fetched again on each call. A
                // null avatar URL becomes "", and the request then shows `ic_avatar`.
                CommonHelpers.buildGlideRequest(
                    Glide.with(activity).load(bean.userAvatar ?: "").skipMemoryCache(true)
                      .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.ic_avatar),
                    R.mipmap.ic_avatar
                ).into(activity.binding.ivAvatar)
                activity.binding.tvNickName.text = if (bean.nickName.isNullOrEmpty()) activity.getString(R.string.str_unset)
                                   else bean.nickName
                var formattedId = ""
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val userId = UserSettingsStore.instance?.getLoggedUser()?.userId
                if (userId != null) {
                    if (UserSettingsStore.instance == null) {
                        synchronized(UserSettingsStore::class.java) {
                            UserSettingsStore.instance = UserSettingsStore()
                        }
                    }
                    val userIdStr = UserSettingsStore.instance?.getLoggedUser()?.userId.toString()
                    // The id is shown only when its text is all digits. For example, 1024 gives
                    // "ID:1024", and any other text leaves the label empty.
                    formattedId = if (Pattern.compile("\\d+").matcher(userIdStr).matches()) "ID:$userIdStr" else ""
                }
                activity.binding.tvUserId.text = formattedId
                CommonHelpers.setFormattedText(arrayOf<Any?>((bean.step), (activity.getString(R.string.str_unit_step))), 2, "%d%s",
                    activity.binding.tvStep)
                // Truncates rather than rounds. For example, cal 12.37 → 123.7 → 123 → 12.3, shown
                // as "12.3KCAL".
                CommonHelpers.setFormattedText(arrayOf<Any?>(((bean.cal * 10).toInt() / 10.0f)), 1, "%.1fKCAL",
                    activity.binding.tvCal)
                // Keeps two decimals by truncation. For example, distance 3.456 → 345.6 → 345 →
                // 3.45, followed by `bean.unit`.
                CommonHelpers.setFormattedText(arrayOf<Any?>(((bean.distance * 100).toInt() / 100.0f), bean.unit), 2, "%.2f%s",
                    activity.binding.tvDistance)
                return Unit
            }
            1 -> {
                val content = arg0 as String
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val user = UserSettingsStore.instance?.getLoggedUser()
                // Encodes a 600×600 QR code of the download-page address, with the logged user's
                // id appended as a query parameter.
                val bitmap = AppUtils.createQrCode(600, 600,
                    "https://www.qrdownload.example/app/download.html?userId=${user?.userId}")
                val activity = owner.baseView as MyQrCodeActivity
                val decoded = BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_logo)
                if (bitmap != null && decoded != null) {
                    val width = bitmap.width
                    val height = bitmap.height
                    val logoWidth = decoded.width
                    val logoHeight = decoded.height
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).let { newBitmap ->
                        Canvas(newBitmap).apply {
                            drawBitmap(bitmap, 0f, 0f, null)
                            // Scales around the centre so the logo covers 30% of each side. For
                            // example, with a 600px code and a 120px logo the factor is 1.5. The
                            // logo drawn at 240..360 then lands at 210..390, still centred.
                            scale(height * 0.3f / logoWidth, width * 0.3f / logoHeight,
                                (width / 2).toFloat(), (height / 2).toFloat())
                            drawBitmap(decoded, (width / 2 - logoWidth / 2).toFloat(),
                                (height / 2 - logoHeight / 2).toFloat(), null)
                        }
                        return newBitmap
                    }
                }
                // If the QR code or the logo resource failed to decode, the plain code (possibly
                // null) is returned without a logo.
                return bitmap
            }
            else -> {
                // A null bitmap leaves the current image untouched.
                val bitmap = arg0 as Bitmap?
                if (bitmap != null) {
                    (owner.baseView as MyQrCodeActivity).binding.ivQrCode.setImageBitmap(bitmap)
                }
                return Unit
            }
        }
    }
}
