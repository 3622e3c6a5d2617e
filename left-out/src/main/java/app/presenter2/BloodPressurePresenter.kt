package app.presenter2

import app.mvp.base.BasePresenter
import app.sync.RingConnectManager
import callback.ResultCallback
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.blering.HealthDataType
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.ble.cmd.CommandHelper
import command.JlCommandHelper
import device.DeviceState
import factory.ActivityLazyFactory
import measure.BleDataDispatcher
import measure.MeasureManager
import measure.MeasureSession
import ring.RingBpPresenter
import ring.RingResultCallback

/**
 * Each action goes through RingBpPresenter when a ring is the connected device. Otherwise it sends
 * commands to the device directly.
 */
class BloodPressurePresenter(activity: TRingBloodPressureStatisticsActivity) : BasePresenter(activity), ResultCallback {

    @JvmField
    var drinkReminderBean: DrinkReminderBean? = null

    // presenter used while a ring is the connected device
    @JvmField
    val ringPresenterLazy: Lazy<Any?> = lazy(ActivityLazyFactory(activity, 1))

    @JvmField
    val listenerLazy: Lazy<Any?> = lazy(BpLazyFactory(this, 0))

    @JvmField
    val componentLazy: Lazy<Any?> = lazy(BpLazyFactory(this, 1))

    companion object {
        @JvmStatic
        fun isRingConnected(): Boolean {
            // Only ringDevice 1 counts as a ring. A missing store gives false.
            return UserSettingsStore.getInstance()?.ringDevice == 1
        }
    }

    override fun onCode(code: Int) {
        // Every error code hides the loading indicator so it does not stay on screen.
        l6_2.c("HrWatcherJlPresenter", "errorCode = $code")
        (baseView as XXBaseActivity<*, *>).hideLoading()
    }

    override fun onDone() {
        // Nothing is loaded until drinkReminderBean has been set.
        drinkReminderBean?.let { drinkReminderBean ->
            BasePresenter.subscribeData(drinkReminderBean, BpDataMapper(7), BpResultCallback(this, 1))
        }
    }

    override fun release() {
        // A ring releases only its presenter and returns, skipping the w6_2 calls below.
        if (isRingConnected()) {
            (ringPresenterLazy.value as RingBpPresenter).release()
            return
        }
        w6_2.c(this)
        w6_2.c(listenerLazy.value as BpDataListener)
    }

    fun loadDataByDate(date: String) {
        if (isRingConnected()) {
            val ringPresenter = ringPresenterLazy.value as RingBpPresenter
            BasePresenter.subscribeData(date, RingChartMapper(20), RingResultCallback(ringPresenter, 1))
            return
        }
        BasePresenter.subscribeData(date, BpDataMapper(8), BpResultCallback(this, 2))
    }

    fun controlBloodPressure(open: Byte) {
        if (isRingConnected()) {
            val ringPresenter = ringPresenterLazy.value as RingBpPresenter
            // Only 1 starts a measurement. Any other value is treated as a stop.
            if (open.toInt() == 1) {
                // A start request is ignored while a stop is still in progress.
                if (!ringPresenter.isStopping) {
                    if (!RingConnectManager.isConnected) {
                        (ringPresenter.baseView as TRingBloodPressureStatisticsActivity).onDeviceNotConnected()
                        return
                    }
                    ringPresenter.isMeasuring = true
                    ringPresenter.isStopping = false
                    val code = HealthDataType.BLOOD_PRESSURE.code
                    val callback = ringPresenter.callback
                    // Any previous session is cleared before the new one becomes current. Its
                    // listener is added before the start state is sent, so replies that follow
                    // reach it.
                    MeasureManager.reset()
                    val session = MeasureSession(code, callback, true)
                    MeasureManager.currentSession = session
                    BleDataDispatcher.getInstance().addListener(session.listener)
                    MeasureManager.sendMeasureState(code, 1)
                    session.start()
                    return
                }
            } else if (ringPresenter.isMeasuring && !ringPresenter.isStopping) {
                ringPresenter.isMeasuring = false
                ringPresenter.isStopping = true
                val code = HealthDataType.BLOOD_PRESSURE.code
                val callback = ringPresenter.callback
                // With no current session, one is created so the reply to the stop state has a
                // listener.
                if (MeasureManager.currentSession == null) {
                    val session = MeasureSession(code, callback, false)
                    MeasureManager.currentSession = session
                    BleDataDispatcher.getInstance().addListener(session.listener)
                    session.start()
                }
                MeasureManager.sendMeasureState(code, 0)
            }
            return
        }
        if (!DeviceState.getInstance().isJlDevice) {
            CommandHelper.getInstance().sendCommand(31.toByte())
            return
        }
        val commandHelper = JlCommandHelper.getInstance()
        l6_2.b(l6_2.d, *arrayOf<Any?>("CmdHelper", "getControlHealthDataCmdJL 4 $open"))
        // health data control command for JL devices
        commandHelper.send(31.toByte(), byteArrayOf(6, 9, 0, 4, 5, open))
    }

    override fun onResult(t: Any?) {
        // A null result only hides the loading indicator.
        val drinkReminderBean = t as DrinkReminderBean?
        (baseView as XXBaseActivity<*, *>).hideLoading()
        if (drinkReminderBean != null) {
            (baseView as TRingBloodPressureStatisticsActivity).onDrinkReminderData(drinkReminderBean)
        }
    }
}
