/*
 * Handles the delete menu, swipe deletion and tap-to-edit for ScheduleActivity's list. A swipe
 * removes the row from getScheduleList() and its adapter. Then, unless the id is -1, it drops
 * matching beans from SchedulePresenter's scheduleBeans. When the Bluetooth link is down it passes
 * 0xAE to BleResultHelper.notifyFlag7; otherwise it queues command 0xAE with the id. Unlike the
 * alarm lists, there is no add row to restore and no switch callback.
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
import com.example.blesdk.bean.function.ScheduleBean
import com.example.test.R
import com.example.test.ui.device.activity.ScheduleActivity
import com.example.test.ui.device.activity.ScheduleAddActivity
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.example.test.ui.device.model.ScheduleModel
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.device.presenter.SchedulePresenter

class ScheduleListListener(val activity: ScheduleActivity) : SwipeMenuCreator,
    SwipeItemListener, OnItemClickListener {

    override fun onCreateMenu(leftMenu: SwipeMenu?, rightMenu: SwipeMenu?) {
        val swipeRightItem = SwipeMenuItem()
        swipeRightItem.background = activity.resources.getDrawable(R.drawable.bg_right_red)
        swipeRightItem.height = -0x1
        swipeRightItem.width = k6_2.a(activity, 70f)
        swipeRightItem.icon = activity.resources.getDrawable(R.mipmap.ic_delect)
        swipeRightItem.text = activity.getString(R.string.str_delete)
        swipeRightItem.textColor = -1
        rightMenu!!.addMenuItem(swipeRightItem)
    }

    override fun onItemSwiped(swipeLayout: SwipeViewHolder?, viewType: Int) {
        swipeLayout!!.close()
        // viewType serves as the row index. The model and its scheduleId are read before removal,
        // since that index changes meaning afterwards.
        val model: ScheduleModel? = activity.getScheduleList()[viewType]
        val scheduleId: Int = model!!.scheduleId
        activity.getScheduleList().removeAt(viewType)
        activity.getScheduleAdapter().notifyItemRemoved(viewType)
        val presenter = activity.getPresenter() as SchedulePresenter
        // A scheduleId of -1 skips both the cache cleanup and the command.
        if (scheduleId != -1) {
            val scheduleData = presenter.scheduleBeans
            // drop every cached bean with this id without removing while iterating
            scheduleData.removeAll { scheduleBean -> (scheduleBean as ScheduleBean).getScheduleId() == scheduleId }
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7(0xAE.toByte())
            } else {
                val commandQueue = CommandQueue.getInstance()
                l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getScheduleDCmdJL"))
                // The last byte is the id cut to 8 bits, so ids above 255 wrap: for example, 300
                // becomes 44.
                val value = byteArrayOf(
                    0x04,
                    0x03,
                    0x30.toByte(),
                    scheduleId.toByte()
                )
                commandQueue
                    .sendCommand(0xAE.toByte(), value)
            }
        }
        (activity.binding!!.indices as SwipeRecyclerView).setItemViewCacheSize(activity.getScheduleList().size)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val model: ScheduleModel? = activity.getScheduleList()[position]
        // Every row opens the editor the same way; no row is filled in as a new schedule here.
        val intent = Intent(activity, ScheduleAddActivity::class.java)
        intent.putExtra("is_edit", true)
        intent.putExtra("schedule_position", position)
        val bundle = Bundle()
        bundle.putSerializable("data", model)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }
}
