/*
 * Handles the delete menu, switch, swipe and tap callbacks for AlarmActivity's list, working only
 * on the in-memory alarmList and its adapter; nothing here saves or sends anything. A switch
 * change only sets isOpen on the model. A swipe removes the row and, if the list was full, appends
 * an add row. A tap opens AlarmAddActivity with the row's position and model. The nested run
 * blocks only scope their bodies.
 */
package app.device.callback

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.grid.SwipeItemListener
import app.grid.SwipeMenu
import app.grid.SwipeViewHolder
import app.grid.SwipeMenuCreator
import app.grid.SwipeMenuItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.test.R
import com.example.test.ui.device.activity.AlarmActivity
import com.example.test.ui.device.activity.AlarmAddActivity
import com.example.test.ui.device.model.AlarmModel
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import listener.ItemCheckListener
import java.util.Calendar

class AlarmListListener(val activity: AlarmActivity) : SwipeMenuCreator,
    SwipeItemListener, OnItemClickListener, ItemCheckListener {

    override fun onSwitchChanged(position: Int, isChecked: Boolean) {
        // Out-of-range positions are ignored instead of throwing.
        if (position >= 0 && position < activity.alarmList!!.size) {
            activity.alarmList!![position]!!.isOpen = isChecked
        }
    }

    override fun onCreateMenu(leftMenu: SwipeMenu?, rightMenu: SwipeMenu?) {
        run {
            run {
                val swipeRightItem = SwipeMenuItem()
                swipeRightItem.background = activity.resources.getDrawable(R.drawable.bg_right_red)
                // -0x1 is -1, Android's MATCH_PARENT value, so the item fills the row's height;
                // the text color -1 below is opaque white.
                swipeRightItem.height = -0x1
                swipeRightItem.width = k6_2.a(activity, 70f)
                swipeRightItem.icon = activity.resources.getDrawable(R.mipmap.ic_delect)
                swipeRightItem.text = activity.getString(R.string.str_delete)
                swipeRightItem.textColor = -1
                rightMenu!!.addMenuItem(swipeRightItem)
            }
        }
    }

    override fun onItemSwiped(swipeLayout: SwipeViewHolder?, viewType: Int) {
        run {
            run {
                swipeLayout!!.close()
                // Captured before removeAt so that the full-list check compares the count before
                // the delete with maxAlarmCount.
                val oldSize = activity.alarmList!!.size
                activity.alarmList!!.removeAt(viewType)
                activity.alarmAdapter!!.notifyItemRemoved(viewType)
                // For example, with maxAlarmCount 10 and ten alarms and no add row, the delete
                // leaves nine. The last of them is not an add row, so AlarmModel(true) is
                // appended, giving ten rows again.
                if (oldSize == activity.maxAlarmCount) {
                    if (!activity.alarmList!![activity.alarmList!!.size - 1]!!.isAdd) {
                        activity.alarmList!!.add(AlarmModel(true))
                        activity.alarmAdapter!!.notifyItemInserted(oldSize)
                    }
                }
                // Keeps the view cache as large as the row count, so no row view is recycled.
                activity.binding!!.alarmList.setItemViewCacheSize(activity.alarmList!!.size)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        run {
            run {
                val model: AlarmModel? = activity.alarmList!![position]
                // The last row, when it is the add row, is taken as the new alarm. It is reset to
                // no repeat days and the current time before the editor opens.
                if (position == activity.alarmList!!.size - 1 && model!!.isAdd) {
                    val calendar: Calendar = Calendar.getInstance()
                    model!!.repeatModel = IntArray(7)
                    model.startHour = calendar.get(Calendar.HOUR_OF_DAY)
                    model.startMin = calendar.get(Calendar.MINUTE)
                }
                // The editor reads these extras back through AlarmPickerDataProvider. is_edit is
                // true for both the add row and existing rows.
                val intent = Intent(activity, AlarmAddActivity::class.java)
                intent.putExtra("is_edit", true)
                intent.putExtra("alarm_position", position)
                val bundle = Bundle()
                bundle.putSerializable("data", model)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
        }
    }
}
