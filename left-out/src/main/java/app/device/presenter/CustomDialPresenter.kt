package app.device.presenter

import com.example.blesdk.bean.function.CustomDialInfoBean
import com.example.network.bean.DeviceModelInfoBean
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.UserSettingsStore
import mvp.RxPresenter
import view.DialView

class CustomDialPresenter(view: DialView) : DialPresenterBase(view) {

    private val helper: DialUtils by lazy {
        DialUtils(
            this
        ) }
    val TAG = "CustomDialPresenter"
    var thumbWidth: String? = null
    var thumbHeight: String? = null

    fun loadDialInfo() {
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val deviceModelInfoBean: DeviceModelInfoBean? = UserSettingsStore.instance?.deviceModelInfo
        if (deviceModelInfoBean != null) {
            thumbWidth = deviceModelInfoBean.getThumbWidth()
            thumbHeight = deviceModelInfoBean.getThumbHeight()
        }
        (baseView as DialView).onDeviceModelInfo(deviceModelInfoBean)
    }

    fun loadDialPath() {
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val dialPath: String? = UserSettingsStore.instance?.customDialPath
        (baseView as DialView).showDialPreview(dialPath)
    }

    fun saveCustomDial(
        path: String,
        isPreset: Boolean,
        alpha: Float,
        customDialInfoBean: CustomDialInfoBean
    ) {
        if (path.isEmpty()) {
            (baseView as XXBaseActivity<*, *>).showProgress()
        }
        RxPresenter.subscribeData(
            (baseView as DialView).getContext2(), DialFileGenerator(
                path,
                alpha,
                isPreset,
                customDialInfoBean,
                this
            ), DialTaskCallback(11)
        )
    }

    fun sendCurrentDial(currentPath: String) {
        RxPresenter.subscribeData(currentPath, DialTaskCallback(15), DialResultCallback(this, 1))
    }

    override fun onDialReset() {
    }

    override fun onPathChanged(path: String?) {
    }

    override fun onLevelChanged(level: Int) {
        (baseView as DialView).onInstallFailed(level)
    }

    override fun onScaleChanged(scale: Float) {
        (baseView as DialView).onInstallProgress(scale)
    }

    override fun onAlphaChanged(alpha: Float) {
    }

    override fun onDialSaved() {
        (baseView as DialView).onInstallSuccess()
    }

    companion object {
        @JvmStatic
        fun pushDialFile(path: String) {
            RxPresenter.subscribeData(path, DialTaskCallback(14), DialTaskCallback(11))
        }
    }
}
