/*
 * Drives the blood pressure statistics screen, checking isRingConnected on every call. With a
 * ring, work goes to the lazily created BloodPressureStatisticsMeasurer and the ring session
 * helpers. Otherwise commands go through CommandQueue, and data loads go through
 * BasePresenter.subscribeData with this presenter's own callbacks. onDone starts the drink
 * reminder load, and onResult and onCode both hide the loading indicator. detach repeats the ring
 * check, so cleanup follows the setting at detach time.
 */
package app.presenter2

import app.mvp.base.BasePresenter
import app.sync.RingConnectManager
import app.device.link.DeviceResultListener
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.blering.HealthDataType
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.ble.cmd.CommandHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.ble.BleCommandHelper
import app.ble2.BleResultHelper
import app.ble.PendingSession
import app.health.measure.BloodPressureHandler
import app.health.measure.BloodPressureStatisticsMeasurer
import reminder.ChartDataFunction

/**
 * Each action goes through BloodPressureStatisticsMeasurer when a ring is the connected device. Otherwise it sends
 * commands to the device directly.
 */
class BloodPressurePresenter(activity: TRingBloodPressureStatisticsActivity) : BasePresenter(activity), DeviceResultListener {

    /**
     * onDone subscribes only when this is non-null; while it is null, onDone does nothing.
     */
    @JvmField
    var drinkReminderBean: DrinkReminderBean? = null

    /** Set once the health monitor settings have been shown. */
    @JvmField
    var loaded = false

    /** A measure or a history sync is under way; the next connection result refreshes the screen. */
    @JvmField
    var isMeasuring = false

    @JvmField
    var isSyncing = false

    // presenter used while a ring is the connected device
    @JvmField
    val ringPresenterLazy: Lazy<BloodPressureStatisticsMeasurer> = lazy { BloodPressureStatisticsMeasurer(activity) }

    /**
     * Built by FragmentProvider on the first read of value; detach reads it, so detaching creates
     * it if nothing else has.
     */
    @JvmField
    val listenerLazy: Lazy<Any?> = lazy(FragmentProvider(this, 0))

    @JvmField
    val componentLazy: Lazy<Any?> = lazy(FragmentProvider(this, 1))

    companion object {
        @JvmStatic
        fun isRingConnected(): Boolean {
            // A missing settings store gives null, which is not 1, so the direct device path is
            // used.
            return UserSettingsStore.getInstance()?.ringDevice == 1
        }
    }

    override fun onCode(code: Int) {
        l6_2.c("HrWatcherJlPresenter", "errorCode = $code")
        (baseView as XXBaseActivity<*, *>).hideLoading()
    }

    override fun onDone() {
        drinkReminderBean?.let { drinkReminderBean ->
            BasePresenter.subscribeData(drinkReminderBean, ActionDispatcher(7), BloodPressureCallback(this, 1))
        }
    }

    /**
     * The ring branch returns before the direct path cleanup, so each call tears down only one of
     * the two paths.
     */
    override fun detach() {
        if (isRingConnected()) {
            (ringPresenterLazy.value as BloodPressureStatisticsMeasurer).detach()
            return
        }
        w6_2.c(this)
        w6_2.c(listenerLazy.value)
        // The screen registered componentLazy with BleResultHelper; it goes with the screen.
        BleResultHelper.getInstance().removeCallback(componentLazy.value)
    }

    /**
     * The same date string goes to either loader. The ring path hands results to
     * BloodPressureHandler on the measurer, and the direct path hands them to
     * BloodPressureCallback on this presenter.
     */
    fun loadDataByDate(date: String) {
        if (isRingConnected()) {
            val ringPresenter = ringPresenterLazy.value as BloodPressureStatisticsMeasurer
            BasePresenter.subscribeData(date, ChartDataFunction(20), BloodPressureHandler(ringPresenter, 1))
            return
        }
        BasePresenter.subscribeData(date, ActionDispatcher(8), BloodPressureCallback(this, 2))
    }

    /**
     * An open value of 1 asks to start a measure; any other value asks to stop.
     */
    fun controlBloodPressure(open: Byte) {
        if (isRingConnected()) {
            val ringPresenter = ringPresenterLazy.value as BloodPressureStatisticsMeasurer
            if (open.toInt() == 1) {
                if (!ringPresenter.started) {
                    if (!RingConnectManager.isConnected) {
                        (ringPresenter.baseView as TRingBloodPressureStatisticsActivity).resetMeasureButton()
                        return
                    }
                    ringPresenter.wantsStart = true
                    ringPresenter.started = false
                    val code = HealthDataType.BLOOD_PRESSURE.code
                    val callback = ringPresenter.callback
                    // Any earlier session is cancelled first, so the new session is the only
                    // current one and its wrapper is registered before the start command goes out.
                    BleCommandHelper.cancelCurrentSession()
                    val session = PendingSession(code, callback, true)
                    BleCommandHelper.currentSession = session
                    BleResultHelper.getInstance().addCallback(session.wrapper)
                    BleCommandHelper.sendHealthControl(code, 1)
                    session.startTimeout()
                    return
                }
            } else if (ringPresenter.wantsStart && !ringPresenter.started) {
                ringPresenter.wantsStart = false
                ringPresenter.started = true
                val code = HealthDataType.BLOOD_PRESSURE.code
                val callback = ringPresenter.callback
                if (BleCommandHelper.currentSession == null) {
                    val session = PendingSession(code, callback, false)
                    BleCommandHelper.currentSession = session
                    BleResultHelper.getInstance().addCallback(session.wrapper)
                    session.startTimeout()
                }
                BleCommandHelper.sendHealthControl(code, 0)
            }
            return
        }
        // With no GATT connection nothing is queued; the failure is reported through
        // BleResultHelper with the same 31 used as the command id below.
        if (!BleGattManager.getInstance().isConnected) {
            BleResultHelper.getInstance().notifyFlag7(31.toByte())
            return
        }
        val commandHelper = CommandQueue.getInstance()
        l6_2.b(l6_2.d, *arrayOf<Any?>("CmdHelper", "getControlHealthDataCmdJL 4 $open"))
        // health data control command for JL devices
        commandHelper.sendCommand(31.toByte(), byteArrayOf(6, 9, 0, 4, 5, open))
    }

    override fun onResult(t: Any?) {
        val drinkReminderBean = t as DrinkReminderBean?
        (baseView as XXBaseActivity<*, *>).hideLoading()
        // Loading is hidden even for a null result; only a non-null bean reaches the activity.
        if (drinkReminderBean != null) {
            (baseView as TRingBloodPressureStatisticsActivity).onDrinkReminderData(drinkReminderBean)
        }
    }
}
