/*
 * Shows the ring's alarm list and keeps it in step with the device through AlarmPresenter.
 * initData asks the presenter for the alarms; they arrive in showAlarms and replace the local
 * list. The add row opens TringAlarmAddActivity with a prepared draft. AlarmEvent posts on
 * EventBus then insert or replace an entry, and after each one the whole list is sent back through
 * the presenter. Event-bus registration is tied to initView and onDestroy, and the 12/24-hour
 * setting is rechecked on each resume so rows are redrawn when it changes.
 */
package com.example.test.ui.testui

import view.AlarmView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.ring.ui.AlarmListListener
import app.ring.ui.ViewActionHandler
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.AlarmRingAdapter
import com.example.test.ui.device.model.AlarmModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.TitleView
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import databinding.RingAlarmBinding
import app.core.DividerBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.AlarmPresenter
import toast.ToastUtils
import java.util.Calendar

class TringAlarmActivity : XXBaseActivity<AlarmPresenter, RingAlarmBinding>(), AlarmView, View.OnClickListener {
    /**
     * The adapter reads this list directly, so every change to it must be followed by an adapter
     * notify call.
     */
    val alarmList by lazy { mutableListOf<AlarmModel>() }
    val adapter by lazy { AlarmRingAdapter(alarmList) }
    private var hourFormat = 0
    /**
     * onClick refuses to open the add screen once this many alarms exist.
     */
    private val maxAlarmCount = 5

    override fun onSaveSuccess() {
    }

    override fun onSaveFailed() {
        ToastUtils.show(R.string.str_save_fail)
    }

    override fun showAlarms(list: MutableList<AlarmModel>?) {
        alarmList.clear()
        // A null list throws here. The view cache size set below matches the list, so every row
        // stays cached.
        alarmList.addAll(list!!)
        adapter.notifyDataSetChanged()
        binding.alarmList.setItemViewCacheSize(alarmList.size)
    }

    override fun createPresenter() = AlarmPresenter(this)

    override fun initData() {
        getPresenter().requestAlarms()

    }

    override fun initView() {
        // 0 means 24-hour and 1 means 12-hour; onResume compares against this value to spot a
        // change.
        hourFormat = if (DateFormat.is24HourFormat(this)) 0 else 1
        AppUtils.registerEventBus(this)
        binding.titleView.icRightIv.visibility = View.GONE
        binding.titleView.setOnTitleListener(ViewActionHandler(this, 12))
        binding.alarmList.setSwipeMenuCreator(AlarmListListener(this))
        binding.alarmList.setOnItemMenuClickListener(AlarmListListener(this))

        binding.alarmList.layoutManager = LinearLayoutManager(XXBaseActivity@this, LinearLayoutManager.VERTICAL, false)
        binding.alarmList.addItemDecoration(DividerBuilder(XXBaseActivity@this).color(resources.getColor(android.R.color.transparent)).sizeResId(R.dimen.qb_px_10).build())
        binding.alarmList.adapter = this.adapter
        adapter.setOnItemClickListener(AlarmListListener(this))
        adapter.setOnSwitchItemStatusListener(AlarmListListener(this))
        binding.addAlarmLl.setOnClickListener(this)
    }

    public override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlarmEvent(alarmEvent: EventBusBeans.AlarmEvent) {
        if (alarmEvent.isEdit) {
            // The event's position must be a valid index into alarmList, or this throws.
            alarmList[alarmEvent.position] = alarmEvent.alarmModel
            adapter.notifyItemChanged(alarmEvent.position)
            // Both branches send the full list, not just the changed alarm.
            getPresenter().sendAlarms(alarmList)
        } else {
            // New alarms are always enabled and appended at the end; the alarm_position sent with
            // the add intent is not used in this branch.
            alarmEvent.alarmModel.isOpen = true
            alarmList.add(alarmEvent.alarmModel)
            adapter.notifyItemInserted(alarmList.size - 1)
            getPresenter().sendAlarms(alarmList)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.addAlarmLl) {

            if (alarmList.size < maxAlarmCount) {
                val date = Calendar.getInstance()
                val alarmModel = AlarmModel(true)
                alarmModel.repeatModel = IntArray(7)
                alarmModel.startHour = date.get(Calendar.HOUR_OF_DAY)
                alarmModel.startMin = date.get(Calendar.MINUTE)
                // The new id is one above the largest existing id, so gaps are not reused. For
                // example, ids 2 and 5 give 6, and an empty list gives 1.
                var id =  0
                if (alarmList.size > 0) {
                    for (model in alarmList) {
                        if (model.alarmId > id) id = model.alarmId
                    }
                }
                alarmModel.alarmId = id + 1
                // For an empty list this is 0, otherwise the last index, e.g. 3 alarms give 2.
                val position: Int = if (alarmList.size == 0) 0 else alarmList.size - 1
                val intent = Intent(this, TringAlarmAddActivity::class.java)
                intent.putExtra("is_edit", false)
                intent.putExtra("alarm_position", position)
                val bundle = Bundle()
                bundle.putSerializable("data", alarmModel)
                intent.putExtras(bundle)
                // The draft is passed serialized under data; alarmList changes only when
                // onAlarmEvent receives an event.
                startActivity(intent)
            } else {
                Toast.makeText(this, R.string.str_max_alarm_count, Toast.LENGTH_SHORT).show()
            }
        }
    }




    override fun getRootView(): View {
        return binding.root
    }

    override fun getContext2(): Context {
        throw NullPointerException()
    }

    public override fun onResume() {
        super.onResume()
        val currentHourFormat: Int = if (DateFormat.is24HourFormat(this)) 0 else 1
        if (currentHourFormat != hourFormat) {
            hourFormat = currentHourFormat
            adapter.notifyDataSetChanged()
        }
    }

    override fun inflateBinding(): Any {
        val view = layoutInflater.inflate(R.layout.activity_ring_alarm, null, false)
        var id = R.id.addAlarmLl
        // Each required view goes through te_2.a in turn. id is reassigned before every call, so
        // if one returns null the exception below names that resource.
        val addAlarmLl = te_2.a(id, view) as LinearLayout?
        if (addAlarmLl != null) {
            id = R.id.alarmList
            val alarmListView = te_2.a(id, view) as SwipeRecyclerView?
            if (alarmListView != null) {
                id = R.id.titleView
                val titleView = te_2.a(id, view) as TitleView?
                if (titleView != null) {
                    return RingAlarmBinding(view as LinearLayout, addAlarmLl, alarmListView, titleView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
