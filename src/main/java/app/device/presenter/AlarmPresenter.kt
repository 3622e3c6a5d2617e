/*
 * Reads, edits and writes a device's alarm list, converting between the view's AlarmModel and the
 * AlarmRemainderBean used by the device layer. sendAlarms, saveAlarm, requestAlarms and detach
 * first check isRingEnabled, and when it is true they hand the whole job to the lazily created
 * AlarmRingPresenter. Otherwise requestAlarms subscribes a read and registers a DeviceHandler with
 * this presenter as its callback, and onResult turns the returned beans into models for
 * showAlarms. The writers rebuild the shared alarmBeans and tempBeans lists. onDone later
 * subscribes whatever alarmBeans holds at that moment, so its result depends on the most recent
 * writer call.
 */
package app.device.presenter

import com.belsara.xkllmagent.asr.SqlExecutor

import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.device.link.DeviceResultListener
import app.device.link.DeviceHandler
import app.handler.CallbackHandler
import app.mvp.base.BasePresenter
import view.AlarmView
import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.test.presenter.device.ring.AlarmRingPresenter
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.model.AlarmModel
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import okio.internal.a_2

/**
 * 事件功能 AlarmPresenter
 */
class AlarmPresenter(view: AlarmView)
    : ErrorPresenter(view), DeviceResultListener {
    /**
     * Beans for the alarms being kept. Each writer rebuilds this list from scratch, and onDone
     * reads it again, so its contents outlive the call that filled them.
     */
    val alarmBeans = ArrayList<AlarmRemainderBean>()
    /**
     * Only saveAlarm fills this list, and there it holds exactly one bean: the alarm being saved.
     * sendAlarms and saveAlarm clear it, while updateAlarms leaves it as it is.
     */
    val tempBeans = ArrayList<AlarmRemainderBean>()

    /**
     * Created on first use, so a session that never takes a ring branch never builds it.
     */
    val ringPresenter: AlarmRingPresenter by lazy { AlarmRingPresenter(view as AlarmView) }

    override fun onResult(result: Any?) {
        // A null result is allowed and gives an empty list to showAlarms. Any element that is not
        // an AlarmRemainderBean makes the cast below throw.
        val beans = result as List<*>?

        val datas = ArrayList<AlarmModel>()

        beans?.forEach {
            val alarmBean = it as AlarmRemainderBean
            // All nine fields are copied, including the delete, add and edit flags. None of the
            // writers below copies those three flags back into beans.
            val model = AlarmModel()
            model.setAlarmTag(alarmBean.alarmTag)
            model.setRepeatModel(alarmBean.repeatModel)
            model.setStartHour(alarmBean.startHour)
            model.setStartMin(alarmBean.startMin)
            model.setOpen(alarmBean.isOpen)
            model.setAlarmId(alarmBean.alarmId)
            model.setDelete(alarmBean.isDelete)
            model.setAdd(alarmBean.isAdd)
            model.setEdit(alarmBean.isEdit)

            datas.add(model)
        }

        (baseView as AlarmView).showAlarms(datas)
    }

    /**
     * Progress is hidden first, and then the code goes to showError. baseView must be an
     * XXBaseActivity, or the cast throws.
     */
    override fun onCode(errorCode: Int) {
        l6_2.c("AlarmPresenter", SqlExecutor.appendInt(errorCode, "闹钟错误，errorCode = "))
        (baseView as XXBaseActivity<*, *>).hideProgress()
        showError(errorCode)
    }

    /**
     * Writes the full list. Unlike saveAlarm and updateAlarms, it does not skip models flagged
     * isAdd. Example: three models, one with isAdd true, give three beans here but only two in
     * saveAlarm.
     */
    fun sendAlarms(models: List<AlarmModel>) {
        if (isRingEnabled()) {
            ringPresenter.writeAlarms(models)
            return
        }

        alarmBeans.clear()
        tempBeans.clear()

        models.forEach {
            val bean = AlarmRemainderBean()
            bean.alarmTag = it.getAlarmTag()
            bean.repeatModel = it.getRepeatModel()
            bean.startHour = it.getStartHour()
            bean.startMin = it.getStartMin()
            bean.isOpen = it.isOpen
            bean.alarmId = it.getAlarmId()

            alarmBeans.add(bean)
        }
        w6_2.o(alarmBeans)
    }

    /**
     * Subscribes the non-added alarms directly instead of going through w6_2.o, using handler
     * action 0, which is the same call onDone makes. This method has no ring branch and leaves
     * tempBeans untouched.
     */
    fun updateAlarms(models: List<AlarmModel>) {
        alarmBeans.clear()

        models.forEach {
            if (!it.isAdd) {
                val bean = AlarmRemainderBean()
                bean.alarmTag = it.getAlarmTag()
                bean.repeatModel = it.getRepeatModel()
                bean.startHour = it.getStartHour()
                bean.startMin = it.getStartMin()
                bean.isOpen = it.isOpen
                bean.alarmId = it.getAlarmId()
                alarmBeans.add(bean)
            }
        }

        BasePresenter.subscribeData(alarmBeans, a_2(24), AlarmReminderHandler(this, 0))
    }

    /**
     * alarmBeans gets the existing alarms (isAdd false), tempBeans gets only save, and only
     * tempBeans is passed to w6_2.o. alarmBeans is left for onDone. Example: three models with one
     * isAdd, plus save, give alarmBeans size 2 and tempBeans size 1.
     */
    fun saveAlarm(save: AlarmModel, models: List<AlarmModel>) {
        if (isRingEnabled()) {
            ringPresenter.writeAlarms(models)
            return
        }

        alarmBeans.clear()
        tempBeans.clear()

        models.forEach {
            if (!it.isAdd) {
                val bean = AlarmRemainderBean()
                bean.alarmTag = it.getAlarmTag()
                bean.repeatModel = it.getRepeatModel()
                bean.startHour = it.getStartHour()
                bean.startMin = it.getStartMin()
                bean.isOpen = it.isOpen
                bean.alarmId = it.getAlarmId()
                alarmBeans.add(bean)
            }
        }

        val bean = AlarmRemainderBean()
        bean.alarmTag = save.getAlarmTag()
        bean.repeatModel = save.getRepeatModel()
        bean.startHour = save.getStartHour()
        bean.startMin = save.getStartMin()
        bean.isOpen = save.isOpen
        bean.alarmId = save.getAlarmId()

        tempBeans.add(bean)

        w6_2.o(tempBeans)
    }

    /**
     * Uses the same task and handler action 0 as updateAlarms. If no writer has run since
     * construction, the list it subscribes is empty.
     */
    override fun onDone() {
        BasePresenter.subscribeData(alarmBeans, a_2(24), AlarmReminderHandler(this, 0))
    }

    fun requestAlarms() {
        if (isRingEnabled()) {
            ringPresenter.readAlarms()
            return
        }

        // Subscribes a read with an empty-string payload, task a_2(25) and handler action 1. The
        // write paths use 24 and 0 instead.
        BasePresenter.subscribeData("", a_2(25), AlarmReminderHandler(this, 1))

        val helper = BleResultHelper.getInstance()
        // A new DeviceHandler is registered on every call, with this presenter as its callback.
        // detach finds it again by that identity.
        val handler = DeviceHandler()
        handler.handler = CallbackHandler(handler)
        handler.callback = this
        helper.addCallback(handler)

        // When GATT is connected, the read goes through the command queue. Otherwise the same
        // command byte goes to notifyFlag7.
        if (BleGattManager.getInstance().isConnected) {
            val queue = CommandQueue.getInstance()
            l6_2.b(l6_2.d, "CmdHelper", "getAlarmRCmdJL")
            queue.sendCommand(0xdf.toByte(), byteArrayOf(0x02, 0x10, 0x10, 0xFF.toByte()))
        } else {
            BleResultHelper.getInstance().notifyFlag7(0xdf.toByte())
        }
    }

    override fun detach() {
        if (isRingEnabled()) {
            ringPresenter.detach()
            return
        }

        val helper = BleResultHelper.getInstance()
        // Nothing is removed unless the helper reports a callback of this presenter's type.
        if (!helper.hasCallbackOfType(this)) return

        for (handler in helper.callbacks) {
            // Matches by reference to this presenter, not by type. The loop stops after the first
            // removal, so each detach removes at most one handler.
            if (handler != null && handler.callback === this) {
                helper.callbacks.remove(handler)
                break
            }
        }
    }

    companion object {
        /**
         * 设备类型为 1 时交给 ring 包下的 presenter 处理
         */
        @JvmStatic
        fun isRingEnabled(): Boolean {
            // A null settings store gives null == 1, which is false, so the BLE path is the
            // default. Only the exact value 1 selects the ring presenter.
            return UserSettingsStore.getInstance()?.ringDevice == 1
        }
    }
}
