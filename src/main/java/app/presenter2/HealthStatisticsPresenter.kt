/*
 * Runs the stress statistics screen with the same two paths used elsewhere: the
 * BloodPressureMeasurer when isDeviceReady() is true, and PressureSyncCallback with w6_2
 * otherwise. Each load method selects a data function by number and a receiver mode. Daily uses
 * 23, start uses 22, monthly uses 26, and a range uses ChartDataTask. The presenter is also a
 * BleResultCallback. onResult displays a reminder setting, and onSuccess pushes the stored
 * drinkReminder with ChartDataFunction(27). Measurement start and stop follow the same session
 * order as the blood sugar screen, using the STRESS code.
 */
package app.presenter2

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.blering.HealthDataType
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.health.measure.BloodPressureMeasurer
import app.health.measure.HealthDataConsumer
import app.mvp.base.BasePresenter
import app.ui.contract.StressChartView
import app.ble.BleCommandHelper
import app.ble2.BleResultHelper
import app.ble.PendingSession
import app.ble3.BleGattManager
import app.ble2.CommandQueue
import reminder.ChartDataFunction
import app.ble.BleResultCallback
import app.sync.RingConnectManager
import app.device.presenter.ChartDataTask

/**
 * 压力统计 Presenter：负责压力数据加载、测量控制和环同步
 */
class HealthStatisticsPresenter(view: StressChartView) : BasePresenter(view), BleResultCallback {

    /**
     * Returns true only when the lazily created UserSettingsStore has ringRemember equal to 1.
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
     * Built on first use. measureC and ringPresenter are getters that return this same instance.
     */
    val viewModel by lazy { BloodPressureMeasurer(view) }
    /**
     * The PresenterFactoryB index decides what each lazy value builds: 0, 1 or 2.
     */
    val dataCallback by lazy(PresenterFactoryB(this, 0))
    val wearCallback by lazy(PresenterFactoryB(this, 1))
    val bleDataListener by lazy(PresenterFactoryB(this, 2))

    var drinkReminder: DrinkReminderBean? = null

    // The same members under the names that the stress screen reads.
    val ringPresenter: BloodPressureMeasurer get() = viewModel
    val settingsListener get() = wearCallback
    val dataListener get() = dataCallback
    var drinkReminderBean: DrinkReminderBean?
        get() = drinkReminder
        set(value) { drinkReminder = value }

    /**
     * Errors are logged and only hide progress.
     */
    override fun onError(errorCode: Int) {
        l6_2.c("BSStatisticsPresenter", "errorCode = $errorCode")
        (view as StressChartView).hideProgress()
    }

    /**
     * Does nothing while drinkReminder is null. The value is set through drinkReminderBean.
     */
    override fun onSuccess() {
        drinkReminder?.let { drinkReminderBean ->
            val cb = PressureSyncCallback(this, 6)
            BasePresenter.subscribeData(drinkReminderBean, ChartDataFunction(27), cb)
        }

    }

    /**
     * On the second path, the presenter itself is also passed to w6_2.c, because it is a
     * BleResultCallback as well.
     */
    override fun detach() {
        if (isDeviceReady()) measureC.detach()
        else {
            w6_2.c(this)
            w6_2.c(wearCallback)
            w6_2.c(dataCallback)
        }
    }

    /**
     * Ring path receiver mode 1, other path mode 0. Both use ChartDataFunction(23).
     */
    fun loadDailyData(date: String) {
        if (isDeviceReady()) {
            val measureC = measureC
            BasePresenter.subscribeData(
                date,
                ChartDataFunction(23),
                HealthDataConsumer(measureC, 1)
            )
        }
        else {
            BasePresenter.subscribeData(date, ChartDataFunction(23), PressureSyncCallback(this, 0))
        }
    }

    /**
     * Ring path receiver mode 4, other path mode 2. Both use ChartDataFunction(22).
     */
    fun loadStartData(start: String) {
        if (isDeviceReady()) {
            val measureC = measureC
            BasePresenter.subscribeData(
                start,
                ChartDataFunction(22),
                HealthDataConsumer(measureC, 4)
            )
        }
        else {
            BasePresenter.subscribeData(start, ChartDataFunction(22), PressureSyncCallback(this, 2))
        }
    }

    val measureC: BloodPressureMeasurer get() = viewModel

    /**
     * end!! throws when end is null, in either branch, before anything subscribes. start is passed
     * on as given, null included. The ChartDataTask number differs by path: 14 or 4.
     */
    fun loadRange(start: String?, end: String?) {
        if (isDeviceReady()) {
            val measureC = measureC
            BasePresenter.subscribeData(
                start,
                ChartDataTask(end!!, 14),
                HealthDataConsumer(measureC, 3)
            )
        }
        else {
            BasePresenter.subscribeData(start, ChartDataTask(end!!, 4), PressureSyncCallback(this, 4))
        }
    }

    /**
     * Ring path receiver mode 5, other path mode 5. Both use ChartDataFunction(26).
     */
    fun loadMonthlyData(start: String) {
        if (isDeviceReady()) {
            val measureC = measureC
            BasePresenter.subscribeData(
                start,
                ChartDataFunction(26),
                HealthDataConsumer(measureC, 5)
            )
        }
        else {
            BasePresenter.subscribeData(start, ChartDataFunction(26), PressureSyncCallback(this, 5))
        }
    }

    /**
     * Progress is hidden even when the bean is null. Only a non-null bean is shown. A result of
     * any other type makes the cast throw.
     */
    override fun onResult(o1: Any?) {
        val bean = o1 as DrinkReminderBean?
        val stressView = view as StressChartView
        stressView.hideProgress()
        if (bean != null) {
            stressView.showDrinkReminder(bean)
        }
    }

    fun setMeasureState(state: Byte) {
        if (isDeviceReady()) {
            val measureC = measureC
            if (state == 1.toByte()) {
                if (measureC.started) return
                // When the ring is not connected, the measurer's view shows its empty state and no
                // command is sent.
                if (!RingConnectManager.ready) {
                    (measureC.view as StressChartView).showEmpty()
                    return
                }
                measureC.wantsStart = true; measureC.started = false
                val code = HealthDataType.STRESS.code
                val callback = measureC.callback
                // The old session is cancelled, and the new one is registered before the start
                // command is sent. The timeout starts after sending.
                BleCommandHelper.cancelCurrentSession()
                val session = PendingSession(code, callback, true)
                BleCommandHelper.currentSession = session
                BleResultHelper.getInstance().addCallback(session.wrapper)
                BleCommandHelper.sendHealthControl(code, 1)
                session.startTimeout()
            } else if (measureC.wantsStart && !measureC.started) {
                measureC.wantsStart = false; measureC.started = true
                val code = HealthDataType.STRESS.code
                val callback = measureC.callback
                // The current session is reused if present, so a stop does not add a second
                // wrapper.
                if (BleCommandHelper.currentSession == null) {
                    val session = PendingSession(code, callback, false)
                    BleCommandHelper.currentSession = session
                    BleResultHelper.getInstance().addCallback(session.wrapper)
                    session.startTimeout()
                }
                BleCommandHelper.sendHealthControl(code, 0)
            }
        } else {
            // When disconnected, notifyFlag7(31) is reported. Otherwise state 0 sends 6, 9, 0, 13,
            // 5, 0. This frame differs from the blood sugar frame only in its fourth byte.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7(31.toByte())
                return
            }
            val commandManager = CommandQueue.getInstance()
            l6_2.b(l6_2.d, "CmdHelper", "getControlHealthDataCmdJL 13 $state")
            commandManager.sendCommand(31.toByte(), byteArrayOf(6, 9, 0, 13, 5, state))
        }
    }

}
