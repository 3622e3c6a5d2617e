package common

import app.device.callback.QrCodeDetailAction
import app.pick.builder.PreviewBuilder
import com.dh.imagepick.ImagePickClient
import com.example.test.ui.device.activity.QrCodeDetailActivity
import com.example.test.utils.PickImageResultCallback
import permission.ImagePickCallback

/**
 * Hears the storage permission answer of a screen that picks an image; kind 15 is the QR code
 * screen, which opens the picker once the permissions are granted (as it does directly from
 * Android 11 on). A refusal leaves the screen as it is.
 */
class PermissionResultCallback(val owner: Any, val kind: Int) : ImagePickCallback {
    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        val activity = owner as QrCodeDetailActivity
        val action = QrCodeDetailAction(activity, 0)
        val resultHandler = okio.internal.a_2(11)
        PreviewBuilder(ImagePickClient.with(activity)).start(PickImageResultCallback(resultHandler, action, 0))
    }
}
