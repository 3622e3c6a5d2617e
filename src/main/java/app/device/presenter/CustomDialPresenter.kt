/*
 * Backs the custom dial screen. It reads the device model and the saved dial path from the
 * settings store, and it builds and sends dial files. Call loadDialInfo before saveCustomDial,
 * because DialFileGenerator reads the thumbWidth and thumbHeight that it fills and falls back to
 * its own sizes while they are null. saveCustomDial hands the view's context and a
 * DialFileGenerator to subscribeData, and the generator then calls sendDialFile in the base class.
 * Of the hooks, onLevelChanged, onScaleChanged and onDialSaved forward to the view's install
 * failure, progress and success handlers; the others do nothing.
 */
package app.device.presenter

import com.example.blesdk.bean.function.CustomDialInfoBean
import com.example.network.bean.DeviceModelInfoBean
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.UserSettingsStore
import app.mvp.base.BasePresenter
import view.DialView

class CustomDialPresenter(view: DialView) : DialPresenterBase(view) {

    private val helper: DialUtils by lazy {
        DialUtils(
            this
        ) }
    val TAG = "CustomDialPresenter"

    /** Hears the device's custom dial settings; the screen registers it with the BLE results. */
    val bleDataCallback: CustomDialPresenterCallback by lazy { CustomDialPresenterCallback(this) }
    /**
     * Thumbnail size kept as decimal text, stays null until loadDialInfo finds model info, and
     * DialFileGenerator turns it back into an Int.
     */
    var thumbWidth: String? = null
    var thumbHeight: String? = null

    /**
     * The view is told about the model info even when it is null; the thumbnail size is only
     * overwritten when info exists, so earlier values survive a null result.
     */
    fun loadDialInfo() {
        // Creates the settings store on first use, so the read below has an instance.
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val deviceModelInfoBean: DeviceModelInfoBean? = UserSettingsStore.instance?.getDeviceModelInfo()
        if (deviceModelInfoBean != null) {
            thumbWidth = deviceModelInfoBean.getThumbWidth().toString()
            thumbHeight = deviceModelInfoBean.getThumbHeight().toString()
        }
        (baseView as DialView).onDeviceModelInfo(deviceModelInfoBean)
    }

    fun loadDialPath() {
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        // A null path reaches the view unchanged.
        val dialPath: String? = UserSettingsStore.instance?.getCustomDialPath()
        (baseView as DialView).showDialPreview(dialPath)
    }

    fun saveCustomDial(
        path: String,
        isPreset: Boolean,
        alpha: Float,
        customDialInfoBean: CustomDialInfoBean
    ) {
        // Only an empty path, meaning no background image, shows the progress indicator here.
        if (path.isEmpty()) {
            (baseView as XXBaseActivity<*, *>).showProgress()
        }
        subscribeData(
            (baseView as DialView).getContext2(), @Suppress("UNCHECKED_CAST") (DialFileGenerator(
                path,
                alpha,
                isPreset,
                customDialInfoBean,
                this
            ) as (Any?) -> Any?), SettingActionDispatcher(11)
        )
    }

    /** Installs the dial file at [path] on the device. */
    fun installDial(path: String) = pushDialFile(path)

    fun sendCurrentDial(currentPath: String) {
        subscribeData(currentPath, SettingActionDispatcher(15), SettingsCallback(this, 1))
    }

    override fun onDialReset() {
    }

    override fun onPathChanged(path: String?) {
    }

    override fun onLevelChanged(status: Int) {
        (baseView as DialView).onInstallFailed(status)
    }

    override fun onScaleChanged(percent: Float) {
        (baseView as DialView).onInstallProgress(percent)
    }

    override fun onAlphaChanged(percent: Float) {
    }

    override fun onDialSaved() {
        (baseView as DialView).onInstallSuccess()
    }

    companion object {
        /**
         * Lets Java callers write CustomDialPresenter.pushDialFile without going through
         * Companion.
         */
        @JvmStatic
        fun pushDialFile(path: String) {
            BasePresenter.subscribeData(path, SettingActionDispatcher(14), @Suppress("UNCHECKED_CAST") (SettingActionDispatcher(11) as (Any) -> Any))
        }
    }
}
