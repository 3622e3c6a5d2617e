/*
 * Runs the blood sugar statistics screen: loading daily data, reading and writing the blood sugar
 * monitor setting, and starting or stopping a measurement. Every public method first checks
 * isDeviceReady() and then takes one of two paths. When it returns true, work goes through the
 * lazily built BloodSugarMeasurer, PendingSession and BleCommandHelper. Otherwise dataCallback and
 * wearCallback are passed to w6_2.O when the setting is queried and to w6_2.c on detach, and
 * commands go out as raw frames through CommandQueue. The result of isDeviceReady() is read again
 * on each call, so both paths stay consistent only while that setting does not change.
 */
package app.presenter2

import android.util.Log
import app.ble.BleCommandHelper
import app.ble2.BleResultHelper
import app.ble.PendingSession
import app.ble3.BleGattManager
import app.ble2.CommandQueue
import app.ble.RingBleDataManager
import app.ble.SingleSlotCallback
import app.device2.PresenterBridge
import blecommand.BleCommands
import com.example.blesdk.bean.function.HealthMonitorBean
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.HealthMonitorType
import com.example.blesdk.blering.SendDataType
import com.example.test.ui.XXBaseActivity
import healthcommand.HealthMonitorCommand
import healthpresenter.BloodSugarCallback
import app.health.measure.BloodSugarHandler
import app.health.measure.BloodSugarMeasurer
import app.mvp.base.BasePresenter
import app.sync.RingConnectManager
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.blering.HealthDataType
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2

/** 血糖统计 Presenter：负责血糖数据加载、测量控制及 BLE 同步 */
class BloodSugarStatisticsPresenter(activity: TRingBloodSugarStatisticsActivity) :
    BasePresenter(activity) {

    /**
     * isDeviceReady() creates the UserSettingsStore instance under the class lock if it is still
     * null, then returns true only when ringRemember equals 1. Any other value, including 0,
     * selects the second path.
     */
    companion object {
        @JvmStatic
        fun isDeviceReady(): Boolean {
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) { UserSettingsStore.instance = UserSettingsStore() }
            }
            return UserSettingsStore.instance?.ringRemember == 1
        }
    }

    /**
     * The measurer is created on first use. Only the isDeviceReady() branches read it, so the
     * second path never builds it.
     */
    val viewModel by lazy { BloodSugarMeasurer(activity) }
    /**
     * The lazy initializer is a PresenterFactory, and the index passed to it (0 here, 2 for
     * bleDataListener) decides what it builds. BloodSugarSyncCallback2 reads bleDataListener and
     * casts it to DeviceResultListener.
     */
    val dataCallback by lazy(PresenterFactory(this, 0))
    val wearCallback by lazy { BloodSugarSyncCallback2(this) }
    val bleDataListener by lazy(PresenterFactory(this, 2))

    /**
     * Renaming the setter keeps it from clashing on the JVM with the setDrinkReminder(bean) method
     * below, which has the same parameter type.
     */
    @set:JvmName("setDrinkReminderProperty")
    var drinkReminder: DrinkReminderBean? = null
    var isLoaded = false

    /**
     * Ring path: detach the measurer. Other path: pass both callbacks to w6_2.c, matching the
     * w6_2.O calls made in queryDrinkReminder.
     */
    override fun detach() {
        if (isDeviceReady()) viewModel.detach()
        else {
            w6_2.c(wearCallback)
            w6_2.c(dataCallback)
        }
    }

    /**
     * Both branches subscribe with ActionDispatcher(11) for the same date. Only the receiver of
     * the result differs: BloodSugarHandler with mode 2, or BloodSugarSyncCallback with mode 2.
     */
    fun loadDailyData(date: String) {
        if (isDeviceReady()) {
            BasePresenter.subscribeData(date, ActionDispatcher(11),
                BloodSugarHandler(viewModel, 2))
        } else {
            val callback = BloodSugarSyncCallback(this,2)
            BasePresenter.subscribeData(date, ActionDispatcher(11), callback)
        }
    }

    /**
     * A state of 1 requests a start. Any other value sends a stop, but only after a start was
     * requested and before started has been set.
     */
    fun setMeasureState(state: Byte) {
        if (isDeviceReady()) {
            viewModel.apply {
                if (state == 1.toByte()) {
                    // A second start request while started is true is dropped, so it cannot
                    // replace the running session.
                    if (started) return
                    // When the ring is not connected, the view's measure button is reset, a line
                    // is logged, and no command is sent.
                    if (!RingConnectManager.ready) {
                        val measurerView = view as TRingBloodSugarStatisticsActivity
                        measurerView.resetMeasureButton()
                        Log.d(measurerView.tag, "test failed")
                        return
                    }
                    // This flag pair marks a pending start. The stop branch below runs only while
                    // the pair is in this state.
                    wantsStart = true; started = false
                    val code = HealthDataType.BLOOD_SUGAR.code
                    val cb = callback
                    // Any earlier session is cancelled first. The new session is stored and its
                    // wrapper is registered before the start command is sent, so a listener exists
                    // when the reply arrives. The timeout starts last.
                    BleCommandHelper.cancelCurrentSession()
                    val session = PendingSession(code, cb, true)
                    BleCommandHelper.currentSession = session
                    BleResultHelper.getInstance().addCallback(session.wrapper)
                    BleCommandHelper.sendHealthControl(code, 1)
                    session.startTimeout()
                } else if (wantsStart && !started) {
                    wantsStart = false; started = true
                    val code = HealthDataType.BLOOD_SUGAR.code
                    val cb = callback
                    // An existing session is reused. Otherwise a new one is created with false as
                    // its third argument, so the reply to the stop command still reaches the
                    // measurer callback.
                    if (BleCommandHelper.currentSession == null) {
                        val session = PendingSession(code, cb, false)
                        BleCommandHelper.currentSession = session
                        BleResultHelper.getInstance().addCallback(session.wrapper)
                        session.startTimeout()
                    }
                    BleCommandHelper.sendHealthControl(code, 0)
                }
            }
        } else {
            // When the GATT link is down, notifyFlag7(31) reports the command instead of sending
            // it. When connected, the state is sent as the last byte: for example, state 1 sends
            // the frame 6, 9, 0, 16, 5, 1 under command 31.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7(31.toByte())
                return
            }
            val commandManager = CommandQueue.getInstance()
            l6_2.b(l6_2.d, "CmdHelper", "getControlHealthDataCmdJL 16 $state")
            commandManager.sendCommand(31.toByte(), byteArrayOf(6, 9, 0, 16, 5, state))
        }
    }

    /**
     * Shows the stored blood sugar monitor setting, then reads the ring's own (its answer reaches
     * PresenterBridge). Other devices only load the stored setting and listen for answers.
     */
    fun queryDrinkReminder() {
        if (isDeviceReady()) {
            BasePresenter.request("", SyncMapperFunction(22), BloodSugarHandler(viewModel, 1))
            (view as XXBaseActivity<*, *>).showLoading()
            val type = HealthMonitorType.BLOOD_SUGAR
            // The read is sent only when registerCallback returns true. If it returns false, the
            // loading indicator shown above is still up and no request goes out.
            if (SingleSlotCallback.registerCallback(type.key.code, PresenterBridge(this, 4))) {
                RingBleDataManager.send(type.key, BleKeyFlag.READ, ByteArray(0), SendDataType.GET_ACK)
            }
        } else {
            // This path uses ActionDispatcher(10) with mode 1 and passes both callbacks to w6_2.O.
            // detach passes them to w6_2.c.
            BasePresenter.request("", ActionDispatcher(10), BloodSugarSyncCallback(this, 1))
            w6_2.O(wearCallback)
            w6_2.O(dataCallback)
        }
    }

    /** Keeps the setting and writes it to the ring as a monitor covering the whole day. */
    fun setDrinkReminder(bean: DrinkReminderBean) {
        // The bean is stored on both paths, but only the ring path sends it.
        drinkReminder = bean
        if (!isDeviceReady()) return
        // Only isOpen, remindDuration, durationNums and repeatModel come from the bean. The time
        // window is fixed below.
        val monitor = HealthMonitorBean()
        monitor.isOpen = bean.isOpen
        monitor.remindDuration = bean.remindDuration
        monitor.durationNums = bean.durationNums
        monitor.repeatModel = bean.repeatModel
        monitor.startHour = 0
        monitor.startMin = 0
        monitor.endHour = 23
        monitor.endMin = 59
        (view as XXBaseActivity<*, *>).showLoading()
        // Loading is shown before the write. BloodSugarCallback(this, 0) receives the outcome.
        BleCommands.setHealthMonitor(monitor, HealthMonitorCommand(11, monitor), BloodSugarCallback(this, 0))
    }
}
