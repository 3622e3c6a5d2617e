/*
 * Drives the ring's device-options screen by sending BLE commands through RingBleDataManager.
 * Before sending, most actions register a reply handler, wrapped in CommandHandler, with the
 * shared BleResultHelper dispatcher. The LED write instead claims a single-slot registry with the
 * presenter itself, so its onStarted2, onError and onResult receive that reply. The video HID
 * handler is registered at construction, and the other handlers are created lazily on first use.
 * The beans last written are kept in videoHid and brightScreenLed for later replies.
 */
package app.presenter2

import android.util.Log
import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import app.ble.BleResultCallback
import app.mvp.base.BasePresenter
import app.ring.ui.DeviceOptionsFragment
import app.sync.RingConnectManager
import app.ui.contract.NotificationSyncView
import com.example.blesdk.bean.function.BrightScreenLedBean
import com.example.blesdk.bean.function.VideoHidBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.ble.cmd.CommandHelper

class TRingDevicePresenter(t: DeviceOptionsFragment) :
    BasePresenter(t), BleResultCallback {
    /**
     * 蓝牙数据回调
     */
    val bleDataCallback by lazy { VideoHidCallback(this) }

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so
        // bleDataCallback's delegate exists here, while delegates declared below do not yet.
        BleResultHelper.getInstance().addCallback(CommandHandler(bleDataCallback))
    }

    var videoHid: VideoHidBean? = null
    var brightScreenLed: BrightScreenLedBean? = null
    val tempDataCallback by lazy { DeviceControlCallback(this) }
    private val heartRateCallback by lazy { PowerCallback2(this) }
    val sportDataCallback by lazy { DeviceFindCallback() }
    /**
     * This is not delegated with by: the property holds the Lazy itself, so callers use .value to
     * get the handler.
     */
    val muslimCountSwitCallback = lazy { MuslimCountSwitchCallback(this) }
    val sleepDataCallback by lazy { WearHandCallback() }
    private val deviceInfoCallback by lazy {
        DeviceUnbindCallback(this)
    }
    val bindCallback by lazy { RingRecoveryCallback(this) }
    private val identityCallback by lazy {
        VibrationCallback(this)
    }
    private val wearHandCallback by lazy {
        DeviceOpenStateCallback(this)
    }
    private val firmwareCallback by lazy {
        FirmwareCallback(this)
    }

    /**
     * 解绑设备
     */
    fun unbindDevice() {
        // The progress indicator is hidden as soon as send returns. The binding is cleared and the
        // ring disconnected in this same call, apart from whatever deviceInfoCallback later
        // receives.
        baseView.showProgress()
        BleResultHelper.getInstance()
            .addCallback(CommandHandler(deviceInfoCallback))
        l6_2.b(l6_2.d, "CmdHelper", "getUnBindCmd")
        RingBleDataManager.send(
            BleKey.BLE_KEY_IDENTITY,
            BleKeyFlag.DELETE,
            byteArrayOf(0),
            SendDataType.SET_ACK
        )
        baseView.hideProgress()

        UserSettingsStore.getInstance()?.clearBoundDevice()
        (baseView as DeviceOptionsFragment).onUnbindComplete()
        RingConnectManager.disconnect()
    }

    /** Asks the ring for its battery level; PowerCallback2 shows the answer. */
    fun getblePower() {
        BleResultHelper.getInstance().addCallback(CommandHandler(heartRateCallback))
        RingBleDataManager.send(BleKey.BLE_KEY_POWER, BleKeyFlag.READ, ByteArray(0), SendDataType.GET_ACK)
    }

    /** Writes the video HID mode and default-open flag; bleDataCallback handles the reply. */
    fun setVideoHidWCmd(bean: VideoHidBean) {
        videoHid = bean
        baseView.showProgress()
        l6_2.b(l6_2.d, "CmdHelper", "getVideoHidWCmdJL " + bean.getHidOpen())
        // The payload has two bytes: getHidOpen() cut to a byte by toByte (256 would send 0), then
        // 1 or 0 for isDefaultOpen.
        RingBleDataManager.send(
            BleKey.BLE_KEY_RING_HID,
            BleKeyFlag.UPDATE,
            byteArrayOf(bean.getHidOpen().toByte(), (if (bean.isDefaultOpen()) 1 else 0).toByte()),
            SendDataType.SET_ACK
        )
    }

    /** Writes the LED switch and level; this presenter, as the LED listener, gets the reply. */
    fun setLedLevelWCmd(bean: BrightScreenLedBean) {
        brightScreenLed = bean
        baseView.showProgress()
        // The LED command is sent only if this presenter gets the registry slot for the LED key;
        // when registerCallback returns false, the method returns before sending.
        if (!app.ble.SingleSlotCallback.registerCallback(BleKey.BLE_KEY_RING_LED_LIGHT.code, this)) return
        l6_2.b(l6_2.d, "CmdHelper", "getLedLevelWCmdJL " + bean.isOpen())
        // The payload is the open flag, then the level; for example, open at level 3 sends [1, 3].
        RingBleDataManager.send(
            BleKey.BLE_KEY_RING_LED_LIGHT,
            BleKeyFlag.UPDATE,
            byteArrayOf((if (bean.isOpen()) 1 else 0).toByte(), bean.getLcdLevel().toByte()),
            SendDataType.SET_ACK
        )
    }

    /** Unbinds locally only, with no command to the ring (used while it is not connected). */
    fun doUnBind() {
        // Unlike unbindDevice, this shows no progress and does not call the fragment's
        // onUnbindComplete.
        UserSettingsStore.getInstance()?.clearBoundDevice()
        RingConnectManager.disconnect()
    }

    /**
     * Left hand is saved and sent as 1, right hand as 0. The choice is stored before the command
     * goes out, whatever reply wearHandCallback later gets.
     */
    fun setRingWearHand(isLeftHand: Boolean) {

        BleResultHelper.getInstance().addCallback(CommandHandler(wearHandCallback))
        //Cache the selected wear direction
        UserSettingsStore.getInstance()?.setWearDirection(if (isLeftHand) 1 else 0)
        l6_2.b(l6_2.d, "CmdHelper", "getRingWearHandWCmdJL $isLeftHand")
        RingBleDataManager.send(
            BleKey.BLE_KEY_RING_WEAR_HAND,
            BleKeyFlag.UPDATE,
            byteArrayOf(if (isLeftHand) 1.toByte() else 0.toByte()),
            SendDataType.SET_ACK
        )
    }

    override fun detach() {
        BleResultHelper.getInstance().removeCallback(tempDataCallback)
        BleResultHelper.getInstance().removeCallback(heartRateCallback)
        BleResultHelper.getInstance().removeCallback(sportDataCallback)
        BleResultHelper.getInstance().removeCallback(sleepDataCallback)
        BleResultHelper.getInstance().removeCallback(deviceInfoCallback)
        BleResultHelper.getInstance().removeCallback(bindCallback)
        BleResultHelper.getInstance().removeCallback(this)
        BleResultHelper.getInstance().removeCallback(wearHandCallback)
        BleResultHelper.getInstance().removeCallback(bleDataCallback)
        BleResultHelper.getInstance().removeCallback(identityCallback)
    }

    /**
     * The ring accepted the LED write: the level sent is saved, when an LED bean is cached.
     */
    override fun onStarted2() {
        Log.e("TRingDevicePresenter", "onStarted2")
        // Copied to a local so the null check and the use see the same bean even if the property
        // is reassigned in between.
        val bean = brightScreenLed
        if (bean != null) {
            subscribeData(bean, ChartDataLoader(24), SettingResultHandler(this, 4))
        }
    }

    /**
     * Hides the progress indicator shown by setLedLevelWCmd; the error code is only logged.
     */
    override fun onError(errorCode: Int) {
        Log.e("TRingDevicePresenter", "亮屏等级错误，错误代码" + errorCode)
        baseView.hideProgress()
    }

    override fun onResult(result: Any?) {
        // A null result is ignored, but a non-null result of another type makes this cast throw
        // ClassCastException.
        val bean = result as BrightScreenLedBean?
        if (bean != null) {
            Log.e("TRingDevicePresenter", bean.toString())
            (baseView as DeviceOptionsFragment).updateLedOption(bean)
        }
    }
}
