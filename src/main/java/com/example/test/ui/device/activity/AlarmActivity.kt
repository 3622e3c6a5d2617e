/*
 * Shows the connected device's alarms as a swipeable list with at most maxAlarmCount real alarms,
 * plus an extra AlarmModel(true) row while below that limit. initData subscribes the presenter and
 * routes BLE results to it through a DeviceHandler, then sends command 9 if connected or calls
 * notifyFlag7(9) if not. The list is rebuilt by showAlarms, either from the presenter or from an
 * AlarmChangeEvent. Single rows are inserted or replaced by AlarmEvent, which arrives on EventBus
 * between the registration in initView and the unregistration in onDestroy. Tapping the add area
 * opens AlarmAddActivity with a default alarm set to the current time.
 */
package com.example.test.ui.device.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.AlarmActivityBinding
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.device.callback.AlarmListListener
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.AlarmAdapter
import com.example.test.ui.device.model.AlarmModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import app.handler.CallbackHandler
import toast.ToastUtils
import view.AlarmView
import app.core.DividerBuilder
import org.greenrobot.eventbus.Subscribe
import app.ble3.BleGattManager
import java.util.Calendar
import app.device.link.DeviceHandler
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.AlarmPresenter2
import app.util.factory.DeviceActionDispatcher
import app.device.presenter.SettingResultHandler
import com.example.test.presenter.device.AlarmPresenterInitData1

class AlarmActivity : XXBaseActivity<AlarmPresenter2, AlarmActivityBinding>(), AlarmView, View.OnClickListener {

    /**
     * The limit counts real alarms only. The trailing AlarmModel(true) row is not counted, as
     * onClick and onAlarmEvent both assume.
     */
    val maxAlarmCount = 5

    /**
     * Holds 0 for 24-hour and 1 for 12-hour display, so onResume can tell when the system setting
     * has changed.
     */
    private var timeFormatType = DEFAULT_VALUE

    /**
     * The adapter wraps alarmList itself, so every change to alarmList must be followed by a
     * notify call to reach the screen.
     */
    val alarmAdapter: AlarmAdapter by lazy {
        AlarmAdapter(alarmList)
    }

    val alarmList: MutableList<AlarmModel> by lazy {
        mutableListOf<AlarmModel>()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun initView() {
        timeFormatType = if (DateFormat.is24HourFormat(this)) 0 else 1
        AppUtils.registerEventBus(this@AlarmActivity)
        binding.titleView.setOnTitleListener(DeviceActionDispatcher(this, 12))

        // Separate AlarmListListener instances, each built on this activity, act as the swipe-menu
        // creator, the menu-click listener, the item-click listener and the switch listener.
        val mSwipeMenuCreator = AlarmListListener(this@AlarmActivity)

        // set creator
        binding.alarmList.setSwipeMenuCreator(mSwipeMenuCreator)

        val mMenuItemClickListener = AlarmListListener(this@AlarmActivity)
        binding.alarmList.setOnItemMenuClickListener(mMenuItemClickListener)

        binding.alarmList.layoutManager = LinearLayoutManager(this)

        // The divider is transparent, so it only adds a qb_px_10 gap between rows.
        binding.alarmList.addItemDecoration(
            DividerBuilder(this).setColor(resources.getColor(android.R.color.transparent))
                .setSize(R.dimen.qb_px_10)
                .build()
        )
        binding.alarmList.adapter = alarmAdapter


        alarmAdapter.setOnItemClickListener(AlarmListListener(this))
        alarmAdapter.setOnSwitchItemStatusListener(AlarmListListener(this))
        binding.alarmLayout.setOnClickListener(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    fun getContext(): Context {
        throw NullPointerException()
    }

    override fun initData() {
        BasePresenter.subscribeData("", { AlarmPresenterInitData1(it as String) }, SettingResultHandler(presenter, 1))
        val deviceHandler = DeviceHandler()
        // The handler and callback are both set before the handler is added to BleResultHelper, so
        // no result reaches a half-configured handler.
        deviceHandler.handler = CallbackHandler(deviceHandler)
        deviceHandler.callback = presenter
        BleResultHelper.getInstance().addCallback(deviceHandler)

        // When disconnected, no command is sent; the same code 9 goes to notifyFlag7 instead.
        if (BleGattManager.getInstance().connected) {
            CommandHandler.getInstance().sendCommand(9.toByte(), byteArrayOf())
        } else {
            BleResultHelper.getInstance().notifyFlag7(9.toByte())
        }
    }

    override fun createPresenter(): BasePresenter {
        return AlarmPresenter2(this)
    }

    /**
     * Replaces the whole list and appends an AlarmModel(true) row while there are fewer than 5
     * alarms. For example, 3 alarms give 4 rows, while 5 alarms give 5 rows and no extra row. The
     * view cache size then equals the row count, so every row's view stays cached.
     */
    override fun showAlarms(data: List<AlarmModel>) {
        alarmList.clear()
        alarmList.addAll(data)
        if (data.size < maxAlarmCount) {
            alarmList.add(AlarmModel(true))
        }
        alarmAdapter.notifyDataSetChanged()
        binding.alarmList.setItemViewCacheSize(alarmList.size)
    }

    override fun onSaveFailed() {
        ToastUtils.show(R.string.str_save_fail)
    }

    override fun onSaveSuccess() {
        ToastUtils.show(R.string.str_save_success)
        // The screen closes only after a successful save; a failure leaves it open.
        onBackPressed()
    }

    override fun inflateBinding(): AlarmActivityBinding? {
        return AlarmActivityBinding.inflate(layoutInflater)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlarmEvent(data: EventBusBeans.AlarmEvent) {
        // A new alarm is switched on and inserted at size - 1, just before the last row. This
        // assumes at least one row exists, because on an empty list the index is -1 and add
        // throws. For example, [A,B,C,D,extra] has size 5, so the insert goes at 4 and the size
        // becomes 6. Since 6 - 1 >= 5, the last row (index 5) is removed, leaving five alarms.
        if (!data.isEdit) {
            data.alarmModel.isOpen = true
            val insertIndex = alarmList.size - 1
            alarmList.add(insertIndex, data.alarmModel)
            alarmAdapter.notifyItemInserted(insertIndex)
            if (alarmList.size - 1 >= maxAlarmCount) {
                val deleteIndex = alarmList.size - 1
                alarmList.removeAt(deleteIndex)
                alarmAdapter.notifyItemRemoved(deleteIndex)
            }
        } else {
            // An edit replaces the row in place. data.position must be a valid index, or set
            // throws IndexOutOfBoundsException.
            alarmList.set(data.position, data.alarmModel)
            alarmAdapter.notifyItemChanged(data.position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlarmChangeEvent(data: EventBusBeans.AlarmChangeEvent) {
        val alarms = data.alarmRemainderBeans
        // A null list is ignored. Otherwise each bean is copied field by field into a new
        // AlarmModel and passed to showAlarms, so the extra-row rule still applies.
        alarms?.let {
            val models = mutableListOf<AlarmModel>()
            for (alarm in it) {
                val item = AlarmModel()
                item.alarmTag = alarm.alarmTag
                item.repeatModel = alarm.repeatModel
                item.startHour = alarm.startHour
                item.startMin = alarm.startMin
                item.isOpen = alarm.isOpen
                models.add(item)
            }
            showAlarms(models)
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.addAlarmLl -> {
                // a trailing add item does not count toward the limit
                var threshold = maxAlarmCount
                // For example, [A,B,C,D,E,extra] has size 6 and a trailing isAdd row, so the
                // threshold becomes 6 and 6 < 6 blocks the add. With just [extra] the size is 1,
                // the threshold stays 5, and adding is allowed.
                if (alarmList.size > 1 && alarmList[alarmList.size - 1].isAdd) {
                    threshold = maxAlarmCount + 1
                }

                if (alarmList.size < threshold) {
                    val calendar = Calendar.getInstance()
                    // The new alarm starts at the current hour and minute, with IntArray(7)
                    // setting all seven repeat entries to 0.
                    val startTime = AlarmModel(true)
                    startTime.repeatModel = IntArray(7)
                    startTime.startHour = calendar[Calendar.HOUR_OF_DAY]
                    startTime.startMin = calendar[Calendar.MINUTE]
                    // The position passed is that of the trailing row, where onAlarmEvent inserts,
                    // or 0 when the list is empty.
                    val index = if (alarmList.size == 0) 0 else alarmList.size - 1
                    val intent = Intent(this, AlarmAddActivity::class.java)
                    intent.putExtra("is_edit", false)
                    intent.putExtra("alarm_position", index)
                    val bundle = Bundle()
                    bundle.putSerializable("data", startTime)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    Toast.makeText(this@AlarmActivity, R.string.str_max_alarm_count, Toast.LENGTH_SHORT).show()
                }
            }

            else -> Unit
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in initView, so no events are delivered
        // to a destroyed activity.
        AppUtils.unregisterEventBus(this@AlarmActivity)
    }

    override fun onResume() {
        super.onResume()
        val format = if (DateFormat.is24HourFormat(this)) 0 else 1
        // The whole list is redrawn only when the 12/24-hour setting has changed since the last
        // check.
        if (timeFormatType != format) {
            timeFormatType = format
            alarmAdapter.notifyDataSetChanged()
        }
    }
}
