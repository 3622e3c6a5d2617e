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

/**
 * Sends either through the OxygenMeasurer path or through the command queue, chosen by isSdkReady
 * on every call.
 */
class HrWatcherPresenter(mvpView: BoChartView) : BasePresenter(mvpView),
    BleDataCallback {

    var drinkReminder: DrinkReminderBean? = null

    @JvmField
    val sdkHelper = lazy { OxygenMeasurer(mvpView) }

    @JvmField
    val realtimeCallback = lazy(SimpleFactory(this, 0))

    @JvmField
    val syncCallback = lazy(SimpleFactory(this, 1))

    companion object {
        // Creates the settings store on first use, then reports true only when ringDevice is 1.
        fun isSdkReady(): Boolean {
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }

            val a = UserSettingsStore.instance
            return a != null && a.ringDevice == 1
        }
    }

    override fun detach() {
        // On the OxygenMeasurer path the early return skips the two w6_2.c calls.
        if (isSdkReady()) {
            (sdkHelper.value as OxygenMeasurer).detach()
            return
        }
        w6_2.c(this)
        w6_2.c(realtimeCallback.value)
    }

    /** Keeps the sleep target, in minutes, for the logged-in user; UserSettingsStore.getSleepTarget reads it back. */
    fun sendSleepTarget(minutes: Int) {
        val store = UserSettingsStore.getInstance()
        val user = store.getLoggedUser() ?: return
        store.saveValue(minutes, user.userId + "sleep_time_target")
    }

    fun requestDataByDate(date: String) {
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
    fun controlHealthData(i: Byte) {
        if (isSdkReady()) {
            val a = sdkHelper.value as OxygenMeasurer
            // A start is ignored while the measurer is already marked started.
            if (i == 1.toByte()) {
                if (!a.started) {
                    // With no ring connection the view is told and no session or command is
                    // created.
                    if (!RingConnectManager.ready) {
                        val a1 = a.baseView as BoChartView
                        a1.showLoadingState()
                        return
                    }
                    a.wantsStart = true
                    a.started = false
                    val code = HealthDataType.BLOOD_OXYGEN.code
                    val callback = a.callback
                    // Clears any earlier session before the new one becomes current and is
                    // registered for incoming data.
                    BleCommandHelper.cancelCurrentSession()
                    val session = PendingSession(code, callback, true)
                    BleCommandHelper.currentSession = session
                    BleResultHelper.getInstance().addCallback(session.wrapper)
                    BleCommandHelper.sendHealthControl(code, 1)
                    session.startTimeout()
                    return
                }
            } else if (a.wantsStart && !a.started) {
                a.wantsStart = false
                a.started = true
                val code = HealthDataType.BLOOD_OXYGEN.code
                val callback = a.callback
                // A session is registered only if none is current, so the stop reply still has a
                // receiver.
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
        // When not connected, flag 31 is reported and nothing is queued.
        if (!BleGattManager.getInstance().isConnected) {
            BleResultHelper.getInstance().notifyFlag7(31)
            return
        }
        val a3 = CommandQueue.getInstance()
        val s = arrayOf("CmdHelper", SqlExecutor.format(i.toInt(), "getControlHealthDataCmdJL 9 "))
        l6_2.b(l6_2.d, s)
        // The last command byte is i itself, so the same command carries both start and stop.
        a3.sendCommand(31, byteArrayOf(6, 9, 0, 9, 5, i))
    }

    override fun onResult(value: Any?) {
        val bean = value as DrinkReminderBean?
        val a = baseView as BoChartView
        (a as BoChartView).hideLoadingState()
        if (bean != null) {
            a.showDrinkReminder(bean)
        }
    }

    override fun onCode(i: Int) {
        l6_2.c("HrWatcherJlPresenter", SqlExecutor.format(i, "errorCode = "))
        (baseView as BoChartView).hideLoadingState()
    }

    override fun onDone() {
        // Nothing is sent until drinkReminder has been set.
        drinkReminder?.let {
            subscribeData(
                it,
                ActionDispatcher(4),
                SyncDataAction(this, 2)
            )
        }
    }
}
