/*
 * Handles the alarm list screen's user actions against the hosting TringAlarmActivity's shared
 * alarmList: the switch toggle, the swipe-to-delete menu and its action, and row taps for editing.
 * Switch and delete both change alarmList in place and then send the whole list through the
 * activity's presenter, which must be an AlarmPresenter or the cast throws. A row tap starts
 * TringAlarmAddActivity with the extras is_edit, alarm_position and data, which AlarmPickerFactory
 * reads back.
 */
package app.ring.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.device.presenter.AlarmPresenter
import app.grid.SwipeItemListener
import app.grid.SwipeMenuCreator
import app.grid.SwipeMenu
import app.grid.SwipeMenuItem
import app.grid.SwipeViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.test.R
import com.example.test.ui.device.model.AlarmModel
import com.example.test.ui.testui.TringAlarmActivity
import com.example.test.ui.testui.TringAlarmAddActivity
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import listener.ItemCheckListener

class AlarmListListener(private val activity: TringAlarmActivity) :
    SwipeMenuCreator, SwipeItemListener, OnItemClickListener, ItemCheckListener {

    override fun onSwitchChanged(position: Int, open: Boolean) {
        // A position outside alarmList is ignored instead of throwing.
        if (position >= 0 && position < activity.alarmList.size) {
            val model = activity.alarmList[position]
            model.isOpen = open
            (activity.presenter as AlarmPresenter).sendAlarms(activity.alarmList)
        }
    }

    /**
     * Adds a single delete item to the right-hand menu only; rightMenu must be non-null or the !!
     * throws.
     */
    override fun onCreateMenu(leftMenu: SwipeMenu?, rightMenu: SwipeMenu?) {
        val item = SwipeMenuItem()
        item.setBackground(activity.resources.getDrawable(R.drawable.bg_right_red))
        item.setTextColor(-1)
        item.setText(activity.getString(R.string.str_delete))
        item.setWidth(k6_2.a(activity, 70f))
        item.setIcon(
            activity.resources.getDrawable(R.mipmap.ic_delect)
        )
        rightMenu!!.addMenuItem(item)
    }

    override fun onItemSwiped(bridge: SwipeViewHolder?, position: Int) {
        bridge!!.apply {
            close()
            val alarmModel = activity.alarmList[position] as AlarmModel
            val alarmId = alarmModel.alarmId
            // There is no range check here, so position must index alarmList; the item is removed
            // from the list before notifyItemRemoved so the adapter's count matches the list.
            activity.alarmList.removeAt(position)
            activity.adapter.notifyItemRemoved(position)
            (activity.presenter as AlarmPresenter).sendAlarms(activity.alarmList)
            // The view cache size follows the shortened list, e.g. 5 alarms become 4 after one
            // swipe.
            activity.binding.alarmList.setItemViewCacheSize(
                activity.alarmList.size
            )
        }

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {

        val model = activity.alarmList[i] as AlarmModel
        val intent = Intent(
            activity,
            TringAlarmAddActivity::class.java
        )
        intent.putExtra("is_edit", true)
        intent.putExtra("alarm_position", i)
        val bundle = Bundle()
        bundle.putSerializable("data", model)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

}
