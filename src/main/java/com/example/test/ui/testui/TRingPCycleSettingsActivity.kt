/*
 * Edits three menstrual cycle settings: cycle length, period length and the start date of the last
 * period. Two single-choice dialogs offer 21 to 45 days and 1 to 10 days. Each one writes both
 * lengths to the ring as a two-byte BLE_KEY_PERIOD_DATA packet, takes the untouched value from the
 * other row's displayed text, and then passes the chosen text to a callback object. The start-date
 * row opens SelectActivity with the stored date in milliseconds. The picked date comes back as a
 * DateValueEvent, is saved under a per-user key, is announced with a
 * WomenHealthRemindSettingEvent, and is shown through refreshSummary.
 */
package com.example.test.ui.testui

import android.content.Intent
import android.view.View
import app.device.presenter.SimplePresenter
import app.binding2.PeriodSettingsBinding
import app.dialog.SingleSelectDialog
import app.ble.RingBleDataManager
import listener.SelectListener
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.database.table.Devices
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.SelectActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import presenter.ReminderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class TRingPCycleSettingsActivity :
    XXBaseActivity<SimplePresenter, PeriodSettingsBinding>(), ReminderView, View.OnClickListener {

    /**
     * Re-reads all three values and writes them to the rows; with no stored start date, the row
     * shows today as yyyy/MM/dd.
     */
    fun refreshSummary() {
        val duration = AppUtils.getSharedInstance()?.getMenstrualCycleDays()
        val periodDays = AppUtils.getSharedInstance()?.getMenstrualDays()
        val date = AppUtils.getSharedInstance()?.getMenstrualStartDate()
        binding.rangeDays.setHintStr(duration.toString())
        binding.menstrualPeriod.setHintStr(periodDays.toString())
        binding.lastMensDay.setHintStr(date ?: LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")))
    }

    /**
     * There are 25 options, from "21" to "45"; index 0 is 21 days, so a stored 28 maps to index 7.
     */
    private val rangeDayOptions by lazy {
        (21..45).toList().map { "$it" }
    }

    private val rangeDayDialog by lazy {
        SingleSelectDialog(this, rangeDayOptions) {
            binding.rangeDays.setHintStr(rangeDayOptions[it])
            // The packet order is cycle days, then period days. The period byte is parsed from the
            // menstrualPeriod row's text, so that text must be a plain integer or toInt throws.
            // Picking 30 while the row shows 5 sends bytes 30 and 5.
            RingBleDataManager.send(
                BleKey.BLE_KEY_PERIOD_DATA,
                BleKeyFlag.WRITE,
                byteArrayOf(
                    rangeDayOptions[it].toInt().toByte(),
                    binding.menstrualPeriod.hintStr.toInt().toByte()
                ),
                SendDataType.GET_ACK
            )
            // Runs after the send call and receives the chosen text, not the index.
            app.ring.ui.PCycleSettingCallback(this).onValueSelected(rangeDayOptions[it])

        }
    }

    private val periodDayOptions by lazy {
        (1..10).toList().map { it.toString() } }

    private val periodDayDialog by lazy {
        SingleSelectDialog(this, periodDayOptions) {
            binding.menstrualPeriod.setHintStr(periodDayOptions[it])
            // Mirrors the cycle dialog: the cycle byte comes from the rangeDays row's text and
            // goes first, and the new period length goes second.
            RingBleDataManager.send(
                BleKey.BLE_KEY_PERIOD_DATA,
                BleKeyFlag.WRITE,
                byteArrayOf(
                    binding.rangeDays.hintStr.toInt().toByte(),
                    periodDayOptions[it].toInt().toByte()
                ),
                SendDataType.GET_ACK
            )
            app.ring.ui.MenstrualDaysCallback(this).onValueSelected(periodDayOptions[it])
        }
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun inflateBinding(): PeriodSettingsBinding {
        return PeriodSettingsBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): SimplePresenter {
        return SimplePresenter(this, 2)
    }

    override fun initData() {

    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        binding?.toolbar?.setOnViewChildListener(object : SelectListener {
            override fun onViewClick(viewId: Int) {
            }

        })
        binding.lastMensDay.setOnClickListener(this)
        binding.rangeDays.setOnClickListener(this)
        binding.menstrualPeriod.setOnClickListener(this)
        // Fills the rows once the listeners are set, which gives the dialogs the numbers they
        // later parse from the row text.
        refreshSummary()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.range_days -> {
                // The preselection reads UserSettingsStore, while the rows are filled from
                // AppUtils.getSharedInstance().
                val cycleDays = UserSettingsStore.getInstance()?.getMenstrualCycleDays()
                // last matching option wins; the first option when none matches
                var position = 0
                for (index in rangeDayOptions.indices) {
                    if (rangeDayOptions[index] == cycleDays.toString()) {
                        position = index
                    }
                }
                rangeDayDialog.selectItem(position)
                rangeDayDialog.show()
            }
            R.id.menstrual_period -> {
                val periodDays = UserSettingsStore.getInstance()?.getMenstrualDays()
                // last matching option wins; the first option when none matches
                var position = 0
                for (index in periodDayOptions.indices) {
                    if (periodDayOptions[index] == periodDays.toString()) {
                        position = index
                    }
                }
                // A stored 5 selects index 4; a missing value prints as "null" and leaves index 0.
                periodDayDialog.selectItem(position)
                periodDayDialog.show()
            }
            R.id.last_mens_day->{
                val time= UserSettingsStore.getInstance()?.getMenstrualStartDate().let {
                    var startMillis: Long = 0
                    try {
                        // Parsed in the device's default time zone. A null stored date fails at
                        // !!, and like any parse error it is swallowed and leaves 0.
                        startMillis = SimpleDateFormat("yyyy/MM/dd", java.util.Locale.ENGLISH).parse(it!!)
                            .time
                    } catch (e: Exception) {
                    }

                    startMillis

                }.let {
                    // Zero or a negative value falls back to the current time, so SelectActivity
                    // always gets a date.
                    if(it>0) it
                    else System.currentTimeMillis()
                }
                val intent=Intent(this, SelectActivity::class.java)
                intent.putExtra("select_type",7)
                intent.putExtra("option_date",time)
                startActivity(intent)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateEvent(dateValueEvent: EventBusBeans.DateValueEvent) {
        // The picked Date is turned into a local date in the system zone before formatting, which
        // matches the zone used when parsing in onClick.
        val date = dateValueEvent.date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
        val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        val store = UserSettingsStore.getInstance()
        if (store != null) {
            val dateText = date.format(formatter)
            val devices: Devices? = store.getBoundDevice()
            // Saved only when a bound device exists, under its user id followed by
            // menstrual_start_date; the event and the refresh below run either way.
            if (devices != null) {
                store.saveValue(dateText, "${devices.userId}menstrual_start_date")
            }
        }
        val menstrualEvent = EventBusBeans.WomenHealthRemindSettingEvent()
        EventBus.getDefault().post(menstrualEvent)
        refreshSummary()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    companion object {
        const val defaultValue = 0
    }
}
