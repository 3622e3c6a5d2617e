package app.device.presenter

import android.os.Message
import com.example.test.R
import com.example.test.ui.device.activity.DialDetailActivity
import com.example.test.utils.MultiPurposeHolder
import com.google.android.gms.internal.mlkit_vision_common.u_2
import download.DownloadTask
import toast.ToastUtils

/**
 * Installs a market dial from the dial detail screen: the dial file is downloaded (uploadFile),
 * then its preview image (dialUrl), which DialPreviewCallback scales to the device's thumbnail
 * size before both go to the device. The screen's install button follows each step.
 */
class DialInstallPresenter(view: DialDetailActivity) : DialPresenterBase(view) {
    /** The device's dial thumbnail size, from the cached device model info. */
    var dialWidth = 0
    var dialHeight = 0

    /** Where the dial's preview image is downloaded from once the dial file is in. */
    var dialUrl = ""

    /** The downloaded dial file. */
    var dialPath = ""

    val previewListener: DialDetailCallback by lazy { DialDetailCallback(this) }

    private val activity: DialDetailActivity get() = baseView as DialDetailActivity

    override fun onPathChanged(path: String?) {
        if (path.isNullOrEmpty()) {
            onDialReset()
            return
        }
        dialPath = path
        val task = DownloadTask(dialUrl)
        task.setDestination(u_2.a().cacheDir.absolutePath, true)
        task.listener = previewListener
        task.start()
    }

    /** Download progress: the button shows the install, not the download. */
    override fun onAlphaChanged(percent: Float) {
    }

    override fun onDialReset() = installFailed(R.string.str_download_fail)

    override fun onLevelChanged(status: Int) = installFailed(R.string.str_error_device)

    override fun onScaleChanged(percent: Float) {
        val activity = activity
        activity.installProgress = percent.toInt()
        activity.viewBinding.progressBtn.setProgress(percent)
        activity.viewBinding.progressBtn.setText(
            "${activity.getString(R.string.str_installing)}${String.format("%d", percent.toInt())}%"
        )
    }

    /** The device has the dial: the button runs to the installed state and the home dial refreshes. */
    override fun onDialSaved() {
        val activity = activity
        activity.isInstalling = false
        activity.needsHomeRefresh = true
        MultiPurposeHolder.getScreenLockHolder().releaseWakeLock()
        activity.installProgress = 100
        val message = Message.obtain()
        message.what = 1
        message.obj = 0
        activity.progressHandler.sendMessage(message)
    }

    private fun installFailed(messageRes: Int) {
        val activity = activity
        activity.isInstalling = false
        MultiPurposeHolder.getScreenLockHolder().releaseWakeLock()
        ToastUtils.show(messageRes)
        activity.viewBinding.progressBtn.setEnable(true)
        activity.viewBinding.progressBtn.setText(activity.getString(R.string.str_install))
    }
}
