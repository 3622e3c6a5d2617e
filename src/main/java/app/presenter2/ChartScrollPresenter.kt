/*
 * Forwards upgrade events to the HeadsetOtaFragment behind panelView and keeps the stored
 * JlOtaFailed flag. The flag becomes true once install progress is reported and becomes false only
 * in onFinish. An upgrade that stops partway through installing therefore leaves the flag true.
 * Messages and cancellation are ignored.
 */
package app.presenter2

import androidx.recyclerview.widget.x_2
import app.device2.HeadsetOtaFragment
import app.ota.ConfigSink
import app.user.UserListener
import com.example.test.utils.UserSettingsStore

/**
 * OTA 升级面板 Presenter
 */
class ChartScrollPresenter(val panelView: UserListener) : ConfigSink {

    /**
     * A new check starts the progress display at 0.
     */
    override fun onStart() {
        (panelView as HeadsetOtaFragment).showCheckProgress(0.0f)
    }

    /**
     * Type 0 is check progress. Any other type is install progress, which also sets the failed
     * flag.
     */
    override fun onProgress(progress: Float, type: Int) {
        if (type == 0) {
            (panelView as HeadsetOtaFragment).showCheckProgress(progress)
        } else {
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) { UserSettingsStore.instance = UserSettingsStore() }
            }
            // The flag is written only when it currently reads false, so later progress events
            // skip the write.
            if (UserSettingsStore.instance?.getJlOtaFailed() == false) {
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) { UserSettingsStore.instance = UserSettingsStore() }
                }
                UserSettingsStore.instance?.setJlOtaFailed(true)
            }
            (panelView as HeadsetOtaFragment).showInstallProgress(progress)
        }
    }

    override fun onFinish() {
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) { UserSettingsStore.instance = UserSettingsStore() }
        }
        UserSettingsStore.instance?.setJlOtaFailed(false)
        (panelView as HeadsetOtaFragment).onUpgradeSuccess()
    }

    /**
     * A null error is ignored and the panel is not notified.
     */
    override fun onError(error: x_2?) {
        error?.let {
            (panelView as HeadsetOtaFragment).onUpgradeFail(it.code)
        }
    }

    /**
     * Messages and cancellation are not shown on the panel.
     */
    override fun onMessage(msg: String, p1: Boolean) {
    }

    override fun onCancel() {
    }
}
