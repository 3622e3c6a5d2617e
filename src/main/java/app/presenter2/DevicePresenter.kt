/*
 * Presenter for the device screen. It lazily builds one instance of each result callback, exposes
 * some of them under other names for the screen and dialogs to register, and hands every one of
 * them, plus itself, to w6_2.c in detach. Dial list and model info requests go through
 * FirmwareRequest, are wrapped by f6_2.c and are subscribed with observers built from the view's
 * context. unbindDevice first registers a DeviceHandler that routes results to bleDataCallback,
 * then picks one of two command paths. On either path, when GATT is not connected it calls
 * notifyFlag7 with the command byte instead of sending the command.
 */
package app.presenter2

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.callback2.ResultObserver
import app.config.AppConfig
import app.device.link.DeviceHandler
import app.device2.DeviceFragment
import app.mvp.base.BasePresenter
import app.network.request.FirmwareRequest
import app.sync.DeviceConnectService
import app.ui.contract.FirmwareVersionView
import app.handler.CallbackHandler
import com.example.blesdk.bean.function.BrightScreenLedBean
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.device.link.DeviceResultListener

class DevicePresenter(fragment: DeviceFragment) : BasePresenter(fragment), DeviceResultListener {
    @JvmField
    var pendingCount = 0
    private val dataCallback by lazy { DateFormatCallback() }
    private val connectCallback by lazy { DeviceControlListener(this) }
    private val bindCallback by lazy { DialInfoPresenter(this) }
    private val scanCallback by lazy { VideoHidCallback2(this) }
    private val settingCallback by lazy { WearHandCallback() }
    /**
     * A plain Lazy rather than a delegate, so callers read deviceCallback.value, and the first
     * read creates the instance.
     */
    val deviceCallback = lazy { FindDeviceCallback() }
    private val statusCallback by lazy { DialInfoListener(this) }
    private val bleDataCallback by lazy { DeviceUnbindCallback2(this) }
    private val otaCallback by lazy { SwitchStatusCallback() }
    private val resetCallback by lazy { PowerCallback(this) }
    /** The battery callback, as the device screen registers it. */
    val powerCallback: PowerCallback get() = resetCallback
    /** The firmware version callback (command 0), as the device screen registers it. */
    val firmwareCallback by lazy { FirmwareVersionCallback(this) }
    /** The dial info callback (command 4) that the device screen registers with the two above. */
    val syncCallback: DialInfoListener get() = statusCallback
    /** The device control callback (restart, recover, power off), as the device dialogs register it. */
    @JvmField
    val modeCallback: Lazy<DeviceControlListener> = lazy { connectCallback }

    /**
     * Reading each by-lazy field here creates any callback that was never used, so every callback
     * instance exists after detach even if the screen never registered it.
     */
    override fun detach() {
        w6_2.c(connectCallback)
        w6_2.c(bindCallback)
        w6_2.c(scanCallback)
        w6_2.c(settingCallback)
        w6_2.c(deviceCallback.value)
        w6_2.c(statusCallback)
        w6_2.c(bleDataCallback)
        w6_2.c(dataCallback)
        w6_2.c(this)
        w6_2.c(otaCallback)
        w6_2.c(resetCallback)
        w6_2.c(firmwareCallback)
    }

    fun loadDialList() {
        // With no store instance or no bound device, the method returns and no request is made.
        val devices = UserSettingsStore.getInstance()?.getBoundDevice() ?: return
        // The observer gets the view's context cast to FragmentActivity, so a view whose context
        // is another type throws ClassCastException before the subscribe.
        f6_2.c(FirmwareRequest.instance.getDialList(devices.macAddress)).subscribe(
            DialListCallback(
                this,
                baseView.getContext2() as FragmentActivity,
                CameraCompatHelper.getInstance(),
                1
            )
        )
    }

    /**
     * The same modelName goes both to the request and to the observer, so the observer can relate
     * the response to the requested model.
     */
    fun loadModelInfo(modelName: String) {
        f6_2.c(FirmwareRequest.instance.getModelInfo(modelName)).subscribe(
            ResultObserver(
                modelName,
                this,
                baseView.getContext2() as FragmentActivity,
                CameraCompatHelper.getInstance(),
                1
            )
        )
    }

    /**
     * Progress is shown first. Only the AppConfig.useFahrenheitHackUnbind branch hides it here,
     * after the delay; the other branch leaves it to whatever handles the result.
     */
    fun unbindDevice() {
        baseView.showProgress()
        BleResultHelper.getInstance().addCallback(
            DeviceHandler().also {
                // The CallbackHandler wraps the same DeviceHandler it is assigned to, and the
                // result callback is set before the handler is added to BleResultHelper.
                it.handler = CallbackHandler(it)
                it.callback = bleDataCallback
            }
        )
        if (AppConfig.useFahrenheitHackUnbind) {
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7(0xFD.toByte())
            } else {
                val queue = CommandQueue.getInstance()
                // unbind command payload
                l6_2.b(l6_2.d, "CmdHelper", "getUnBindCmd")
                // This branch sends through CommandQueue with a fixed payload, while the other
                // branch sends through CommandHandler with an empty payload.
                queue.sendCommand(0xFD.toByte(), byteArrayOf(0x03, 0x01, 0x30, 0x00))
            }
            // Waits 2000 ms on the main looper, without blocking the calling thread, before
            // progress is hidden and the local binding is cleared.
            Handler(Looper.getMainLooper()).postDelayed({
                baseView.hideProgress()
                // Order inside the delayed block: hide progress, clear the stored bound device,
                // leave to the scan screen, then unbind the connect service.
                UserSettingsStore.getInstance()?.clearBoundDevice()
                (baseView as DeviceFragment).exitToScan()
                DeviceConnectService.getInstance().unbind()
            }, 2000)
        } else {
            // Without the flag, this method sends or flags command 0x44 and then returns without
            // clearing the stored binding.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7(0x44.toByte())
            } else {
                CommandHandler.getInstance().sendCommand(
                    0x44.toByte(),
                    byteArrayOf()
                )
            }
        }
    }

    fun refresh() = (baseView as DeviceFragment).refreshDeviceInfo()

    /**
     * Unlike unbindDevice, this sends no command and does not clear the stored bound device. It
     * only unbinds the service and then leaves to the scan screen.
     */
    fun unbindLocal() {
        l6_2.c("SyncService", "======== unbindLocal")
        DeviceConnectService.getInstance().unbind()
        (baseView as DeviceFragment).exitToScan()
    }

    override fun onResult(data: Any?) {
        // A null result is ignored, but a non-null value of another type throws ClassCastException
        // here.
        val option = data as BrightScreenLedBean?
        if (option != null) {
            l6_2.c("ScreenLedLightPresenter", option.toString())
        }
    }

    override fun onCode(code: Int) {
        // Any error code also hides the progress indicator, so the view does not stay busy after a
        // failed request.
        l6_2.c("ScreenLedLightPresenter", "亮屏等级错误，错误代码$code")
        baseView.hideProgress()
    }

    /**
     * Completion needs no action for this listener.
     */
    override fun onDone() {
    }
}
