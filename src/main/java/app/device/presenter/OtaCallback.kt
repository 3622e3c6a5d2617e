package app.device.presenter

import androidx.recyclerview.widget.x_2
import app.ota.ConfigSink
import com.example.test.ui.device.activity.OtaActivity
import com.example.test.utils.UserSettingsStore
import contract.OtaView

/**
 * Hears one firmware upgrade of the OTA screen: the file check's progress (type 0) shows on the
 * screen, the install's progress, the end and an error go to the presenter. While an install
 * runs, the JL OTA failed flag is set, so that an upgrade cut off midway is known; the end clears
 * it.
 */
class OtaCallback(val view: OtaView, val presenter: OtaPresenter) : ConfigSink {

    override fun onStart() {
        (view as OtaActivity).updateProgress(0f)
    }

    override fun onProgress(progress: Float, type: Int) {
        if (type == 0) {
            (view as OtaActivity).updateProgress(progress)
            return
        }
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) { UserSettingsStore.instance = UserSettingsStore() }
        }
        if (UserSettingsStore.instance?.getJlOtaFailed() == false) {
            UserSettingsStore.instance?.setJlOtaFailed(true)
        }
        presenter.onScaleChanged(progress)
    }

    override fun onFinish() {
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) { UserSettingsStore.instance = UserSettingsStore() }
        }
        UserSettingsStore.instance?.setJlOtaFailed(false)
        presenter.onDialSaved()
    }

    override fun onError(error: x_2?) {
        error?.let { presenter.onLevelChanged(it.code) }
    }

    override fun onMessage(msg: String, p1: Boolean) {
    }

    override fun onCancel() {
    }
}
