/*
 * Loads and controls heart-rate and HRV data for a chart view, and every call picks one of two
 * paths through isBleConnected. The ring path works through a lazily created HeartRateMeasurer and
 * the BleCommandHelper session machinery. The other path uses mappers, HealthSyncHandler and raw
 * commands through CommandQueue. controlMeasurement keeps the measurer's started and stopped flags
 * in step with the start and stop commands it sends. Device replies arrive in onResult as a
 * DrinkReminderBean, and onDone subscribes the stored reminderBean again.
 */
package app.presenter2

import app.ble.BleCommandHelper
import app.ble.PendingSession
import app.device.link.DeviceResultListener
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.blering.HealthDataType
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ui.contract.HeartRateChartView
import app.ble3.BleGattManager
import app.health.measure.HeartRateHandler
import app.health.measure.HeartRateMeasurer
import app.mvp.base.BasePresenter
import app.sync.RingConnectManager

class HeartRatePresenter(view: HeartRateChartView) : BasePresenter(view), DeviceResultListener {

    /**
     * Built on the first getModel call, so the measurer exists only after a ring-path call or a
     * ring-path detach.
     */
    @JvmField
    val model = lazy { HeartRateMeasurer(view) }

    @JvmField
    var reminderBean: DrinkReminderBean? = null

    /**
     * Only the non-ring control path reads this: 0 puts 3 in the fourth payload byte, and any
     * other value puts 10 there.
     */
    @JvmField
    var type = 0

    /** Set once the health monitor settings have been shown. */
    @JvmField
    var healthMonitorLoaded = false

    /**
     * All four are lazy, but the non-ring branch of detach reads every value, so any listener not
     * yet built is created at that point.
     */
    @JvmField
    val listenerD = lazy(ModelFactory(this, 3))

    @JvmField
    val listenerE = lazy(ModelFactory(this, 0))

    @JvmField
    val listenerG = lazy(ModelFactory(this, 1))

    @JvmField
    val listenerH = lazy(ModelFactory(this, 2))

    companion object {

        @JvmStatic
        fun isBleConnected(): Boolean {
            val settings = UserSettingsStore.getInstance()
            // A null settings store counts as not connected; only a ring device value of exactly 1
            // returns true.
            return settings != null && settings.getRingDevice() == 1
        }
    }

    /**
     * Assumes baseView is an XXBaseActivity; any other view makes the cast throw
     * ClassCastException.
     */
    override fun onCode(code: Int) {
        l6_2.c("HeartRatePresenter", "errorCode = $code")
        (baseView as XXBaseActivity<*, *>).hideLoading()
    }

    override fun onDone() {
        // With no reminder bean stored, onDone does nothing.
        reminderBean?.let {
            subscribeData(
                it,
                HealthSyncHandler(this, 4),
                HealthSyncHandler(this, 5)
            )
        }
    }

    /**
     * The branch is chosen from the connection state at the moment detach runs.
     */
    override fun detach() {
        if (isBleConnected()) {
            getModel().detach()
        } else {
            w6_2.c(this)
            w6_2.c(listenerE.value)
            w6_2.c(listenerD.value)
            w6_2.c(listenerG.value)
            w6_2.c(listenerH.value)
        }
    }

    /**
     * Ring path: SyncMapperFunction kind 25 feeds HeartRateHandler kind 4 on the measurer.
     * Otherwise ActionDispatcher 28 feeds HealthSyncHandler 7.
     */
    fun loadHeartRateForDate(date: String) {
        if (isBleConnected()) {
            val measurer = getModel()
            subscribeData(date, SyncMapperFunction(25), HeartRateHandler(measurer, 4))
        } else {
            subscribeData(date, ActionDispatcher(28), HealthSyncHandler(this, 7))
        }
    }

    /**
     * Same shape as the heart-rate load, using kinds 24 and 2 on the ring path, and 27 and 6
     * otherwise.
     */
    fun loadHrvForDate(date: String) {
        if (isBleConnected()) {
            val measurer = getModel()
            subscribeData(date, SyncMapperFunction(24), HeartRateHandler(measurer, 2))
        } else {
            subscribeData(date, ActionDispatcher(27), HealthSyncHandler(this, 6))
        }
    }

    fun getModel(): HeartRateMeasurer = model.value

    // flag 1 starts a measurement, any other value stops a running one
    fun controlMeasurement(flag: Byte) {
        if (isBleConnected()) {
            val measurer = getModel()
            if (flag.toInt() == 1) {
                // A start does nothing while stopped is set. If the ring manager is not ready, it
                // only hides the loading state.
                if (measurer.stopped) return
                if (!RingConnectManager.ready) {
                    (measurer.view as HeartRateChartView).hideLoadingState()
                    return
                }
                measurer.started = true
                measurer.stopped = false
                // Mode 1 selects the HRV code, and any other mode selects heart rate.
                val code = (if (measurer.mode == 1) HealthDataType.HRV else HealthDataType.HEART_RATE).code
                val callback = measurer.callback
                // Any earlier session is cancelled before this one is stored. Its wrapper is
                // registered before the command goes out, so an early reply finds a callback, and
                // the timeout starts last.
                BleCommandHelper.cancelCurrentSession()
                val pending = PendingSession(code, callback, true)
                BleCommandHelper.currentSession = pending
                BleResultHelper.getInstance().addCallback(pending.wrapper)
                BleCommandHelper.sendHealthControl(code, 1)
                pending.startTimeout()
            } else if (measurer.started && !measurer.stopped) {
                measurer.started = false
                measurer.stopped = true
                val code = (if (measurer.mode == 1) HealthDataType.HRV else HealthDataType.HEART_RATE).code
                val callback = measurer.callback
                // A stop reuses a pending session and creates its own, with the flag false, only
                // when none exists.
                if (BleCommandHelper.currentSession == null) {
                    val pending = PendingSession(code, callback, false)
                    BleCommandHelper.currentSession = pending
                    BleResultHelper.getInstance().addCallback(pending.wrapper)
                    pending.startTimeout()
                }
                BleCommandHelper.sendHealthControl(code, 0)
            }
        } else if (type == 0) {
            // With the GATT link down, the helper is notified with the command byte and nothing is
            // sent.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7((-225).toByte())
            } else {
                val queue = CommandQueue.getInstance()
                l6_2.b(l6_2.d, "CmdHelper", "getControlHealthDataCmdJL 3 $flag")
                // For example, type 0 with flag 1 sends 6, 9, 0, 3, 5, 1. Only the fourth byte
                // depends on type.
                queue.sendCommand((-225).toByte(), byteArrayOf(6, 9, 0, 3, 5, flag))
            }
        } else {
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7((-225).toByte())
            } else {
                val queue = CommandQueue.getInstance()
                l6_2.b(l6_2.d, "CmdHelper", "getControlHealthDataCmdJL 10 $flag")
                queue.sendCommand((-225).toByte(), byteArrayOf(6, 9, 0, 10, 5, flag))
            }
        }
    }

    /**
     * Loading is hidden even when no bean arrives; the reminder is shown only for a non-null bean.
     */
    override fun onResult(data: Any?) {
        val bean = data as DrinkReminderBean?
        val view = baseView as HeartRateChartView
        (view as XXBaseActivity<*, *>).hideLoading()
        if (bean != null) {
            view.showDrinkReminder(bean)
        }
    }
}
