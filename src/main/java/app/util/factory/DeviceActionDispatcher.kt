/*
 * Routes many single-method callbacks to one target object, with the integer tag choosing which
 * screen or helper that target is and what the callback does. Each method casts target to the type
 * it needs, so an instance only serves callbacks that match its target: a mismatch throws
 * ClassCastException, and a null target throws NullPointerException. Screen callbacks copy picker
 * and switch values into setting beans. On save, they pack bytes and send them to the device, or
 * report the command code when no GATT link is up. Other methods adapt scheduler, reactive,
 * storage and serial-port pieces. Both fields are fixed in the constructors.
 */
package app.util.factory

import android.bluetooth.BluetoothDevice
import android.text.format.DateFormat
import android.view.accessibility.AccessibilityNodeInfo
import util.BluetoothUtil as DeviceUtil
import util.HexEncoder as HexUtil
import logging.Logger2 as Logger
import app.config.ByteUtils as ByteUtil
import bytes.DeviceFlags
import app.device.link.DeviceAnswerHandler as CommandCallback
import cancellation.CancelCallback
import com.example.blesdk.bean.function.AddressBookBean
import com.example.blesdk.bean.function.AlarmRemainderBean
import com.example.blesdk.bean.function.SwitchStatusBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.AlarmActivity
import com.example.test.ui.device.activity.BoWatcherActivity
import com.example.test.ui.device.activity.BtWatcherActivity
import com.example.test.ui.device.activity.ContactActivity
import com.example.test.ui.device.activity.CustomDialActivity
import com.example.test.ui.device.activity.CustomJLDialActivity
import com.example.test.ui.device.activity.DeviceScanActivity
import com.example.test.ui.device.activity.DialMarketActivity
import com.example.test.ui.device.activity.DrinkActivity
import com.example.test.ui.device.activity.GameWatchAppActivity
import com.example.test.ui.device.activity.HrWatcherActivity
import com.example.test.ui.device.activity.HrWatcherJlActivity
import com.example.test.ui.device.activity.LongSitActivity
import com.example.test.ui.device.activity.MessagePushActivity
import com.example.test.ui.device.activity.OtaActivity
import com.example.test.ui.device.activity.RingMessagePushActivity
import com.example.test.ui.device.activity.RingOtaActivity
import com.example.test.ui.device.activity.ScanQrCodeActivity
import com.example.test.ui.device.model.AlarmModel
import com.example.test.ui.device.model.ContactModel
import com.example.test.ui.device.model.MessageModel
import com.example.test.ui.device.model.MsgDataModel
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.ble2.BleResultHelper as CommandCenter
import app.ble2.CommandHandler as CommandWriter
import app.ble2.CommandQueue as JlCommandWriter
import app.ble3.BleGattManager
import app.binding2.WashHandBinding
import app.binding2.DeviceScanBinding
import app.binding2.ActivityGameWatchAppBinding
import app.binding2.MessagePushBinding
import app.binding2.RingMessagePushBinding
import com.example.test.service.DeviceManager
import java.util.UUID
import java.util.concurrent.TimeUnit
import app.ble.RingBleDataManager as BleCommandSender
import jlble.BleDataCallbackWrapper
import reminder.HealthMonitorPresenter
import job.PendingJob
import com.example.test.utils.ActionCallback
import listener.DialogCallback
import listener.TitleListener
import otacallback.CallbackAdapter
import bluetooth.callback.BleManager
import otacode.CommandCode
import otalistener.OtaListener
import otaoptions.RequestOptions
import otarequest.OtaRequest
import persistence.ContextRowReader
import persistence.SQLiteEventStore as EventStore
import app.callback4.TimeSetListener
import app.callback4.ValueCallback
import app.device.presenter.AlarmPresenter2
import app.device.presenter.BtWatcherPresenter
import app.device.presenter.ContactPresenter2
import app.device.presenter.BleScanPresenter
import app.device.presenter.GameWatchAppPresenter
import app.device.presenter.MessagePushPresenter2
import app.device.presenter.MessageValueCallback
import app.device.presenter.RingMessagePushPresenter
import app.device.presenter.MessagePushCallback2
import rxcore.CompletionSignal
import rxcore.WorkScheduler
import rxfunc.Task
import consumer.ValueConsumer
import rxfunc.ValueFilter
import rxfunc.ValueMapper
import rxtimed.TimedValue
import scheduling.StartupRescheduler
import app.bluetooth.SendDataAction
import app.bluetooth.SppConnectionManager as SppManager
import sync.ResultCallback
import transport.TransportInfo
import contract.BtWatcherView

/**
 * 设备业务侧统一回调分发器，按 [tag] 区分 [target] 的类型及要执行的逻辑。
 */
class DeviceActionDispatcher : ValueConsumer, ValueFilter, Task, ValueMapper, CancelCallback, ResultCallback, ValueCallback, ActionCallback, DialogCallback, TitleListener, TimeSetListener {
    /**
     * Selects the branch in onTimeSet, onClose, onRightClick and onBackClick; the other methods
     * ignore it. The BleManager constructor fixes it at 7, the TimeUnit constructor at 3 and
     * ofCollectionInfo at 11, while the general constructor accepts any value.
     */
    @JvmField
    val tag: Int
    /**
     * Held untyped and cast inside each method to the type that method needs, so the caller must
     * pair it with a tag and with callbacks that expect that type.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, tag: Int) {
        this.target = target
        this.tag = tag
    }

    /**
     * Fixes tag 7 and refuses a null manager with a NullPointerException carrying a message.
     * requestConnection depends on target being this manager.
     */
    constructor(otaClient: BleManager?) {
        this.tag = 7
        if (otaClient == null) {
            throw NullPointerException("BluetoothOTAManager can not be null.")
        }
        this.target = otaClient
    }

    /**
     * Keeps only the time unit as target, with tag 3. apply reads the clock in this unit, so the
     * timing mapper must be built with this constructor.
     */
    constructor(unit: TimeUnit, x: WorkScheduler) {
        this.target = unit
        this.tag = 3
    }

    companion object {
        /**
         * Builds a non-hierarchical CollectionInfo from the given row count, column count and
         * selection mode, and stores it as target with tag 11.
         */
        @JvmStatic
        fun ofCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): DeviceActionDispatcher {
            return DeviceActionDispatcher(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 11)
        }
    }

    /**
     * Sends through target, so this needs the BleManager constructor. The listener is only passed
     * on to the adapter.
     */
    fun requestConnection(listener: OtaListener?) {
        // Each call builds fresh options, request, command code and adapter, so repeated calls
        // share no request state; the options are built with -1 and their flags are cleared to 0.
        val options = RequestOptions(-1)
        options.flags = 0
        val request = OtaRequest(options)
        val code = CommandCode(14)
        // The adapter carries the listener together with command code 14; the listener reaches the
        // request only through this adapter.
        val callback = CallbackAdapter(1, listener, code)
        (target as BleManager).sendRequest(request, callback)
    }

    /**
     * Ignores the received value and runs target as a Task, so each item delivered here triggers
     * exactly one run.
     */
    override fun accept(t: Any?) {
        (target as Task).run()
    }

    /**
     * Pairs the value with the current time read from WorkScheduler in target's unit and passes
     * the unit along as well. A value arriving while the clock reads 1500 in MILLISECONDS becomes
     * a TimedValue of that value, 1500 and MILLISECONDS.
     */
    override fun apply(t: Any?): Any {
        return TimedValue(t, WorkScheduler.now(this.target as TimeUnit), this.target)
    }

    /**
     * Handles bytes read from the serial-port link. It logs the device, UUID and hex payload, then
     * notifies registered listeners with a SendDataAction. Only after that does it pass the bytes
     * to the authenticator, and only when the sender is not the device already authenticated.
     * Listeners therefore see every packet, including authentication traffic.
     */
    fun onSppDataReceived(bluetoothDevice: BluetoothDevice?, uuid: UUID?, value: ByteArray?) {
        val sppManager = this.target as SppManager
        Logger.log(2, "SppManager", "-onRecvSppData- device = ${DeviceUtil.printDeviceInfo(sppManager.context, bluetoothDevice)}, sppUUID = $uuid, \n raw data = ${HexUtil.toHex(value)}")
        val callbackManager = sppManager.callbackManager
        callbackManager.notifyDataReceived(SendDataAction(bluetoothDevice, uuid, value))
        // Once a device is recorded as authenticated, its later packets skip the authenticator;
        // packets from any other device still go to it.
        if (!DeviceUtil.isSame(bluetoothDevice, sppManager.authenticatedDevice)) {
            sppManager.authenticator.handleAuthData(bluetoothDevice, value)
        }
    }

    /**
     * Finds every transport context that still has stored events and asks the rescheduler's
     * scheduler to schedule each one. The task result is null.
     */
    override fun execute(): Any? {
        val rescheduler = this.target as StartupRescheduler
        val database = (rescheduler.eventStore as EventStore).getDatabase()
        // The read runs in a transaction that is marked successful only after the cursor has been
        // fully read. endTransaction in the finally block closes it on success and on an
        // exception; an exception then propagates and nothing is scheduled.
        database.beginTransaction()
        val contexts = try {
            // The join keeps only contexts with at least one event, and distinct collapses a
            // context with many events into one row, so each context is scheduled once. The row
            // reader turns each row into a TransportInfo.
            val rows = EventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf<String>()), ContextRowReader.instance) as List<TransportInfo>
            database.setTransactionSuccessful()
            rows
        } finally {
            database.endTransaction()
        }
        // Scheduling starts only after the transaction has ended, so no transaction is open while
        // scheduler calls run. Each context is scheduled with 1 and false. With no matching rows,
        // the loop does nothing.
        for (context in contexts) {
            rescheduler.scheduler.schedule(context, 1, false)
        }
        return null
    }

    /**
     * Stores a picked time on the screen chosen by tag: 20 is DrinkActivity, 22 is
     * HrWatcherActivity, 23 is HrWatcherJlActivity, and any other tag is LongSitActivity. Each
     * screen's flag decides whether the start or end time is written. In 24-hour mode the picker
     * values are stored unchanged; otherwise the hour is converted. The screen is redrawn
     * afterwards.
     */
    override fun onTimeSet(selectAmPm: Int, selectHour: Int, selectMin: Int) {
        when (this.tag) {
            20 -> {
                val drinkActivity = this.target as DrinkActivity
                // editingStart, which onClose clears, selects the start time when true and the end
                // time when false.
                if (drinkActivity.editingStart) {
                    // The system 24-hour setting, read with the activity as Context, decides
                    // whether the hour needs converting.
                    if (DateFormat.is24HourFormat(drinkActivity)) {
                        drinkActivity.drinkReminder.setStartHour(selectHour)
                        drinkActivity.drinkReminder.setStartMin(selectMin)
                    } else {
                        // 12 小时制（selectAmPm == 1 为下午）换算为 24 小时制
                        drinkActivity.drinkReminder.setStartHour(if (selectAmPm == 1) {
                            // In the afternoon the hour is computed from selectHour + 1.
                            // selectHour 2 gives 3, which is below 12, so 15 is stored. selectHour
                            // 11 gives 12, which is stored as is.
                            if (selectHour + 1 < 12) {
                                selectHour + 13
                            } else {
                                selectHour + 1
                            }
                        } else if (selectHour + 1 == 12) {
                            // In the morning, selectHour 11 gives 12 and is stored as 0;
                            // selectHour 6 stores 7.
                            0
                        } else {
                            selectHour + 1
                        })
                        // Minutes mean the same in both formats and are stored without change.
                        drinkActivity.drinkReminder.setStartMin(selectMin)
                    }
                } else if (DateFormat.is24HourFormat(drinkActivity)) {
                    // Same rules as the start branch, written to the end fields instead.
                    drinkActivity.drinkReminder.setEndHour(selectHour)
                    drinkActivity.drinkReminder.setEndMin(selectMin)
                } else {
                    // Same conversion as the start hour: afternoon selectHour 4 stores 17, and
                    // morning selectHour 11 stores 0.
                    drinkActivity.drinkReminder.setEndHour(if (selectAmPm == 1) {
                        if (selectHour + 1 < 12) {
                            selectHour + 13
                        } else {
                            selectHour + 1
                        }
                    } else if (selectHour + 1 == 12) {
                        0
                    } else {
                        selectHour + 1
                    })
                    drinkActivity.drinkReminder.setEndMin(selectMin)
                }
                // Redraws once after either branch, so the shown times match the bean.
                drinkActivity.refreshViews()
            }
            22 -> {
                // Same flow for HrWatcherActivity, which reads its bean through getHrMonitorBean
                // on each access. startSelected picks start or end, and onClose clears it.
                val hrWatcherActivity = this.target as HrWatcherActivity
                if (hrWatcherActivity.startSelected) {
                    if (DateFormat.is24HourFormat(hrWatcherActivity)) {
                        hrWatcherActivity.getHrMonitorBean().setStartHour(selectHour)
                        hrWatcherActivity.getHrMonitorBean().setStartMin(selectMin)
                    } else {
                        // Afternoon selectHour 0 stores 13; morning selectHour 0 stores 1.
                        hrWatcherActivity.getHrMonitorBean().setStartHour(if (selectAmPm == 1) {
                            if (selectHour + 1 < 12) {
                                selectHour + 13
                            } else {
                                selectHour + 1
                            }
                        } else if (selectHour + 1 == 12) {
                            0
                        } else {
                            selectHour + 1
                        })
                        hrWatcherActivity.getHrMonitorBean().setStartMin(selectMin)
                    }
                } else if (DateFormat.is24HourFormat(hrWatcherActivity)) {
                    hrWatcherActivity.getHrMonitorBean().setEndHour(selectHour)
                    hrWatcherActivity.getHrMonitorBean().setEndMin(selectMin)
                } else {
                    hrWatcherActivity.getHrMonitorBean().setEndHour(if (selectAmPm == 1) {
                        if (selectHour + 1 < 12) {
                            selectHour + 13
                        } else {
                            selectHour + 1
                        }
                    } else if (selectHour + 1 == 12) {
                        0
                    } else {
                        selectHour + 1
                    })
                    hrWatcherActivity.getHrMonitorBean().setEndMin(selectMin)
                }
                // Shows the values just written into the bean.
                hrWatcherActivity.refreshTimeText()
            }
            23 -> {
                // Same flow for HrWatcherJlActivity and the bean returned by getReminderBean.
                val hrWatcherJlActivity = this.target as HrWatcherJlActivity
                if (hrWatcherJlActivity.startSelected) {
                    if (DateFormat.is24HourFormat(hrWatcherJlActivity)) {
                        hrWatcherJlActivity.getReminderBean().setStartHour(selectHour)
                        hrWatcherJlActivity.getReminderBean().setStartMin(selectMin)
                    } else {
                        // Afternoon selectHour 10 stores 23; afternoon selectHour 11 stores 12.
                        hrWatcherJlActivity.getReminderBean().setStartHour(if (selectAmPm == 1) {
                            if (selectHour + 1 < 12) {
                                selectHour + 13
                            } else {
                                selectHour + 1
                            }
                        } else if (selectHour + 1 == 12) {
                            0
                        } else {
                            selectHour + 1
                        })
                        hrWatcherJlActivity.getReminderBean().setStartMin(selectMin)
                    }
                } else if (DateFormat.is24HourFormat(hrWatcherJlActivity)) {
                    hrWatcherJlActivity.getReminderBean().setEndHour(selectHour)
                    hrWatcherJlActivity.getReminderBean().setEndMin(selectMin)
                } else {
                    hrWatcherJlActivity.getReminderBean().setEndHour(if (selectAmPm == 1) {
                        if (selectHour + 1 < 12) {
                            selectHour + 13
                        } else {
                            selectHour + 1
                        }
                    } else if (selectHour + 1 == 12) {
                        0
                    } else {
                        selectHour + 1
                    })
                    hrWatcherJlActivity.getReminderBean().setEndMin(selectMin)
                }
                hrWatcherJlActivity.refreshTimeText()
            }
            else -> {
                // Any tag other than 20, 22 and 23 lands here, so target must be a LongSitActivity
                // or the cast throws.
                val longSitActivity = this.target as LongSitActivity
                if (longSitActivity.startTimeSelected) {
                    if (DateFormat.is24HourFormat(longSitActivity)) {
                        longSitActivity.reminderBean.setStartHour(selectHour)
                        longSitActivity.reminderBean.setStartMin(selectMin)
                    } else {
                        // Morning selectHour 5 stores 6; afternoon selectHour 5 stores 18.
                        longSitActivity.reminderBean.setStartHour(if (selectAmPm == 1) {
                            if (selectHour + 1 < 12) {
                                selectHour + 13
                            } else {
                                selectHour + 1
                            }
                        } else if (selectHour + 1 == 12) {
                            0
                        } else {
                            selectHour + 1
                        })
                        longSitActivity.reminderBean.setStartMin(selectMin)
                    }
                } else if (DateFormat.is24HourFormat(longSitActivity)) {
                    longSitActivity.reminderBean.setEndHour(selectHour)
                    longSitActivity.reminderBean.setEndMin(selectMin)
                } else {
                    longSitActivity.reminderBean.setEndHour(if (selectAmPm == 1) {
                        if (selectHour + 1 < 12) {
                            selectHour + 13
                        } else {
                            selectHour + 1
                        }
                    } else if (selectHour + 1 == 12) {
                        0
                    } else {
                        selectHour + 1
                    })
                    longSitActivity.reminderBean.setEndMin(selectMin)
                }
                longSitActivity.refreshViews()
            }
        }
    }

    /** No tag answers a confirm: the dialogs built with this only report a cancel. */
    override fun onConfirm() {
    }

    /**
     * Cancels the pending job held as target, whatever the tag.
     */
    override fun onCancel() {
        (target as PendingJob).cancel()
    }

    /**
     * Clears the start-time flag on the screen chosen by tag, using the same mapping as onTimeSet.
     * A later pick without a new start selection therefore writes the end time.
     */
    override fun onClose() {
        when (tag) {
            20 -> (target as DrinkActivity).editingStart = false
            22 -> (target as HrWatcherActivity).startSelected = false
            23 -> (target as HrWatcherJlActivity).startSelected = false
            else -> (target as LongSitActivity).startTimeSelected = false
        }
    }

    /**
     * Pushes the shared CompletionSignal instance into the consumer held as target.
     */
    override fun run() {
        (target as ValueConsumer).accept(CompletionSignal.INSTANCE)
    }

    /**
     * Keeps only values that are instances of the class held as target. A null value fails the
     * test, because Class.isInstance returns false for null.
     */
    override fun test(t: Any?): Boolean {
        return (target as Class<*>).isInstance(t)
    }

    /**
     * Handles the title bar's right button for the screen chosen by tag. Branches 12, 14, 15, 21,
     * 25 and 27 rebuild presenter data from the screen and show a loading or progress view. Each
     * of them except 27 either reports its command code to CommandCenter when no GATT link is up,
     * or encodes and sends the data. Tag 18 starts a scan. Tags 16, 17, 19, 26 and unknown tags do
     * nothing.
     */
    override fun onRightClick() {
        when (tag) {
            12 -> {
                // Rebuilds the presenter's alarm list from the screen's list.
                val alarmActivity = target as AlarmActivity
                val alarmPresenter = alarmActivity.getPresenter() as AlarmPresenter2
                val alarmList = alarmActivity.alarmList
                val reminderBeans = alarmPresenter.alarms
                // Cleared first, so the presenter holds exactly the alarms of this save and none
                // from earlier ones.
                reminderBeans.clear()
                (alarmPresenter.view as XXBaseActivity<*, *>).showLoading()
                // Rows whose isAdd() is true are skipped, so only real alarms are copied into
                // beans.
                for (alarmModel in alarmList as List<AlarmModel>) {
                    if (!alarmModel.isAdd()) {
                        val alarmRemainderBean = AlarmRemainderBean()
                        alarmRemainderBean.setAlarmTag(alarmModel.getAlarmTag())
                        alarmRemainderBean.setRepeatModel(alarmModel.getRepeatModel())
                        alarmRemainderBean.setStartHour(alarmModel.getStartHour())
                        alarmRemainderBean.setStartMin(alarmModel.getStartMin())
                        alarmRemainderBean.setOpen(alarmModel.isOpen())
                        reminderBeans.add(alarmRemainderBean)
                    }
                }
                // With no link, notifyFlag7 receives the alarm command code 40 and nothing is
                // encoded. The loading view shown above is not hidden in this branch.
                if (!BleGattManager.getInstance().connected) {
                    CommandCenter.getInstance().notifyFlag7(40.toByte())
                    return
                }
                val writer = CommandWriter.getInstance()
                l6_2.b(l6_2.d, "CmdHelper", "getAlarmCmd " + j6_2.c(reminderBeans))
                // Each alarm is encoded as six header bytes followed by its UTF-8 label: open
                // flag, hour, minute, repeat byte, delay flag and label length. Values are masked
                // to one byte, so a label longer than 255 bytes records only its length modulo
                // 256.
                var totalSize = 0
                val entries = ArrayList<ByteArray>()
                // 每条闹钟：开关、时、分、重复、延时提醒、标签长度、标签内容
                for (bean in reminderBeans as List<AlarmRemainderBean>) {
                    val tagBytes = ByteUtil.stringToUtf8Bytes(bean.getAlarmTag())
                    val entry = ByteArray(tagBytes.size + 6)
                    entry[0] = ((if (bean.isOpen()) 1 else 0) and 255).toByte()
                    entry[1] = (bean.getStartHour() and 255).toByte()
                    entry[2] = (bean.getStartMin() and 255).toByte()
                    // bitsToByte packs the repeat model's per-day flags into a single byte.
                    entry[3] = ByteUtil.bitsToByte(bean.getRepeatModel())
                    entry[4] = ((if (bean.isDelayRemain()) 1 else 0) and 255).toByte()
                    entry[5] = (tagBytes.size and 255).toByte()
                    System.arraycopy(tagBytes, 0, entry, 6, tagBytes.size)
                    entries.add(entry)
                }
                // Sizes are summed first, so the payload can be allocated once at its exact
                // length.
                for (entry in entries) {
                    totalSize += entry.size
                }
                // The layout is a leading count byte followed by the entries back to back. Two
                // alarms labelled "ab" and "" give entries of 8 and 6 bytes, a total of 14, and a
                // 15-byte payload whose first byte is 2.
                val payload = ByteArray(totalSize + 1)
                // The count is masked as well, so 256 alarms would be sent as 0.
                payload[0] = (reminderBeans.size and 255).toByte()
                var i = 1
                for (entry in entries) {
                    System.arraycopy(entry, 0, payload, i, entry.size)
                    i += entry.size
                }
                // Sent with command code 40, the same code reported on the disconnected path.
                writer.sendCommand(40.toByte(), payload)
            }
            14 -> {
                // Copies the on/off switch from the binding into the screen's reminder, then sends
                // the reminder one of two ways.
                val btWatcherActivity = target as BtWatcherActivity
                btWatcherActivity.drinkReminder.setOpen((btWatcherActivity.binding as WashHandBinding).washHandAv.getItemOpen())
                val btWatcherPresenter = btWatcherActivity.getPresenter() as BtWatcherPresenter
                val reminderBean = btWatcherActivity.drinkReminder
                // When the presenter reports a connection, the lazily created
                // HealthMonitorPresenter applies the reminder and the branch ends without showing
                // progress.
                if (BtWatcherPresenter.isConnected()) {
                    (btWatcherPresenter.watcherLazy.value as HealthMonitorPresenter).setReminder(reminderBean)
                    return
                }
                // Otherwise the reminder is stored on the presenter and progress is shown before
                // the GATT link check. With no link, code -47 is reported and nothing is sent.
                btWatcherPresenter.drinkReminder = reminderBean
                (btWatcherPresenter.view as BtWatcherView).showProgress()
                if (!BleGattManager.getInstance().connected) {
                    CommandCenter.getInstance().notifyFlag7((-47).toByte())
                    return
                }
                val jlWriter = JlCommandWriter.getInstance()
                l6_2.b(l6_2.d, "CmdHelper", "getTimedBodyTemperatureWCmdJL $reminderBean")
                // The payload is 2, 27, 0, a mask byte, start hour, start minute, end hour, end
                // minute and reminder duration, each masked to one byte. The mask is an
                // eight-digit binary string: the open flag, then repeat-model entries 0, 6, 5, 4,
                // 3, 2 and 1. Open with entries 0 and 6 set gives "11100000". Every repeat entry
                // must be 0 or 1, or the string grows past eight digits.
                jlWriter.sendCommand((-47).toByte(), byteArrayOf(2, 27, 0, ByteUtil.binaryStringToByte("" + (if (reminderBean.isOpen()) 1 else 0) + reminderBean.getRepeatModel()[0].toByte() + reminderBean.getRepeatModel()[6].toByte() + reminderBean.getRepeatModel()[5].toByte() + reminderBean.getRepeatModel()[4].toByte() + reminderBean.getRepeatModel()[3].toByte() + reminderBean.getRepeatModel()[2].toByte() + reminderBean.getRepeatModel()[1].toByte()), (reminderBean.getStartHour() and 255).toByte(), (reminderBean.getStartMin() and 255).toByte(), (reminderBean.getEndHour() and 255).toByte(), (reminderBean.getEndMin() and 255).toByte(), (reminderBean.getRemindDuration() and 255).toByte()))
            }
            15 -> {
                // Rebuilds the presenter's contact list from the screen and sends it as one
                // command.
                val contactActivity = target as ContactActivity
                val contactPresenter = contactActivity.getPresenter() as ContactPresenter2
                val contactList = contactActivity.contactList
                (contactPresenter.view as XXBaseActivity<*, *>).showLoading()
                val addressBookBeans = contactPresenter.contacts as ArrayList<AddressBookBean>
                // Cleared so that only this save's contacts are kept.
                addressBookBeans.clear()
                for (contactModel in contactList as List<ContactModel>) {
                    val addressBookBean = AddressBookBean()
                    addressBookBean.setContactName(contactModel.getContactName())
                    // A null or empty value becomes an empty string; any other value has its
                    // spaces removed, so "12 34" is stored as "1234".
                    addressBookBean.setContactNum(contactModel.getContactType().takeIf { type -> type != null && type.isNotEmpty() }?.let {
                        contactModel.getContactType().replace(" ", "")
                    } ?: "")
                    addressBookBeans.add(addressBookBean)
                }
                // With no link, code 45 is reported and nothing is sent.
                if (!BleGattManager.getInstance().connected) {
                    CommandCenter.getInstance().notifyFlag7(45.toByte())
                    return
                }
                // Spaces are stripped again from every number just before encoding.
                for (bean in addressBookBeans) {
                    bean.setContactNum(bean.getContactNum().replace(" ", ""))
                }
                val writer = CommandWriter.getInstance()
                val sb = StringBuilder()
                sb.append("getAddressCmd ")
                sb.append(j6_2.c(addressBookBeans))
                l6_2.b(l6_2.d, "CmdHelper", sb.toString())
                var totalSize = 0
                val entries = ArrayList<ByteArray>()
                // 每条联系人：姓名长度、姓名、号码长度、号码
                for (bean in addressBookBeans) {
                    val nameBytes = ByteUtil.stringToUtf8Bytes(bean.getContactName())
                    val numBytes = ByteUtil.stringToUtf8Bytes(bean.getContactNum())
                    // Each entry holds the name length, name bytes, number length and number
                    // bytes. Name "Al" with number "123" gives 2 + 2 + 3 = 7 bytes: 2, A, l, 3, 1,
                    // 2, 3. Both lengths are masked to one byte.
                    val entry = ByteArray(nameBytes.size + 2 + numBytes.size)
                    entry[0] = (nameBytes.size and 255).toByte()
                    System.arraycopy(nameBytes, 0, entry, 1, nameBytes.size)
                    entry[nameBytes.size + 1] = (numBytes.size and 255).toByte()
                    System.arraycopy(numBytes, 0, entry, nameBytes.size + 2, numBytes.size)
                    entries.add(entry)
                }
                for (entry in entries) {
                    totalSize += entry.size
                }
                // Same framing as the alarms: one count byte, then all entries. Three contacts
                // give a first byte of 3.
                val payload = ByteArray(totalSize + 1)
                payload[0] = (addressBookBeans.size and 255).toByte()
                var offset = 1
                for (entry in entries) {
                    System.arraycopy(entry, 0, payload, offset, entry.size)
                    offset += entry.size
                }
                // Sent with code 45, matching the disconnected report.
                writer.sendCommand(45.toByte(), payload)
            }
            16, 17 -> return
            18 -> {
                val deviceScanActivity = target as DeviceScanActivity
                // The scan starts only when checkPermissions returns true; otherwise this branch
                // does nothing.
                if (deviceScanActivity.checkPermissions()) {
                    val value = deviceScanActivity.binding as DeviceScanBinding
                    // The title icon starts rotating before the scan is started.
                    value.titleView.startRotation()
                    deviceScanActivity.getPresenter() as BleScanPresenter
                    BleScanPresenter.startScan()
                }
            }
            19 -> return
            21 -> {
                // Copies the switches from the binding into the screen's bean, leaving any field
                // held at 255 untouched. It then stores the bean on the presenter and sends it.
                val gameWatchAppActivity = target as GameWatchAppActivity
                // isAll is written unconditionally from the all-items switch, with no 255 check.
                gameWatchAppActivity.getGameChildAppBean().setIsAll(if ((gameWatchAppActivity.binding as ActivityGameWatchAppBinding).allItem.getItemOpen()) 1 else 0)
                // 取值 255 表示设备不支持该项，保持不变
                if (gameWatchAppActivity.getGameChildAppBean().getIsChildGame() != 255) {
                    gameWatchAppActivity.getGameChildAppBean().setIsChildGame(if ((gameWatchAppActivity.binding as ActivityGameWatchAppBinding).childGameItem.getItemOpen()) 1 else 0)
                }
                if (gameWatchAppActivity.getGameChildAppBean().getIsBedtimeStories() != 255) {
                    gameWatchAppActivity.getGameChildAppBean().setIsBedtimeStories(if ((gameWatchAppActivity.binding as ActivityGameWatchAppBinding).bedtimeItem.getItemOpen()) 1 else 0)
                }
                if (gameWatchAppActivity.getGameChildAppBean().getIsMusic() != 255) {
                    gameWatchAppActivity.getGameChildAppBean().setIsMusic(if ((gameWatchAppActivity.binding as ActivityGameWatchAppBinding).musicItem.getItemOpen()) 1 else 0)
                }
                if (gameWatchAppActivity.getGameChildAppBean().getIsLearningCards() != 255) {
                    gameWatchAppActivity.getGameChildAppBean().setIsLearningCards(if ((gameWatchAppActivity.binding as ActivityGameWatchAppBinding).learningItem.getItemOpen()) 1 else 0)
                }
                if (gameWatchAppActivity.getGameChildAppBean().getIsAudioStory() != 255) {
                    gameWatchAppActivity.getGameChildAppBean().setIsAudioStory(if ((gameWatchAppActivity.binding as ActivityGameWatchAppBinding).audioStoryItem.getItemOpen()) 1 else 0)
                }
                val gameAppPresenter = gameWatchAppActivity.getPresenter() as GameWatchAppPresenter
                val appBean = gameWatchAppActivity.getGameChildAppBean()
                // The presenter keeps the bean before the link check, so it holds this save even
                // when nothing is sent.
                gameAppPresenter.gameChildApp = appBean
                (gameAppPresenter.view as XXBaseActivity<*, *>).showLoading()
                // With no link, code 40 is reported; this branch also sends with code 40.
                if (!BleGattManager.getInstance().connected) {
                    CommandCenter.getInstance().notifyFlag7(40.toByte())
                    return
                }
                val jlWriter = JlCommandWriter.getInstance()
                l6_2.b(l6_2.d, "CmdHelper", "getChildAppCmdJL $appBean")
                // Each field is masked to one byte, so a field held at 255 is sent as 0xFF.
                val isAll = appBean.getIsAll()
                val byte0 = (isAll and 255).toByte()
                val isBedtimeStories = appBean.getIsBedtimeStories()
                val byte1 = (isBedtimeStories and 255).toByte()
                val isChildGame = appBean.getIsChildGame()
                val byte2 = (isChildGame and 255).toByte()
                val isMusic = appBean.getIsMusic()
                val byte3 = (isMusic and 255).toByte()
                val isLearningCards = appBean.getIsLearningCards()
                val byte4 = (isLearningCards and 255).toByte()
                val isAudioStory = appBean.getIsAudioStory()
                val byte5 = (isAudioStory and 255).toByte()
                // The payload is 2, 109, 0, then isAll, bedtime stories, child game, music,
                // learning cards and audio story. This byte order differs from the order in which
                // the switches are read above, so changing either side must keep the order the
                // device expects.
                jlWriter.sendCommand(40.toByte(), byteArrayOf(2, 109, 0, byte0, byte1, byte2, byte3, byte4, byte5))
            }
            25 -> {
                // Builds the per-app list for the presenter and a SwitchStatusBean for the device
                // from the screen's message rows.
                val messagePushActivity = target as MessagePushActivity
                val messagePushPresenter = messagePushActivity.getPresenter() as MessagePushPresenter2
                val messageList = messagePushActivity.messages
                // State of the notify-all switch, read once before the loop.
                val itemOpen = (messagePushActivity.binding as MessagePushBinding).notifyAll.getItemOpen()
                (messagePushPresenter.view as XXBaseActivity<*, *>).showLoading()
                val msgDataList = ArrayList<MsgDataModel>()
                val switchStatusBean = SwitchStatusBean()
                // Every row becomes a MsgDataModel. Only ids listed in the when also set a bean
                // flag, so rows with ids such as 25, 26 or 33 reach the list alone.
                for (messageModel in messageList as List<MessageModel>) {
                    val msgDataModel = MsgDataModel()
                    msgDataModel.setOpen(messageModel.isSelected())
                    msgDataModel.setAppId(messageModel.getId())
                    msgDataList.add(msgDataModel)
                    when (messageModel.getId()) {
                        0 -> switchStatusBean.setPhoneCall(messageModel.isSelected())
                        1 -> switchStatusBean.setSms(messageModel.isSelected())
                        2 -> switchStatusBean.setQQ(messageModel.isSelected())
                        3 -> switchStatusBean.setWeChat(messageModel.isSelected())
                        4 -> switchStatusBean.setWhatsApp(messageModel.isSelected())
                        5 -> switchStatusBean.setMessenger(messageModel.isSelected())
                        6 -> switchStatusBean.setTwitter(messageModel.isSelected())
                        7 -> switchStatusBean.setLinkedin(messageModel.isSelected())
                        8 -> switchStatusBean.setInstagram(messageModel.isSelected())
                        9 -> switchStatusBean.setFacebook(messageModel.isSelected())
                        10 -> switchStatusBean.setLine(messageModel.isSelected())
                        11 -> switchStatusBean.setWeWork(messageModel.isSelected())
                        12 -> switchStatusBean.setDingDing(messageModel.isSelected())
                        13 -> switchStatusBean.setEmail(messageModel.isSelected())
                        14 -> switchStatusBean.setCalendar(messageModel.isSelected())
                        15 -> switchStatusBean.setViber(messageModel.isSelected())
                        16 -> switchStatusBean.setSkype(messageModel.isSelected())
                        17 -> switchStatusBean.setKakaoTalk(messageModel.isSelected())
                        18 -> switchStatusBean.setTumblr(messageModel.isSelected())
                        19 -> switchStatusBean.setSnapchat(messageModel.isSelected())
                        20 -> switchStatusBean.setYoutube(messageModel.isSelected())
                        21 -> switchStatusBean.setPinterset(messageModel.isSelected())
                        22 -> switchStatusBean.setTiktok(messageModel.isSelected())
                        23 -> switchStatusBean.setGmail(messageModel.isSelected())
                        24 -> switchStatusBean.setOther(messageModel.isSelected())
                        27 -> switchStatusBean.setWeibo(messageModel.isSelected())
                        28 -> switchStatusBean.setBand(messageModel.isSelected())
                        29 -> switchStatusBean.setTelegram(messageModel.isSelected())
                        30 -> switchStatusBean.setBetween(messageModel.isSelected())
                        31 -> switchStatusBean.setNaverCafe(messageModel.isSelected())
                        32 -> switchStatusBean.setNetFlix(messageModel.isSelected())
                        34 -> switchStatusBean.setMax(messageModel.isSelected())
                        35 -> switchStatusBean.setVk(messageModel.isSelected())
                        36 -> switchStatusBean.setRuMail(messageModel.isSelected())
                        37 -> switchStatusBean.setYandexMail(messageModel.isSelected())
                        38 -> switchStatusBean.setYandexTaxi(messageModel.isSelected())
                        39 -> switchStatusBean.setVkontakte(messageModel.isSelected())
                        40 -> switchStatusBean.setWildberries(messageModel.isSelected())
                        41 -> switchStatusBean.setOzon(messageModel.isSelected())
                        42 -> switchStatusBean.setMakc(messageModel.isSelected())
                    }
                }
                // 懒加载单例
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val phoneCallStore = UserSettingsStore.instance
                // The phone-call flag sent here comes from UserSettingsStore for the current
                // device's bleMac, not from the list row. If the store is null it is false.
                switchStatusBean.setPhoneCall(if (phoneCallStore != null) phoneCallStore.isIncomingCall(DeviceManager.getInstance().getCurrentDevice().bleMac) else false)
                // Comparing with true gives false both for an off switch and for a null state.
                switchStatusBean.setAll(itemOpen == true)
                // The presenter receives the row list before either send path runs.
                messagePushPresenter.messages = msgDataList
                // With altSwitchMode set, the two calls below receive the presenter's callback and
                // the bean. The branch then returns before the registration and link check that
                // follow.
                if (DeviceFlags.altSwitchMode) {
                    w6_2.N(-41, messagePushPresenter.switchListener.value as MessagePushCallback2)
                    w6_2.C(switchStatusBean)
                    return
                }
                val statusCallback = messagePushPresenter.switchListener.value as MessagePushCallback2
                // The reply callback is registered under code 35 before the link check, so it is
                // in place on both the disconnected path and the send path.
                CommandCenter.getInstance().addCallback(CommandCallback(35, statusCallback))
                if (!BleGattManager.getInstance().connected) {
                    CommandCenter.getInstance().notifyFlag7(35.toByte())
                    return
                }
                val writer = CommandWriter.getInstance()
                val sb2 = StringBuilder()
                sb2.append("getDeviceSwitchCmd ")
                sb2.append(switchStatusBean)
                l6_2.b(l6_2.d, "CmdHelper", sb2.toString())
                // Sends four flag bytes, eight flags each, in the order written. Three bytes hold
                // the first 24 switches. The fourth byte holds seven 0 entries and ends with the
                // other-apps flag. With only phone call on, the first array is 1 followed by seven
                // 0s, and the other arrays are all 0.
                writer.sendCommand(35.toByte(), byteArrayOf(ByteUtil.bitsToByte(intArrayOf(if (switchStatusBean.isPhoneCall()) 1 else 0, if (switchStatusBean.isSms()) 1 else 0, if (switchStatusBean.isQQ()) 1 else 0, if (switchStatusBean.isWeChat()) 1 else 0, if (switchStatusBean.isWhatsApp()) 1 else 0, if (switchStatusBean.isMessenger()) 1 else 0, if (switchStatusBean.isTwitter()) 1 else 0, if (switchStatusBean.isLinkedin()) 1 else 0)), ByteUtil.bitsToByte(intArrayOf(if (switchStatusBean.isInstagram()) 1 else 0, if (switchStatusBean.isFacebook()) 1 else 0, if (switchStatusBean.isLine()) 1 else 0, if (switchStatusBean.isWeWork()) 1 else 0, if (switchStatusBean.isDingDing()) 1 else 0, if (switchStatusBean.isEmail()) 1 else 0, if (switchStatusBean.isCalendar()) 1 else 0, if (switchStatusBean.isViber()) 1 else 0)), ByteUtil.bitsToByte(intArrayOf(if (switchStatusBean.isSkype()) 1 else 0, if (switchStatusBean.isKakaoTalk()) 1 else 0, if (switchStatusBean.isTumblr()) 1 else 0, if (switchStatusBean.isSnapchat()) 1 else 0, if (switchStatusBean.isYoutube()) 1 else 0, if (switchStatusBean.isPinterset()) 1 else 0, if (switchStatusBean.isTiktok()) 1 else 0, if (switchStatusBean.isGmail()) 1 else 0)), ByteUtil.bitsToByte(intArrayOf(0, 0, 0, 0, 0, 0, 0, if (switchStatusBean.isOther()) 1 else 0))))
            }
            27 -> {
                // Same row handling as tag 25 with more ids, but sent through BleCommandSender,
                // and with no GATT link check in this branch.
                val ringMessagePushActivity = target as RingMessagePushActivity
                val ringPresenter = ringMessagePushActivity.getPresenter() as RingMessagePushPresenter
                val messageList = ringMessagePushActivity.getMessages()
                val itemOpen = (ringMessagePushActivity.binding as RingMessagePushBinding).notifyAll.getItemOpen()
                (ringPresenter.view as XXBaseActivity<*, *>).showLoading()
                val msgDataList = ArrayList<MsgDataModel>()
                val switchStatusBean = SwitchStatusBean()
                for (messageModel in messageList as List<MessageModel>) {
                    val msgDataModel = MsgDataModel()
                    msgDataModel.setOpen(messageModel.isSelected())
                    msgDataModel.setAppId(messageModel.getId())
                    msgDataList.add(msgDataModel)
                    when (messageModel.getId()) {
                        0 -> {
                            // For id 0, the row's choice is also saved in UserSettingsStore under
                            // the current device's bleMac.
                            switchStatusBean.setPhoneCall(messageModel.isSelected())
                            // The store instance is created on first use and reused after that.
                            if (UserSettingsStore.instance == null) {
                                synchronized(UserSettingsStore::class.java) {
                                    UserSettingsStore.instance = UserSettingsStore()
                                }
                            }
                            val phoneCallStore = UserSettingsStore.instance
                            if (phoneCallStore != null) {
                                phoneCallStore.setIncomingCall(DeviceManager.getInstance().getCurrentDevice().bleMac, messageModel.isSelected())
                            }
                        }
                        1 -> switchStatusBean.setSms(messageModel.isSelected())
                        2 -> switchStatusBean.setQQ(messageModel.isSelected())
                        3 -> switchStatusBean.setWeChat(messageModel.isSelected())
                        4 -> switchStatusBean.setWhatsApp(messageModel.isSelected())
                        5 -> switchStatusBean.setMessenger(messageModel.isSelected())
                        6 -> switchStatusBean.setTwitter(messageModel.isSelected())
                        7 -> switchStatusBean.setLinkedin(messageModel.isSelected())
                        8 -> switchStatusBean.setInstagram(messageModel.isSelected())
                        9 -> switchStatusBean.setFacebook(messageModel.isSelected())
                        10 -> switchStatusBean.setLine(messageModel.isSelected())
                        11 -> switchStatusBean.setWeWork(messageModel.isSelected())
                        12 -> switchStatusBean.setDingDing(messageModel.isSelected())
                        13 -> switchStatusBean.setEmail(messageModel.isSelected())
                        14 -> switchStatusBean.setCalendar(messageModel.isSelected())
                        15 -> switchStatusBean.setViber(messageModel.isSelected())
                        16 -> switchStatusBean.setSkype(messageModel.isSelected())
                        17 -> switchStatusBean.setKakaoTalk(messageModel.isSelected())
                        18 -> switchStatusBean.setTumblr(messageModel.isSelected())
                        19 -> switchStatusBean.setSnapchat(messageModel.isSelected())
                        20 -> switchStatusBean.setYoutube(messageModel.isSelected())
                        21 -> switchStatusBean.setPinterset(messageModel.isSelected())
                        22 -> switchStatusBean.setTiktok(messageModel.isSelected())
                        23 -> switchStatusBean.setGmail(messageModel.isSelected())
                        24 -> switchStatusBean.setOther(messageModel.isSelected())
                        27 -> switchStatusBean.setWeibo(messageModel.isSelected())
                        28 -> switchStatusBean.setBand(messageModel.isSelected())
                        29 -> switchStatusBean.setTelegram(messageModel.isSelected())
                        30 -> switchStatusBean.setBetween(messageModel.isSelected())
                        31 -> switchStatusBean.setNaverCafe(messageModel.isSelected())
                        32 -> switchStatusBean.setNetFlix(messageModel.isSelected())
                        34 -> switchStatusBean.setMax(messageModel.isSelected())
                        35 -> switchStatusBean.setVk(messageModel.isSelected())
                        36 -> switchStatusBean.setRuMail(messageModel.isSelected())
                        37 -> switchStatusBean.setYandexMail(messageModel.isSelected())
                        38 -> switchStatusBean.setYandexTaxi(messageModel.isSelected())
                        39 -> switchStatusBean.setVkontakte(messageModel.isSelected())
                        40 -> switchStatusBean.setWildberries(messageModel.isSelected())
                        41 -> switchStatusBean.setOzon(messageModel.isSelected())
                        42 -> switchStatusBean.setMakc(messageModel.isSelected())
                        43 -> switchStatusBean.setYandexMarket(messageModel.isSelected())
                        44 -> switchStatusBean.setGosuslugi(messageModel.isSelected())
                        45 -> switchStatusBean.setYandexFood(messageModel.isSelected())
                        46 -> switchStatusBean.setSberbank(messageModel.isSelected())
                        47 -> switchStatusBean.setAvito(messageModel.isSelected())
                        48 -> switchStatusBean.setTBank(messageModel.isSelected())
                        49 -> switchStatusBean.setAlfaBank(messageModel.isSelected())
                        50 -> switchStatusBean.setVtb(messageModel.isSelected())
                        51 -> switchStatusBean.setOdnoklassniki(messageModel.isSelected())
                    }
                }
                // Reads the saved flag back after the loop. With a store present it equals the id
                // 0 row just saved; with no id 0 row, it is the value saved earlier for that
                // device.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val phoneCallStore = UserSettingsStore.instance
                switchStatusBean.setPhoneCall(if (phoneCallStore != null) phoneCallStore.isIncomingCall(DeviceManager.getInstance().getCurrentDevice().bleMac) else false)
                // A null switch state counts as off.
                switchStatusBean.setAll(itemOpen == true)
                ringPresenter.messages = msgDataList
                val bleDataCallback = ringPresenter.valueLazy.value as MessageValueCallback
                // The presenter's callback is wrapped and installed on the GATT manager before the
                // send.
                BleGattManager.getInstance().setDataCallback(BleDataCallbackWrapper(bleDataCallback))
                l6_2.b(l6_2.d, "CmdHelper", "getDeviceSwitchCmdJL $switchStatusBean")
                // Sent under the notification-reminder key with UPDATE and SET_ACK. The first
                // three bytes hold 24 switch flags in the order written, beginning with other,
                // phone call, SMS and email. The fourth byte has seven fixed 1 entries followed by
                // the notify-all flag.
                BleCommandSender.send(BleKey.BLE_KEY_NOTIFICATION_REMINDER, BleKeyFlag.UPDATE, byteArrayOf(ByteUtil.bitsToByte(intArrayOf(if (switchStatusBean.isOther()) 1 else 0, if (switchStatusBean.isPhoneCall()) 1 else 0, if (switchStatusBean.isSms()) 1 else 0, if (switchStatusBean.isEmail()) 1 else 0, if (switchStatusBean.isSkype()) 1 else 0, if (switchStatusBean.isFacebook()) 1 else 0, if (switchStatusBean.isWhatsApp()) 1 else 0, if (switchStatusBean.isLine()) 1 else 0)), ByteUtil.bitsToByte(intArrayOf(if (switchStatusBean.isInstagram()) 1 else 0, if (switchStatusBean.isKakaoTalk()) 1 else 0, if (switchStatusBean.isGmail()) 1 else 0, if (switchStatusBean.isTwitter()) 1 else 0, if (switchStatusBean.isLinkedin()) 1 else 0, if (switchStatusBean.isWeibo()) 1 else 0, if (switchStatusBean.isQQ()) 1 else 0, if (switchStatusBean.isWeChat()) 1 else 0)), ByteUtil.bitsToByte(intArrayOf(if (switchStatusBean.isBand()) 1 else 0, if (switchStatusBean.isTelegram()) 1 else 0, if (switchStatusBean.isBetween()) 1 else 0, if (switchStatusBean.isNaverCafe()) 1 else 0, if (switchStatusBean.isYoutube()) 1 else 0, if (switchStatusBean.isNetFlix()) 1 else 0, if (switchStatusBean.isMax()) 1 else 0, if (switchStatusBean.isVk()) 1 else 0)), ByteUtil.bitsToByte(intArrayOf(1, 1, 1, 1, 1, 1, 1, if (switchStatusBean.isAll()) 1 else 0))), SendDataType.SET_ACK)
            }
            // The right button has no action for this tag or for any unlisted tag.
            26 -> return
            else -> return
        }
    }

    /**
     * Closes the screen named by tag through its onBackPressed. Any tag not listed, including 20,
     * 22 and 23, is treated as a ScanQrCodeActivity.
     */
    override fun onBackClick() {
        when (tag) {
            12 -> (target as AlarmActivity).onBackPressed()
            14 -> (target as BtWatcherActivity).onBackPressed()
            15 -> (target as ContactActivity).onBackPressed()
            16 -> (target as CustomDialActivity).onBackPressed()
            17 -> (target as CustomJLDialActivity).onBackPressed()
            18 -> (target as DeviceScanActivity).onBackPressed()
            19 -> (target as DialMarketActivity).onBackPressed()
            21 -> (target as GameWatchAppActivity).onBackPressed()
            25 -> (target as MessagePushActivity).onBackPressed()
            26 -> (target as OtaActivity).onBackPressed()
            27 -> (target as RingMessagePushActivity).onBackPressed()
            28 -> (target as RingOtaActivity).onBackPressed()
            else -> (target as ScanQrCodeActivity).onBackPressed()
        }
    }

    private fun emptyHook() {
    }

    private fun emptyStep() {
    }

    private fun emptyTask() {
    }

    private fun emptyAction() {
    }

    private fun emptyCallback() {
    }

    private fun emptyHandler() {
    }

    /**
     * Parses the picked value as an Int, so a non-numeric string throws NumberFormatException. The
     * number is stored as the reminder duration on BoWatcherActivity's reminder, and the screen is
     * then redrawn; tag is ignored.
     */
    override fun onValueSelected(data: String) {
        val boWatcherActivity = target as BoWatcherActivity
        boWatcherActivity.getDrinkReminder().setRemindDuration(data.toInt())
        boWatcherActivity.refreshViews()
    }
}
