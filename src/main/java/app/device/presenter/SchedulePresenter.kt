/*
 * Sends schedule entries to the device and saves them once the replies are in. sendSchedule copies
 * the screen list into scheduleBeans, then either passes one bean to w6_2.a in batch mode or
 * encodes it as a -79 command for CommandQueue. Each onDone lowers pendingCount, and at zero
 * scheduleBeans are saved through ScheduleSettingHandler type 1. With resyncPending set, the next
 * onDone or onCode clears the flag and reloads the stored list through ScheduleSettingHandler type
 * 0.
 */
package app.device.presenter

import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.config.ByteUtils
import app.device.link.DeviceChannel
import app.device.link.DeviceResultListener
import app.mvp.base.BasePresenter
import com.example.blesdk.bean.function.ScheduleBean
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.ScheduleActivity
import com.example.test.ui.device.model.ScheduleModel
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SchedulePresenter(activity: ScheduleActivity) : ErrorPresenter(activity), DeviceResultListener {
    /**
     * Shared with ScheduleSettingHandler, which replaces its contents after a reload; it is the
     * list written to the database in onDone.
     */
    val scheduleBeans = arrayListOf<ScheduleBean>()
    /**
     * Replies still expected; ScheduleSettingHandler sets it to the entry count and onDone counts
     * it down.
     */
    var pendingCount = 0
    var resyncPending: Boolean = false

    override fun onResult(data: Any?) {
        val list = data as List<*>?
    }

    override fun onDone() {
        if (resyncPending) {
            resyncPending = false
            BasePresenter.subscribeData("", ErrorHandler(28), ScheduleSettingHandler(this, 0))
        } else {
            // With three entries sent, the third onDone brings it to 0 and triggers the save;
            // values below zero also save.
            pendingCount--
            if (pendingCount <= 0) {
                (baseView as XXBaseActivity<*, *>).hideProgress()
                l6_2.c("SchedulePresenter", SqlExecutor.joinText("saveDB data = ", j6_2.c(scheduleBeans)))
                BasePresenter.subscribeData(scheduleBeans, ErrorHandler(29), ScheduleSettingHandler(this, 1))
            }
        }
    }

    override fun onCode(errorCode: Int) {
        l6_2.c("SchedulePresenter", SqlExecutor.describeCode(errorCode, "日程错误，errorCode = "))
        (baseView as XXBaseActivity<*, *>).hideProgress()
        showError(errorCode)
        // An error also ends a pending resync by reloading the stored schedules, just as onDone
        // does.
        if (resyncPending) {
            resyncPending = false
            BasePresenter.subscribeData("", ErrorHandler(28), ScheduleSettingHandler(this, 0))
        }
    }

    override fun detach() {
        val bleResultHelper = BleResultHelper.getInstance()
        if (!bleResultHelper.hasCallbackOfType(this)) return
        bleResultHelper.callbacks.let { callbacks ->
            val toRemove = callbacks.firstOrNull { it != null && (it as DeviceChannel).getCallback() === this }
                ?: return
            callbacks.remove(toRemove)
        }
    }

    fun sendSchedule(model: ScheduleModel, list: List<ScheduleModel>, batch: Boolean) {
        val schedules = scheduleBeans
        // scheduleBeans is rebuilt from the whole screen list before the single model is encoded,
        // so the save in onDone writes this list.
        schedules.clear()
        for (item in list) {
            val scheduleBean = ScheduleBean()
            scheduleBean.time = item.time
            scheduleBean.advance = item.advance
            scheduleBean.advanceIndex = item.advanceIndex
            scheduleBean.scheduleId = item.scheduleId
            scheduleBean.title = item.scheduleTitle
            scheduleBean.message = item.scheduleMsg
            schedules.add(scheduleBean)
        }
        val bean = ScheduleBean()
        bean.time = model.time
        bean.advance = model.advance
        bean.advanceIndex = model.advanceIndex
        bean.scheduleId = model.scheduleId
        bean.title = model.scheduleTitle
        bean.message = model.scheduleMsg
        if (batch) {
            // In batch mode the bean goes to w6_2.a and nothing is sent through CommandQueue here.
            w6_2.a(bean)
            return
        }
        if (!BleGattManager.getInstance().isConnected) {
            // Without a connection, the -79 command code is reported through notifyFlag7 instead
            // of being sent.
            BleResultHelper.getInstance().notifyFlag7((-79).toByte())
            return
        }
        val commandQueue = CommandQueue.getInstance()
        l6_2.b(l6_2.d, "CmdHelper", "getScheduleWCmdJL " + j6_2.c(bean))
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = bean.time
        // The yy pattern keeps two year digits, so the byte holds 0 to 99; month adds 1 because
        // Calendar months start at 0.
        val year = SimpleDateFormat("yy", Locale.getDefault()).format(calendar.timeInMillis)
        val yearValue = year.toInt()
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val message = ByteUtils.stringToUtf8Bytes(bean.message)
        // 43-byte header (title padded to 32 bytes) followed by the message
        val payload = ByteArray(message.size + 43)
        // Bytes 0-2 are fixed and byte 3 is the low byte of scheduleId. Bytes 4-8 are year, month,
        // day, hour and minute, bytes 9-10 are advance, 11-42 the title, and 43 onward the
        // message. A 10-byte message gives a 53-byte payload.
        payload[0] = 4
        payload[1] = 3
        payload[2] = 0
        payload[3] = (bean.scheduleId and 0xff).toByte()
        payload[4] = yearValue.toByte()
        payload[5] = month.toByte()
        payload[6] = day.toByte()
        payload[7] = hour.toByte()
        payload[8] = minute.toByte()
        val advance = ByteUtils.intToBytes(bean.advance, 2)
        payload[9] = advance[0]
        payload[10] = advance[1]
        val title = ByteUtils.stringToUtf8Bytes(bean.title)
        // Titles longer than 32 bytes are cut to 32, and shorter ones leave the rest of the title
        // field zero, since a new ByteArray starts zeroed.
        System.arraycopy(title, 0, payload, 11, if (title.size <= 32) title.size else 32)
        if (message.isNotEmpty()) {
            System.arraycopy(message, 0, payload, 43, message.size)
        }
        commandQueue.sendCommand((-79).toByte(), payload)
    }

}
