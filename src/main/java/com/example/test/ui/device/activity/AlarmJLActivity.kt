/*
 * Shows the watch's alarm list and keeps it in step with the device. initData asks the presenter
 * for the alarms, which arrive through showAlarms or as EventBus events. Edited lists go back
 * through the presenter or are sent straight over BLE as a 31-byte command. alarmList is the one
 * list the adapter draws, and while there are fewer than maxAlarmCount alarms it ends with a
 * placeholder add row (AlarmModel(true)), so the index arithmetic here allows for that trailing
 * row. onClick prepares new alarms, and onAlarmEvent inserts or replaces the alarms that events
 * carry.
 */
package com.example.test.ui.device.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.config.ByteUtils
import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.AlarmAdapter
import com.example.test.ui.device.model.AlarmModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import view.AlarmView
import app.binding2.AlarmActivityBinding
import app.core.DividerBuilder
import org.greenrobot.eventbus.Subscribe
import app.device.callback.AlarmJLListListener
import org.greenrobot.eventbus.ThreadMode
import app.device.presenter.AlarmPresenter
import toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class AlarmJLActivity : XXBaseActivity<AlarmPresenter?, AlarmActivityBinding?>(), AlarmView,
    View.OnClickListener {
    /**
     * 1 when the system clock uses 12-hour time and 0 for 24-hour; onResume compares against it to
     * redraw rows after the user switches.
     */
    private var use12HourFormat = 0
    /**
     * Cap on real alarms; the trailing add row is not counted against it.
     */
    val maxAlarmCount = 5
    @get:JvmName("getAlarmListProperty")
    val alarmList: MutableList<AlarmModel> by lazy {
        ArrayList<AlarmModel>()
    }
    @get:JvmName("getAlarmAdapterProperty")
    val alarmAdapter: AlarmAdapter by lazy {
        AlarmAdapter(alarmList)
    }

    override fun getRootView(): View {
            return mBinding!!.root
        }

    override fun createPresenter(): AlarmPresenter {
        return AlarmPresenter(this)
    }

    fun getContext(): Context {
        return this
    }

    override fun createViewBinding(): AlarmActivityBinding {
        return AlarmActivityBinding.inflate(layoutInflater)
    }

    fun getAlarmAdapter(): AlarmAdapter {
        return alarmAdapter
    }

    fun getAlarmList(): MutableList<AlarmModel> {
        return alarmList
    }

    /**
     * Marks which of ids 0 to 4 the listed alarms hold, skipping -1, and returns the lowest free
     * one; e.g. ids 0, 1 and 3 in use give 2. Returns 0 when all five are taken.
     */
    fun getNextAvailableAlarmId(): Int {
        val used = IntArray(5)
        if (getAlarmList().size > 0) {
            for (alarm in getAlarmList()) {
                if (alarm.alarmId != -1) {
                    used[alarm.alarmId] =
                        1
                }
            }
        }
        for (i in 0..<5) {
            if (used[i] == 0) {
                return i
            }
        }
        return 0
    }

    override fun onSaveFailed() {
        ToastUtils.show(R.string.str_save_fail)
    }

    override fun onSaveSuccess() {
    }

    /**
     * Chooses between a full reload and a single-row update from the first model. If the list is
     * empty or its first model is neither a delete nor an edit, the whole list is replaced; e.g.
     * three alarms become three rows plus the add row. Otherwise the row with the same alarmId is
     * removed or replaced, or an unmatched edit is appended, and the new list goes to
     * presenter.updateAlarms.
     */
    override fun showAlarms(alarms: MutableList<AlarmModel?>) {
        if (!(!alarms.isEmpty()
                    && ((alarms[0] as AlarmModel).isDelete
                    || (alarms[0] as AlarmModel).isEdit))
        ) {
            getAlarmList().clear()
            getAlarmList().addAll(alarms as MutableCollection<AlarmModel>)
            if (alarms.size < maxAlarmCount) {
                val addItem = AlarmModel(true)
                getAlarmList().add(addItem)
            }
            getAlarmAdapter().notifyDataSetChanged()
            mBinding!!.alarmList.setItemViewCacheSize(getAlarmList().size)
        } else {
            // Only the first model is looked at in this branch; any later ones are ignored.
            val targetId = (alarms[0] as AlarmModel).alarmId
            var foundIndex = -1
            for ((index, item) in getAlarmList().withIndex()) {
                val alarm = item
                if (targetId == alarm.alarmId) {
                    foundIndex = index
                    break
                }
            }
            if (foundIndex != -1) {
                if ((alarms[0] as AlarmModel).isDelete) {
                    getAlarmList().removeAt(foundIndex)
                    getAlarmAdapter().notifyItemRemoved(foundIndex)
                } else {
                    getAlarmList()[foundIndex] = (alarms[0] as AlarmModel?)!!
                    getAlarmAdapter().notifyItemChanged(foundIndex)
                }
                // After a single-row change the cache size follows the new row count, and the
                // presenter receives the updated list.
                mBinding!!.alarmList.setItemViewCacheSize(getAlarmList().size)
                presenter!!.updateAlarms(getAlarmList())
                return
            } else if ((alarms[0] as AlarmModel).isEdit) {
                getAlarmList().add((alarms[0] as AlarmModel?)!!)
                getAlarmAdapter().notifyItemInserted(getAlarmList().size - 1)
                mBinding!!.alarmList.setItemViewCacheSize(getAlarmList().size)
                presenter!!.updateAlarms(getAlarmList())
                return
            }
            // An unmatched delete falls back to a full reload from the given models.
            getAlarmList().clear()
            getAlarmList().addAll(alarms as MutableCollection<AlarmModel>)
            if (alarms.size < maxAlarmCount) {
                val addItem = AlarmModel(true)
                getAlarmList().add(addItem)
            }
            getAlarmAdapter().notifyDataSetChanged()
            mBinding!!.alarmList.setItemViewCacheSize(getAlarmList().size)
        }
    }

    override fun initData() {
        presenter!!.requestAlarms()
    }

    override fun initView() {
        use12HourFormat = if (android.text.format.DateFormat.is24HourFormat(this)) 0 else 1
        AppUtils.registerEventBus(this)
        mBinding!!.titleView.icRightIv.visibility = View.GONE
        mBinding!!.titleView.setOnTitleListener({ this.finish() })
        mBinding!!.alarmList.setSwipeMenuCreator(AlarmJLListListener(this))
        mBinding!!.alarmList.setOnItemMenuClickListener(
            AlarmJLListListener(
                this
            )
        )
        mBinding!!.alarmList.setLayoutManager(LinearLayoutManager(this))
        val divider = DividerBuilder(this)
        divider.setColor(resources.getColor(android.R.color.transparent))
        divider.setSizeRes(R.dimen.qb_px_10)
        mBinding!!.alarmList.addItemDecoration(divider.build())
        mBinding!!.alarmList.setAdapter(getAlarmAdapter())
        getAlarmAdapter().setOnItemClickListener(
            AlarmJLListListener(
                this
            )
        )
        getAlarmAdapter().setOnSwitchItemStatusListener(
            AlarmJLListListener(
                this
            )
        )
        mBinding!!.alarmLayout.setOnClickListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlarmChangeEvent(alarmChangeEvent: EventBusBeans.AlarmChangeEvent) {
        // A null list is ignored. isDelete is copied from each bean but isEdit is not, so these
        // models reach showAlarms with whatever isEdit AlarmModel() starts with.
        val firmwareList = alarmChangeEvent.alarmRemainderBeans
        if (firmwareList != null) {
            val modelList: MutableList<AlarmModel?> =
                ArrayList<AlarmModel?>()
            for (bean in firmwareList) {
                val alarmModel = AlarmModel()
                alarmModel.alarmTag = bean.alarmTag
                alarmModel.repeatModel = bean.repeatModel
                alarmModel.startHour = bean.startHour
                alarmModel.startMin = bean.startMin
                alarmModel.isOpen = bean.isOpen
                alarmModel.alarmId = bean.alarmId
                alarmModel.isDelete = bean.isDelete
                modelList.add(alarmModel)
            }
            showAlarms(modelList)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlarmEvent(alarmEvent: EventBusBeans.AlarmEvent) {
        // Edit events replace the row at the given position in place and save through the
        // presenter together with the whole list.
        if (alarmEvent.isEdit) {
            getAlarmList()[alarmEvent.position] = alarmEvent.alarmModel!!
            getAlarmAdapter().notifyItemChanged(alarmEvent.position)
            presenter!!.saveAlarm(alarmEvent.alarmModel, getAlarmList())
        } else {
            alarmEvent.alarmModel!!.isOpen = true
            // New alarms go in before the trailing add row, so after insertion the new row sits at
            // size - 2.
            getAlarmList().add(getAlarmList().size - 1, alarmEvent.alarmModel)
            getAlarmAdapter().notifyItemInserted(getAlarmList().size - 2)
            // Alarms are counted as size - 1, with the add row last; at the cap the last row is
            // dropped. E.g. four alarms plus the add row become six rows, 6 - 1 = 5 reaches the
            // cap, and row 5 is removed.
            if (getAlarmList().size - 1 >= maxAlarmCount) {
                val removePosition = getAlarmList().size - 1
                getAlarmList().removeAt(removePosition)
                getAlarmAdapter().notifyItemRemoved(removePosition)
            }

            // 根据 isRingEnabled() 分流：交给 ringPresenter 写入，或在此直接组包发送
            if (AlarmPresenter.isRingEnabled()) {
                presenter!!.ringPresenter.writeAlarms(getAlarmList())
                return
            }

            // Refills the presenter's alarmBeans from every real row; the add row is skipped by
            // its isAdd flag.
            val list = presenter!!.alarmBeans
            val currentAlarm = alarmEvent.alarmModel

            // 清空 list
            list.clear()

            // 遍历 getAlarmList()，排除 isAdd = true 的，拷贝其他属性到 list
            for (alarm in getAlarmList()) {
                if (!alarm.isAdd) {
                    val bean = AlarmRemainderBean()
                    bean.alarmTag = alarm.alarmTag
                    bean.repeatModel = alarm.repeatModel
                    bean.startHour = alarm.startHour
                    bean.startMin = alarm.startMin
                    bean.isOpen = alarm.isOpen
                    bean.alarmId = alarm.alarmId
                    list.add(bean)
                }
            }

            // 当前闹钟
            val bean = AlarmRemainderBean()
            bean.alarmTag = currentAlarm.alarmTag
            bean.repeatModel = currentAlarm.repeatModel
            bean.startHour = currentAlarm.startHour
            bean.startMin = currentAlarm.startMin
            bean.isOpen = currentAlarm.isOpen
            bean.alarmId = currentAlarm.alarmId

            // When disconnected, BleResultHelper is notified with the same command byte the send
            // below uses, and nothing is sent.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7((-34).toByte())
                return
            }

            val commandQueue = CommandQueue.getInstance()
            l6_2.b(
                l6_2.d, arrayOf<Any>(
                    "CmdHelper", "getAlarmACmdJL " +
                            j6_2.c(bean)
                )
            )
            // The date bytes use the phone's current date: two-digit year, month shifted from
            // Calendar's 0-based value to 1-12, and day of month.
            val instance = Calendar.getInstance()
            // 获取当前年份的两位形式
            val year = SimpleDateFormat(
                "yy",
                Locale.getDefault()
            ).format(instance.timeInMillis).toInt()
            val day = instance[Calendar.DAY_OF_MONTH]
            // 获取当前月 (1-12)
            val month = instance[Calendar.MONTH] + 1

            val isOpen = bean.isOpen
            val enable = if (isOpen) 1 else 0

            // 开关位在最高位，其后依次为重复日 0、6、5、4、3、2、1
            val r0 = bean.repeatModel[0].toByte().toString()
            val r1 = bean.repeatModel[6].toByte().toString()
            val r2 = bean.repeatModel[5].toByte().toString()
            val r3 = bean.repeatModel[4].toByte().toString()
            val r4 = bean.repeatModel[3].toByte().toString()
            val r5 = bean.repeatModel[2].toByte().toString()
            val r6 = bean.repeatModel[1].toByte().toString()
            // The eight characters are enable first, then repeatModel[0], [6], [5] and so on down
            // to [1]; e.g. an enabled alarm with repeatModel [1,0,0,0,0,0,1] gives "11100000".
            val repeatBitmap = ByteUtils.binaryStringToByte(
                enable.toString() + r0 + r1 + r2 + r3 + r4 + r5 + r6
            )

            // Layout: bytes 0-2 a fixed header, 3 the alarm id's low byte, 4 the repeat bitmap,
            // 5-7 the date, 8-9 start hour and minute, 10-30 the tag. Tag bytes the label does not
            // fill stay zero.
            val data = ByteArray(31)
            data[0] = 0x02
            data[1] = 0x10
            data[2] = 0x20
            val id = bean.alarmId
            val id0 = (id and 0xFF).toByte() // Alarm ID
            data[3] = id0
            data[4] = repeatBitmap

            data[5] = year.toByte() // Year
            data[6] = month.toByte() // Month
            data[7] = day.toByte() // Day

            val startHour = bean.startHour
            val startHour0 = (startHour and 0xFF).toByte() // Reminder start time hour
            data[8] = startHour0

            val startMin = bean.startMin
            val startMin0 = (startMin and 0xFF).toByte() // Reminder start time minute
            data[9] = startMin0

            // 闹钟标签最多 21 字节
            val content = ByteUtils.stringToUtf8Bytes(
                bean.alarmTag
            )
            // Capping at 21 fills exactly the slots from index 10 to 30, so a longer tag cannot
            // run past the array.
            val copyLength = if (content.size <= 21) content.size else 21
            System.arraycopy(content, 0, data, 10, copyLength)

            commandQueue.sendCommand(
                (-34).toByte(),
                data
            )
        }
    }

    override fun onClick(v: View?) {
        if (v?.getId() == R.id.addAlarmLl) {
            // 列表末尾的添加项不计入闹钟数量
            val maxCount =
                if (getAlarmList().size > 1 && getAlarmList().get(getAlarmList().size - 1).isAdd)
                    maxAlarmCount + 1
                else
                    maxAlarmCount
            // With the add row last and more than one row, maxCount is 6, so size < 6 means fewer
            // than five alarms; e.g. four alarms plus the add row is 5 rows and is allowed. A lone
            // add row is checked against 5.
            if (getAlarmList().size < maxCount) {
                val calendar = Calendar.getInstance()
                // A new alarm starts with no repeat days, the current hour and minute, and the
                // lowest free id.
                val newAlarm = AlarmModel(true)
                newAlarm.repeatModel = IntArray(7)
                newAlarm.startHour = calendar[Calendar.HOUR_OF_DAY]
                newAlarm.startMin = calendar[Calendar.MINUTE]
                newAlarm.alarmId = getNextAvailableAlarmId()
                // Index of the trailing add row, the slot onAlarmEvent inserts new alarms into; 0
                // for an empty list.
                val insertPosition = if (getAlarmList().isEmpty())
                    0
                else
                    getAlarmList().size - 1
                val activityIntent = Intent(this, AlarmAddActivity::class.java)
                activityIntent.putExtra("is_edit", false)
                activityIntent.putExtra("alarm_position", insertPosition)
                val bundle = Bundle()
                bundle.putSerializable("data", newAlarm)
                activityIntent.putExtras(bundle)
                startActivity(activityIntent)
            } else {
                Toast.makeText(this, R.string.str_max_alarm_count, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the EventBus subscription made in initView.
        AppUtils.unregisterEventBus(this)
    }

    override fun onResume() {
        super.onResume()
        // Despite its name, this holds 1 for 12-hour and 0 for 24-hour, the same encoding as
        // use12HourFormat.
        val is24HourFragment =
            if (android.text.format.DateFormat.is24HourFormat(this)) 0 else 1
        // 如果12/24之间相互转换了，直接刷新
        if (use12HourFormat != is24HourFragment) {
            use12HourFormat = is24HourFragment
            getAlarmAdapter().notifyDataSetChanged()
        }
    }
}
