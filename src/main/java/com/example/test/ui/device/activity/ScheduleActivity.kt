/*
 * Lists the device's schedules, lets the user add one through ScheduleAddActivity, and sends each
 * change to the device through SchedulePresenter. initData asks the device for its schedule list
 * with command byte -82. JL devices get it through CommandQueue with a payload, and other devices
 * through CommandHandler with an empty one. Added or edited schedules come back as ScheduleEvent
 * over EventBus, which is registered in initView and unregistered in onDestroy. They update the
 * list and adapter, then go to the presenter. onResume redraws the list when the system 12/24-hour
 * setting changes.
 */
package com.example.test.ui.device.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import com.example.test.R
import app.binding2.ActivityScheduleBinding
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.ScheduleAdapter
import com.example.test.ui.device.model.ScheduleModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2

import app.device.presenter.CmdHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.core.InsetsDispatcher
import decoration.DividerConfig
import app.config.AppConfig
import decoration.DividerDecoration
import app.device.callback.ScheduleListListener
import app.device.callback.TypedWrapper
import app.mvp.base.BasePresenter
import app.device.presenter.SchedulePresenter

import listener.DateSelectListener
import presenter.ReminderView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScheduleActivity : XXBaseActivity<SchedulePresenter, ActivityScheduleBinding>(), DateSelectListener,
    View.OnClickListener, ReminderView {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * onClick allows one extra entry when the last one is an isAdd item, and onScheduleEvent trims
     * any entry beyond this cap.
     */
    private val maxScheduleCount = 5
    val scheduleList = lazy { ArrayList<ScheduleModel>() }
    /**
     * The adapter is built over the same list instance, so every change to scheduleList must be
     * followed by the matching notify call.
     */
    val scheduleAdapter = lazy { ScheduleAdapter(R.layout.item_schedule, getScheduleList()) }

    override fun getRootView(): View {
        return binding.root
    }

    override fun createPresenter(): BasePresenter {
        return SchedulePresenter(this)
    }

    override fun createBinding(): Any {
        return ActivityScheduleBinding.inflate(layoutInflater)
    }

    fun getScheduleList() = scheduleList.value

    fun getScheduleAdapter() = scheduleAdapter.value

    override fun initData() {
        val presenter = getPresenter() as SchedulePresenter
        w6_2.O(presenter)
        // resyncPending is set before the query command goes out.
        presenter.resyncPending = true
        // JL devices are queried through their own command helper
        if (!AppConfig.isJlDevice) {
            // Non-JL devices get the same command byte with an empty payload and return early.
            CommandHandler.getInstance().sendCommand((-82).toByte(), ByteArray(0))
            return
        }
        val cmdHelper = CommandQueue.getInstance()
        l6_2.b(l6_2.d, "CmdHelper", "getScheduleDCmdJL")
        cmdHelper.sendCommand((-82).toByte(), byteArrayOf(4, 3, 48, 255.toByte()))
    }

    override fun initView() {
        AppUtils.registerEventBus(this)

        binding.run {
            titleView.setOnTitleListener(TypedWrapper(this@ScheduleActivity, 0))
            (indices as SwipeRecyclerView).run {
                setSwipeMenuCreator(ScheduleListListener(this@ScheduleActivity))
                setOnItemMenuClickListener(ScheduleListListener(this@ScheduleActivity))
                layoutManager = LinearLayoutManager(this@ScheduleActivity, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(DividerDecoration().apply {
                    config = DividerConfig().apply {
                        // Only the second assignment to size takes effect. At density 3.0 the
                        // divider is 30 px.
                        size = (1.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        size = (10 * Resources.getSystem().displayMetrics.density).toInt()
                        color = this@ScheduleActivity.resources.getColor(android.R.color.transparent)
                        leftMenu = InsetsDispatcher(9)
                        rightMenu = InsetsDispatcher(10)
                    }
                })
            }
            (indices as SwipeRecyclerView).adapter = getScheduleAdapter()
        }
        // Swipe menu creation, menu clicks and item clicks each get their own ScheduleListListener
        // built on this activity.
        getScheduleAdapter().setOnItemClickListener(ScheduleListListener(this))

        binding.addScheduleLl.setOnClickListener(this)

    }


    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.addScheduleLl) {
            var maxSize = maxScheduleCount
            // Example: five entries with the last one isAdd gives maxSize 6, so adding is allowed.
            // Five ordinary entries meet the cap of 5 and show the limit toast instead.
            if (getScheduleList().size > 1 && getScheduleList()[getScheduleList().size - 1].isAdd)
                maxSize = maxScheduleCount + 1
            if (getScheduleList().size < maxSize) {
                val newSchedule = ScheduleModel(true).apply {
                    // usedIds marks ids already used, and entries with id -1 are not counted. The new
                    // schedule takes the lowest free id, or 0 when all five are used.
                    val usedIds = IntArray(5) { 0 }
                    // Every scheduleId other than -1 must be in 0..4 to index usedIds.
                    if (getScheduleList().size > 0) {
                        getScheduleList().forEach {
                            if (it.scheduleId != -1)
                                usedIds[it.scheduleId] = 1
                        }
                    }
                    scheduleId = 0
                    for (k in usedIds.indices) {
                        if (usedIds[k] == 0) {
                            scheduleId = k
                            break
                        }
                    }
                }
                // The position is the last index, or 0 for an empty list. With three entries it is
                // 2.
                val pos = if (getScheduleList().size == 0) 0 else (getScheduleList().size - 1)

                val intent = Intent(this, ScheduleAddActivity::class.java).apply {
                    putExtra("is_edit", false)
                    putExtra("schedule_position", pos)
                    val bundle = Bundle()
                    bundle.putSerializable("data", newSchedule)
                    putExtras(bundle)
                }
                startActivity(intent)
            } else {
                Toast.makeText(
                    this,
                    R.string.str_schedule_item_max,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScheduleEvent(scheduleEvent: EventBusBeans.ScheduleEvent) {
        // A new schedule is appended. If the list then exceeds 5, the entry just added is removed
        // again, for example index 5 in a list of six. sendSchedule is still called with the new
        // model and the trimmed list.
        if (!scheduleEvent.isEdit) {
            getScheduleList().add(getScheduleList().size, scheduleEvent.scheduleModel)
            getScheduleAdapter().notifyItemInserted(getScheduleList().size - 1)
            if (getScheduleList().size > maxScheduleCount) {
                val lastIndex = getScheduleList().size - 1
                getScheduleList().removeAt(lastIndex)
                getScheduleAdapter().notifyItemRemoved(lastIndex)
            }
            getPresenter().sendSchedule(scheduleEvent.scheduleModel, getScheduleList(), true)
        } else {
            // An edit replaces the entry at the event's position, which must already exist in the
            // list.
            getScheduleList().set(scheduleEvent.position, scheduleEvent.scheduleModel)
            getScheduleAdapter().notifyItemChanged(scheduleEvent.position)
            getPresenter().sendSchedule(scheduleEvent.scheduleModel, getScheduleList(), false)
        }
    }

    /**
     * As set in onResume, 0 means 24-hour and 1 means 12-hour. It starts at 0, so the first resume
     * under a 12-hour setting forces a full redraw, while a 24-hour setting does not.
     */
    private var timeFormat: Int = 0



    override fun onResume() {
        super.onResume()
        var is24 = if (DateFormat.is24HourFormat(this)) 0 else 1
        if (this.timeFormat != is24) {
            this.timeFormat = is24
            // The whole list is redrawn because every row's displayed time may depend on the
            // format.
            getScheduleAdapter().notifyDataSetChanged()
        }
    }

}
