/*
 * Drives the swipe-to-delete alarm list in AlarmJLActivity. It builds the red delete menu item and
 * handles switch toggles, swipe deletions and row taps, all by reading and changing the activity's
 * alarmList and alarmAdapter. Toggles and deletions go on through the activity's AlarmPresenter.
 * When AlarmPresenter.isRingEnabled() is true, deletions go to its ring presenter; otherwise they
 * become a command on CommandQueue if the Bluetooth link is up. The list may end in an add row
 * (isAdd). Deleting from a full list brings that row back, and tapping it fills in a new alarm
 * before AlarmAddActivity opens.
 */
package app.device.callback

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ble3.BleGattManager
import app.grid.SwipeItemListener
import app.grid.SwipeMenu
import app.grid.SwipeViewHolder
import app.grid.SwipeMenuCreator
import app.grid.SwipeMenuItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.test.R
import com.example.test.presenter.device.ring.AlarmRingPresenter
import com.example.test.ui.device.activity.AlarmAddActivity
import com.example.test.ui.device.activity.AlarmJLActivity
import com.example.test.ui.device.model.AlarmModel
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import listener.ItemCheckListener
import app.device.presenter.AlarmPresenter
import java.util.Calendar

/**
 * Holds only the activity. Every callback reads alarmList, alarmAdapter and binding through it and
 * unwraps them with !!, so the activity must have set them before the list is used.
 */
class AlarmJLListListener(val activity: AlarmJLActivity) :
    SwipeMenuCreator, SwipeItemListener, OnItemClickListener, ItemCheckListener {

    override fun onSwitchChanged(position: Int, isChecked: Boolean) {
        // Positions outside the list are ignored. For a valid one, the flag is set on the model,
        // and then the changed item and the whole list are handed to saveAlarm together.
        if (position >= 0 && position < activity.alarmList!!.size) {
            activity.alarmList!![position]!!.isOpen = isChecked
            (activity.getPresenter() as AlarmPresenter).saveAlarm(
                activity.alarmList!![position],
                activity.alarmList
            )
        }
    }

    override fun onCreateMenu(leftMenu: SwipeMenu?, rightMenu: SwipeMenu?) {
        val swipeRightItem = SwipeMenuItem()
        swipeRightItem.background = activity.resources.getDrawable(R.drawable.bg_right_red)
        // -0x1 equals -1, the value Android uses for MATCH_PARENT, so the item spans the row's
        // height.
        swipeRightItem.height = -0x1
        swipeRightItem.width = k6_2.a(activity, 70f)
        swipeRightItem.icon = activity.resources.getDrawable(R.mipmap.ic_delect)
        swipeRightItem.text = activity.getString(R.string.str_delete)
        // As an ARGB color int, -1 is opaque white.
        swipeRightItem.textColor = -1
        rightMenu!!.addMenuItem(swipeRightItem)
    }

    override fun onItemSwiped(swipeLayout: SwipeViewHolder?, viewType: Int) {
        swipeLayout!!.close()
        // The size before removal is kept so the check near the end can tell whether the list was
        // full.
        val oldSize: Int = activity.alarmList!!.size
        // viewType is used as the row index. The model and its alarmId are read before removeAt,
        // because afterwards that index no longer points at this alarm.
        val model: AlarmModel? = activity.alarmList!![viewType]
        val alarmId: Int = model!!.alarmId
        activity.alarmList!!.removeAt(viewType)
        activity.alarmAdapter!!.notifyItemRemoved(viewType)
        val presenter = activity.getPresenter() as AlarmPresenter
        if (AlarmPresenter.isRingEnabled()) {
            val ringPresenter: AlarmRingPresenter = presenter.ringPresenter
            // Only when the ring presenter is ready, its cached alarms minus every one with the
            // deleted id are written back as the full set.
            if (ringPresenter.isReady) {
                val alarms = ringPresenter.alarms
                val collected = alarms
                    .filterTo(ArrayList()) { v -> v.getAlarmId() != alarmId } // v的类型是AlarmRemainderBean
                ringPresenter.writeAlarms(AlarmRingPresenter.toAlarmModels(collected).filterNotNull())
            }
        } else {
            // No command goes out for an alarmId of -1.
            if (alarmId != -1) {
                // When disconnected, the same 0xDD code is handed to BleResultHelper.notifyFlag7
                // instead of being queued.
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7(0xDD.toByte())
                } else {
                    val commandQueue = CommandQueue.getInstance()
                    l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getAlarmDCmdJL"))
                    // The last byte is the alarm id cut to its low 8 bits. For example, id 3 gives
                    // 0x03, and id 259 also gives 0x03.
                    val value = byteArrayOf(
                        0x02,
                        0x10.toByte(),
                        0x30.toByte(),
                        alarmId.toByte()
                    )
                    commandQueue
                        .sendCommand(0xDD.toByte(), value)
                }
            }
        }
        // A full list shows no add row. After one row is deleted from it, AlarmModel(true) is
        // appended unless the last row already is an add row. For example, with maxAlarmCount 5
        // and five alarms, deleting one leaves four, and the add row makes five rows again.
        if (oldSize == activity.maxAlarmCount) {
            if (!activity.alarmList!![activity.alarmList!!.size - 1]!!.isAdd) {
                activity.alarmList!!.add(
                    AlarmModel(
                        true
                    )
                )
                activity.alarmAdapter!!.notifyItemInserted(oldSize)
            }
        }
        // The view cache size follows the row count, so all rows can stay cached instead of being
        // recycled.
        activity.binding!!.alarmList.setItemViewCacheSize(activity.alarmList!!.size)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val model: AlarmModel? = activity.alarmList!![position]
        // Only the last row, and only when it is the add row, is turned into a fresh alarm. It
        // gets no repeat entries, the current hour and minute, and an id from
        // getNextAvailableAlarmId().
        if (position == activity.alarmList!!.size - 1 && model!!.isAdd) {
            val calendar: Calendar = Calendar.getInstance()
            model!!.repeatModel = IntArray(7)
            model.startHour = calendar.get(Calendar.HOUR_OF_DAY)
            model.startMin = calendar.get(Calendar.MINUTE)
            model.alarmId = activity.getNextAvailableAlarmId()
        }
        // New and existing alarms both open the editor with is_edit true. AlarmPickerDataProvider
        // reads back alarm_position, data and is_edit. The model must be Serializable for
        // putSerializable.
        val intent = Intent(activity, AlarmAddActivity::class.java)
        intent.putExtra("is_edit", true)
        intent.putExtra("alarm_position", position)
        val bundle = Bundle()
        bundle.putSerializable("data", model)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }
}
