/*
 * Presents blood-oxygen and drink-reminder data on a BoChartView and splits most work on
 * isSdkReady, which is true only when the stored ring device is 1. On that path, a lazily built
 * OxygenMeasurer handles detaching, date requests and measurement start and stop. Otherwise the
 * presenter removes its realtime callback on detach and sends raw commands through CommandQueue.
 * As a BleDataCallback it hides the loading state on a result or an error code, shows a non-null
 * DrinkReminderBean, and on completion subscribes again with drinkReminder when one is set.
 */
package app.presenter2

import app.ble.BleCommandHelper
import app.ble.PendingSession
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import tokens.BleDataCallback
import app.health.measure.OxygenDataHandler
import app.health.measure.OxygenMeasurer
import app.mvp.base.BasePresenter
import app.sync.RingConnectManager
import app.ui.contract.BoChartView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.blering.HealthDataType
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.belsara.xkllmagent.asr.SqlExecutor

class HrWatcherPresenter(mvpView: BoChartView) : BasePresenter(mvpView),
    BleDataCallback {

    /**
     * Only onDone reads it; while it is null, onDone does nothing.
     */
    var drinkReminder: DrinkReminderBean? = null

    /**
     * Built on first access, and only the isSdkReady branches access it.
     */
    @JvmField
    val sdkHelper = lazy { OxygenMeasurer(mvpView) }

    @JvmField
    val realtimeCallback = lazy(SimpleFactory(this, 0))

    @JvmField
    val syncCallback = lazy(SimpleFactory(this, 1))

    companion object {
        // Creates the settings store if none exists, then reports whether its ringDevice is 1; a
        // store that is still null yields false.
        fun isSdkReady(): Boolean {
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }

            val store = UserSettingsStore.instance
            return store != null && store.ringDevice == 1
        }
    }

    override fun detach() {
        // The SDK path detaches the measurer and returns before the callback removal below.
        if (isSdkReady()) {
            (sdkHelper.value as OxygenMeasurer).detach()
            return
        }
        w6_2.c(this)
        w6_2.c(realtimeCallback.value)
        // The screen registered the realtime callback with BleResultHelper; it goes with the screen.
        BleResultHelper.getInstance().removeCallback(realtimeCallback.value)
    }

    /** Keeps the sleep target, in minutes, for the logged-in user; UserSettingsStore.getSleepTarget reads it back. */
    fun sendSleepTarget(minutes: Int) {
        val store = UserSettingsStore.getInstance()
        // Without a logged-in user nothing is saved; a userId of u42 stores the value under
        // u42sleep_time_target.
        val user = store.getLoggedUser() ?: return
        store.saveValue(minutes, user.userId + "sleep_time_target")
    }

    fun requestDataByDate(date: String) {
        // Both paths subscribe with ActionDispatcher(3) for the date; only the data handler
        // differs.
        if (isSdkReady()) {
            val value = sdkHelper.value as OxygenMeasurer
            subscribeData(
                date,
                ActionDispatcher(3),
                OxygenDataHandler(value, 1)
            )
            return
        }
        subscribeData(
            date,
            ActionDispatcher(3),
            SyncDataAction(this, 1)
        )
    }

    // 1 starts the blood oxygen measurement, any other value stops it
    fun controlHealthData(mode: Byte) {
        if (isSdkReady()) {
            val measurer = sdkHelper.value as OxygenMeasurer
            if (mode == 1.toByte()) {
                // A start while already started does nothing; with the ring not ready, only the
                // loading state is shown.
                if (!measurer.started) {
                    if (!RingConnectManager.ready) {
                        val view = measurer.baseView as BoChartView
                        view.showLoadingState()
                        return
                    }
                    measurer.wantsStart = true
                    measurer.started = false
                    val code = HealthDataType.BLOOD_OXYGEN.code
                    val callback = measurer.callback
                    // Any current session is cancelled first. The new session's wrapper is
                    // registered before the start command is sent, and its timeout is armed last.
                    BleCommandHelper.cancelCurrentSession()
                    val session = PendingSession(code, callback, true)
                    BleCommandHelper.currentSession = session
                    BleResultHelper.getInstance().addCallback(session.wrapper)
                    BleCommandHelper.sendHealthControl(code, 1)
                    session.startTimeout()
                    return
                }
            } else if (measurer.wantsStart && !measurer.started) {
                measurer.wantsStart = false
                measurer.started = true
                val code = HealthDataType.BLOOD_OXYGEN.code
                val callback = measurer.callback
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
        // Without a GATT connection the helper is notified with 31 and no command is queued.
        if (!BleGattManager.getInstance().isConnected) {
            BleResultHelper.getInstance().notifyFlag7(31)
            return
        }
        // For mode 1 the bytes queued under type 31 are 6, 9, 0, 9, 5, 1.
        val commandQueue = CommandQueue.getInstance()
        val logArgs = arrayOf("CmdHelper", SqlExecutor.format(mode.toInt(), "getControlHealthDataCmdJL 9 "))
        l6_2.b(l6_2.d, logArgs)
        // The last command byte is mode itself, so the same command carries both start and stop.
        commandQueue.sendCommand(31, byteArrayOf(6, 9, 0, 9, 5, mode))
    }

    override fun onResult(value: Any?) {
        val bean = value as DrinkReminderBean?
        val view = baseView as BoChartView
        // The loading state is hidden even when the bean is null.
        view.hideLoadingState()
        if (bean != null) {
            view.showDrinkReminder(bean)
        }
    }

    override fun onCode(i: Int) {
        l6_2.c("HrWatcherJlPresenter", SqlExecutor.format(i, "errorCode = "))
        (baseView as BoChartView).hideLoadingState()
    }

    override fun onDone() {
        // Re-subscribes the saved reminder with ActionDispatcher(4) and a SyncDataAction bound to
        // this presenter.
        drinkReminder?.let {
            subscribeData(
                it,
                ActionDispatcher(4),
                SyncDataAction(this, 2)
            )
        }
    }
}
