/*
 * Bundles many unrelated callbacks into one class: the constructor sets `kind`, which picks the
 * branch a shared method takes, and `target`, the object that branch acts on, such as an activity,
 * a database store, a Reed-Solomon decoder or a map of device entries keyed by Bluetooth address.
 * Each method casts `target` to the type it expects, so an instance only works for the methods
 * that match how it was built. The device-entry methods share one map and call each other: lookups
 * go through findDeviceEntry, and writes go through putDeviceEntry. writeResponseChunk replaces
 * `target` with the expected response length on its header call, so the header chunk must arrive
 * first.
 */
package app.device.callbacks

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.ContentInfo

import androidx.camera.camera2.internal.CaptureSession

import app.ble.RingBleDataManager

import model.UpgradeResponse

import bledevice.DeviceEntry

import app.transfer.SessionCallback

import app.util.factory.Checks

import app.device.link.DeviceAnswerHandler

import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.BoWatcherActivity
import com.example.test.ui.device.activity.BreatheSettingActivity
import com.example.test.ui.device.activity.BtWatcherActivity
import com.example.test.ui.device.activity.DeviceScanActivity
import com.example.test.ui.device.activity.DialListActivity
import com.example.test.ui.device.activity.DrinkActivity
import com.example.test.ui.device.activity.DrinkJLActivity
import com.example.test.ui.device.activity.HrWatcherActivity
import com.example.test.ui.device.activity.HrWatcherJlActivity
import com.example.test.ui.device.activity.LongSitActivity
import com.example.test.ui.device.activity.LongSitJLActivity
import com.example.test.ui.device.activity.MessagePushActivity
import com.example.test.utils.LocationHelper
import com.google.android.gms.internal.mlkit_vision_barcode.n1_2
import com.google.android.gms.internal.mlkit_vision_common.d6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.google.zxing.ChecksumException
import com.google.zxing.common.reedsolomon.ReedSolomonException

import app.ble2.BleResultHelper
import app.ble2.CommandHandler

import app.binding2.WashHandBinding

import listener.TitleListener

import com.google.zxing.common.reedsolomon.ReedSolomonDecoder

import eventstore.EventDbHelper
import eventstore.SqlEventStorage

import consumer.ValueConsumer
import functions.ValueFunction

import futures.FutureListener

import com.google.zxing.common.reedsolomon.GenericGF

import reminder.BoWatcherPresenter

import provider.InstanceProvider as InstanceHolder
import inject.InstanceProvider

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.text.ParseException
import java.util.Collections
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.min

import no.nordicsemi.android.mcumgr.McuMgrScheme
import no.nordicsemi.android.mcumgr.response.McuMgrResponse

import notifications.ValueNotification

import app.sync2.OtaSessionManager
import app.sync2.OtaSession
import app.sync2.TimeoutTask

import app.callback4.CancelableCallback
import pickers.TimePickerCloseListener
import app.callback4.TimeSetListener

import pickerview.PickerDialog
import pickerview.WheelOptions
import pickerview.WheelHolder

import app.device.presenter.BoWatcherJlPresenter
import app.device.presenter.BreatheSettingPresenter
import app.device.presenter.BreatheSettingCallback

import response.ResponseBuffer

import app.transfer.TaskQueue

import app.transfer.TaskQueue.Pending as SessionHandler

import app.ble3.BleGattManager

import sync.CriticalTask

import app.callback4.ValueCallback

import app.ota.OtaTransfer

import viewcompat.ContentInfoHolder

import com.contrarywind.listener.OnItemSelectedListener

/**
 * Unchecked casts of `target` are everywhere, so calling a method on an instance built for another
 * kind throws ClassCastException rather than being ignored.
 */
class MultiPurposeHandler : ValueCallback, OnItemSelectedListener, ValueFunction<Any?, Any?>,
    ValueConsumer, CriticalTask<Any?>, ContentInfoHolder, InstanceProvider<Any?>,
    FutureListener, TitleListener, TimeSetListener, TimePickerCloseListener,
    CancelableCallback, WheelHolder.SelectChangeListener {

    // Selects which of the merged behaviours this instance serves.
    val kind: Int
    /**
     * Mutable because writeResponseChunk overwrites it with the expected byte length taken from a
     * header packet.
     */
    var target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(recordIdsList: List<*>) {
        kind = 8
        target = recordIdsList
    }

    /**
     * The counter starts at zero; the executor argument only selects this constructor and kind 16.
     */
    constructor(executor: androidx.camera.core.impl.utils.executor.b) {
        kind = 16
        target = AtomicInteger(0)
    }

    /**
     * Kind 10 gets an empty address-to-entry map for the device methods, kind 12 gets no target,
     * and any other kind gets a decoder over the 64-element MaxiCode field for decodeBlock.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            10 -> HashMap<String, DeviceEntry?>()
            12 -> null
            else -> ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64)
        }
    }

    /**
     * Kind 13 wraps a ContentInfo, which the getters and toString delegate to.
     */
    constructor(info: ContentInfo) {
        kind = 13
        target = info
    }

    /**
     * `target` must be an InstanceHolder whose instance is a Context; each call builds a new
     * helper for the same database name at schema version 4.
     */
    override fun get(): Any? {
        val context = (target as InstanceHolder).instance as Context
        return EventDbHelper(context, "com.google.android.datatransport.events", 4)
    }

    /**
     * Kind 5 casts the input to the Class held in `target`, so a wrong type throws. Every other
     * kind sorts the given mutable list in place with the Comparator in `target` and returns that
     * same list.
     */
    override fun apply(
        input: Any?
    ): Any? =
        when (kind) {
            5 -> (target as Class<*>).cast(input)
            else -> {
                val list = input as MutableList<Any?>
                Collections.sort(list, target as Comparator<Any?>)
                list
            }
        }

    /**
     * The cutoff is the clock time minus the clean-up age; for example, a time of 100000 and an
     * age of 60000 delete every row with timestamp_ms below 40000. The transaction is marked
     * successful only after the delete returns, so an exception leaves endTransaction to roll
     * back. The deleted row count is returned.
     */
    override fun execute(): Any? {
        val store = target as SqlEventStorage
        val cutoff = store.clock.getTime() - store.config.cleanUpAge
        val database: SQLiteDatabase = store.getDatabase()
        database.beginTransaction()
        val deleted: Int
        try {
            deleted = database.delete("events", "timestamp_ms < ?", arrayOf(cutoff.toString()))
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return deleted
    }

    /**
     * Reports the first and second wheels' current items together with the index just chosen on
     * the third wheel.
     */
    override fun d(index: Int) {
        (target as WheelOptions).selectListener.onOptionsSelected((target as WheelOptions).firstWheel.currentItem,(target as WheelOptions).secondWheel.currentItem,index)
    }

    /**
     * Only kinds 18 and 19 act; any other kind ignores the click.
     */
    override fun onRightClick() {
        when(kind){
            18 ->{
                val self = this.target as BoWatcherActivity
                val reminder = self.getDrinkReminder()
                // The open switch from the screen is copied into the reminder before anything is
                // sent, so the device receives the state shown.
                reminder.setOpen((self.binding as WashHandBinding).washHandAv.getItemOpen())
                val presenter = self.getPresenter() as BoWatcherJlPresenter
                val bean = self.getDrinkReminder()
                // When connected, the reminder is handed to the presenter's helper and sent as an
                // SPO2 monitoring update that expects an acknowledgement; otherwise it is stored
                // on the presenter and passed on another way. Both paths show loading first.
                if (BoWatcherJlPresenter.isConnected()) {
                    val spO2Helper = presenter.lazyDelegate.value as BoWatcherPresenter
                    spO2Helper.reminder = bean
                    (spO2Helper.view as XXBaseActivity<*, *>).showLoading()
                    RingBleDataManager.send(
                        BleKey.BLE_KEY_SPO2_MONITORING,
                        BleKeyFlag.UPDATE,
                        n1_2.a(bean),
                        SendDataType.SET_ACK
                    )
                } else {
                    presenter.drinkReminderBean = bean
                    (presenter.view as XXBaseActivity<*, *>).showLoading()
                    w6_2.E(bean)
                }
            }
            19 ->{
                val self = this.target as BreatheSettingActivity
                val presenter = self.getPresenter() as BreatheSettingPresenter
                val bean = self.getBreatheBean()
                (presenter.view as XXBaseActivity<*, *>).showLoading()
                presenter.breatheBean = bean
                val statusCallback = presenter.lazyDelegate.value as BreatheSettingCallback
                // The answer handler for command 51 is registered before any send, so the device's
                // reply reaches the status callback.
                val callback = DeviceAnswerHandler(51, statusCallback)
                BleResultHelper.getInstance().addCallback(callback)
                val connected = BleGattManager.getInstance().connected
                // Without a GATT connection, only the bare command byte goes out through the
                // result helper and the payload is never built.
                if (!connected) {
                    BleResultHelper.getInstance().sendCommand(51.toByte())
                    return
                }
                val sender = CommandHandler.getInstance()
                l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getBreatheCmd $bean"))
                val breatheTime = bean.breatheTime
                val bytes: ByteArray
                // Payload: open flag, times, then hour/minute pairs for each time item.
                if (breatheTime != null && !breatheTime.isEmpty() && bean.breatheTime.size >= 5) {
                    // For example, 5 time items give 5 * 2 + 2 = 12 bytes: open flag, times, then
                    // h1, m1 through h5, m5. Each value keeps only its low 8 bits, so times = 300
                    // is sent as 44.
                    bytes = ByteArray(bean.breatheTime.size * 2 + 2)
                    bytes[0] = if (bean.isOpen) 1.toByte() else 0.toByte()
                    bytes[1] = (bean.times and 0xff).toByte()
                    var i = 2
                    for (item in bean.breatheTime) {
                        bytes[i] = (item.hour and 0xff).toByte()
                        bytes[i + 1] = (item.min and 0xff).toByte()
                        i += 2
                    }
                } else {
                    // A null list or fewer than 5 items still sends command 51, with an empty
                    // payload.
                    bytes = ByteArray(0)
                }
                sender.sendCommand(51.toByte(), bytes)
            }
        }
    }

    /**
     * Kinds 18 and 19 close their own screens; every other kind assumes a DialListActivity.
     */
    override fun onBackClick() {
        when(kind){
            18->(this.target as BoWatcherActivity).onBackPressed()
            19->(this.target as BreatheSettingActivity).onBackPressed()
            else->(this.target as DialListActivity).onBackPressed()
        }

    }

    /**
     * Writes the start time when the screen's start flag is set, and the end time otherwise, then
     * refreshes the screen. Kind 20 targets a BtWatcherActivity, kind 24 a DrinkJLActivity and any
     * other kind a LongSitJLActivity. In 24-hour mode hourIndex is the hour itself.
     */
    override fun onTimeSet(period: Int, hourIndex: Int, minute: Int) {
        when(kind){
            20->{
                val self = this.target as BtWatcherActivity
                if(self.isStartTimeSelected){
                    if (DateFormat.is24HourFormat(self)){
                        self.drinkReminder.setStartHour(hourIndex)
                        self.drinkReminder.setStartMin(minute)
                    }else{
                        // In 12-hour mode the shown hour is hourIndex + 1. With period 1, hours 1
                        // to 11 become 13 to 23 and 12 stays 12 (hourIndex 2 gives 15). With
                        // period 0, hour 12 becomes 0 and the others stay (hourIndex 11 gives 0,
                        // hourIndex 6 gives 7).
                        self.drinkReminder.setStartHour(if(period==1){if(hourIndex+1 < 12) hourIndex+13 else hourIndex+1}else{if(hourIndex+1 != 12) hourIndex+1 else 0})
                        self.drinkReminder.setStartMin(minute)
                    }
                }else{
                    if (DateFormat.is24HourFormat(self)){
                        self.drinkReminder.setEndHour(hourIndex)
                        self.drinkReminder.setEndMin(minute)
                    }else{
                        self.drinkReminder.setEndHour(if(period==1){if(hourIndex+1 < 12) hourIndex+13 else hourIndex+1}else{if(hourIndex+1 != 12) hourIndex+1 else 0})
                        self.drinkReminder.setEndMin(minute)
                    }
                }
                self.refreshViews()
            }
            24->{
                val self = this.target as DrinkJLActivity
                if(self.isSettingStartTime){
                    if (DateFormat.is24HourFormat(self)){
                        self.getReminderBean().setStartHour(hourIndex)
                        self.getReminderBean().setStartMin(minute)
                    }else{
                        self.getReminderBean().setStartHour(if(period==1){if(hourIndex+1 < 12) hourIndex+13 else hourIndex+1}else{if(hourIndex+1 != 12) hourIndex+1 else 0})
                        self.getReminderBean().setStartMin(minute)
                    }
                }else{
                    if (DateFormat.is24HourFormat(self)){
                        self.getReminderBean().setEndHour(hourIndex)
                        self.getReminderBean().setEndMin(minute)
                    }else{
                        self.getReminderBean().setEndHour(if(period==1){if(hourIndex+1 < 12) hourIndex+13 else hourIndex+1}else{if(hourIndex+1 != 12) hourIndex+1 else 0})
                        self.getReminderBean().setEndMin(minute)
                    }
                }
                self.refreshUi()
            }
            else->{
                val self = this.target as LongSitJLActivity
                if(self.startTimeSelected){
                    if (DateFormat.is24HourFormat(self)){
                        self.reminderBean.setStartHour(hourIndex)
                        self.reminderBean.setStartMin(minute)
                    }else{
                        self.reminderBean.setStartHour(if(period==1){if(hourIndex+1 < 12) hourIndex+13 else hourIndex+1}else{if(hourIndex+1 != 12) hourIndex+1 else 0})
                        self.reminderBean.setStartMin(minute)
                    }
                }else{
                    if (DateFormat.is24HourFormat(self)){
                        self.reminderBean.setEndHour(hourIndex)
                        self.reminderBean.setEndMin(minute)
                    }else{
                        self.reminderBean.setEndHour(if(period==1){if(hourIndex+1 < 12) hourIndex+13 else hourIndex+1}else{if(hourIndex+1 != 12) hourIndex+1 else 0})
                        self.reminderBean.setEndMin(minute)
                    }
                }
                self.refreshViews()
            }
        }
    }

    /**
     * Kind 21 asks the location helper for a location; every other kind opens this app's details
     * page in the system settings.
     */
    override fun onConfirm() {
        when(kind){
            21->{
                val self = this.target as DeviceScanActivity
                LocationHelper.getInstance().requestLocation(self)
            }
            else->{
                val localIntent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // NEW_TASK lets the settings screen start as its own task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                val self = this.target as MessagePushActivity
                // Builds a "package:" URI from this app's package name, which the details-settings
                // action needs to know which app to show.
                val uri: Uri = Uri.fromParts("package", self.packageName, null)
                localIntent.data = uri
                self.startActivity(localIntent)
            }
        }
    }

    /**
     * Clearing the flag makes any later onTimeSet write the end time until the screen sets the
     * flag again.
     */
    override fun onClose() {
        when(kind){
            20->(this.target as BtWatcherActivity).isStartTimeSelected = false
            24->(this.target as DrinkJLActivity).isSettingStartTime = false
            else->(this.target as LongSitJLActivity).startTimeSelected = false
        }
    }

    /**
     * The picker string must be a plain integer, because toInt throws NumberFormatException on
     * anything else. Kinds 23, 25 and 26 each target their own screen, and any other kind targets
     * a LongSitActivity.
     */
    override fun onValueSelected(data: String) {
        when(kind){
            23->{
                val self = this.target as DrinkActivity
                self.drinkReminder.setRemindDuration(data.toInt())
                self.refreshViews()
            }
            25->{
                val self = this.target as HrWatcherActivity
                self.getHrMonitorBean().setTestDuration(data.toInt())
                self.refreshTimeText()
            }
            26->{
                val self = this.target as HrWatcherJlActivity
                self.getReminderBean().setRemindDuration(data.toInt())
                self.refreshTimeText()
            }
            else->{
                val self = this.target as LongSitActivity
                self.reminderBean.setRemindDuration(data.toInt())
                self.refreshViews()
            }
        }

    }

    /**
     * Null is checked first; the value is then wrapped in a ValueNotification and passed to the
     * consumer held in `target`.
     */
    override fun accept(value: Any?) {
        Checks.requireNonNull(value, "value is null")
        val notification = ValueNotification(value)
        (target as ValueConsumer).accept(notification)
    }

    override fun onSuccess(result: Any?) {
    }

    override fun onCancel() {
    }

    /**
     * These getters serve kind 13 only; any other target fails the cast.
     */
    override fun getClip() = (target as ContentInfo).clip

    override fun getFlags() = (target as ContentInfo).flags

    override fun getWrapped() = target as ContentInfo

    override fun getSource() = (target as ContentInfo).source

    /**
     * Only kind 13 gets the ContentInfoCompat text; other kinds use the default.
     */
    override fun toString(): String {
        when(kind){
            13 -> return "ContentInfoCompat{$target}"
            else -> return super.toString()
        }
    }

    /**
     * All the work runs while holding the session's lock object, so the state read here cannot
     * change under another holder of that lock. Failures in other states do nothing past the first
     * call.
     */
    override fun onFailure(t: Throwable) {
        synchronized((this.target as CaptureSession).a) {
            (this.target as CaptureSession).d.q()
            val ordinal = (this.target as CaptureSession).i.ordinal
            // Only these session states close the session after a failed open.
            val isSessionOpenError = ordinal == 3 || ordinal == 5 || ordinal == 6
            if (isSessionOpenError) {
                // A cancellation in these states is neither logged nor acted on.
                if (t is CancellationException) {
                    // Ignore subsequent cancellation exceptions.
                } else {
                    d6_2.f("CaptureSession", "Opening session with fail " + (this.target as CaptureSession).i, t)
                    (this.target as CaptureSession).d()
                }
            }
        }
    }

    /**
     * Mode 0 decodes all dataCount + ecCount bytes from offset as one codeword. Mode 1 takes only
     * even positions and mode 2 only odd ones, halving both the codeword and the EC count. For
     * example, mode 2 with 10 data and 10 EC bytes reads positions 1, 3 up to 19 into 10 ints and
     * corrects with 5 EC symbols. Corrected data bytes are written back in place, and a decoder
     * failure becomes a ChecksumException.
     */
    @Throws(ChecksumException::class)
    fun decodeBlock(
        bytes: ByteArray?,
        offset: Int,
        dataCount: Int,
        ecCount: Int,
        mode: Int
    ): Int {
        val dataKMax = dataCount + ecCount
        val step = if (mode == 0) 1 else 2
        val dataInts = IntArray(dataKMax / step)
        for (i in 0 until dataKMax) {
            if (mode == 0 || i % 2 == mode - 1) {
                // i / step packs the selected positions densely: in mode 2, positions 1 and 3 land
                // in slots 0 and 1.
                dataInts[i / step] = bytes!![i + offset].toInt() and 0xFF
            }
        }
        return try {
            val corrected: Int = (this.target as ReedSolomonDecoder).decodeWithECCount(dataInts, ecCount / step)
            // Only data positions below dataCount are copied back; error-correction bytes are left
            // as they were.
            for (i in 0 until dataCount) {
                if (mode == 0 || i % 2 == mode - 1) {
                    bytes!![i + offset] = dataInts[i / step].toByte()
                }
            }
            corrected // Number of errors corrected.
        } catch (ignored: ReedSolomonException) {
            throw ChecksumException.getChecksumInstance()
        }
    }

    fun getDeviceConfig(device: BluetoothDevice?): UpgradeResponse? =
        findDeviceEntry(device)?.config

    /** The cached MTU of the device, 0 when nothing is cached. */
    fun getMtu(device: BluetoothDevice?): Int = getDeviceConfig(device)?.mtu ?: 0

    /**
     * A null device or empty address gives null without touching the map, which exists only for
     * kind 10.
     */
    fun findDeviceEntry(device: BluetoothDevice?): DeviceEntry? {
        if (device == null) {
            return null
        }
        val address = device.address
        return if (TextUtils.isEmpty(address)) {
            null
        } else {
            (target as HashMap<String, DeviceEntry?>)[address]
        }
    }

    /**
     * Falls back to 530 when there is no cached config or its MTU is not positive; a cached 247
     * gives 247, and a cached 0 gives 530.
     */
    fun getDeviceMtu(device: BluetoothDevice?): Int {
        val config = getDeviceConfig(device)
        return if (config != null && config.mtu > 0) config.mtu else 530
    }

    /**
     * Reuses the existing entry when there is one, so its config and PHY flag survive; otherwise a
     * fresh entry is stored.
     */
    fun setDeviceFlag(
        device: BluetoothDevice?,
        flag: Boolean
    ) {
        var entry = findDeviceEntry(device)
        if (entry == null) entry = DeviceEntry()
        entry.flag = flag
        putDeviceEntry(device, entry)
    }

    /**
     * A null device returns at once, and an address that fails the adapter's format check is
     * dropped without notice. A null entry is stored as a value, so later lookups return null.
     */
    fun putDeviceEntry(
        device: BluetoothDevice?,
        entry: DeviceEntry?
    ) {
        val addr = device?.address ?: return
        if (BluetoothAdapter.checkBluetoothAddress(addr)) {
            (target as HashMap<String, DeviceEntry?>)[addr] = entry
        }
    }

    /**
     * PHY change counts as supported only when the config is non-null and its flag equals 1. A
     * null config clears the stored config and sets support to false, while any other entry fields
     * are kept.
     */
    fun updateDeviceConfig(
        device: BluetoothDevice?,
        config: UpgradeResponse?
    ) {
        val supportPhyChange = config?.phyChangeFlag == 1

        var entry = findDeviceEntry(device)
        if (entry == null) {
            entry = DeviceEntry()
        }
        entry.config = config
        entry.supportPhyChange = supportPhyChange
        putDeviceEntry(device, entry)
    }


    /**
     * Appends each chunk to the buffer's stream and returns true once the collected size equals
     * the expected length. Chunk 0 is the header: `target` takes the length parsed from it, and
     * the method returns true at once when that chunk is null or cannot be parsed. Later chunks
     * need `target` to already hold that Int. For example, an expected 40 bytes in 20-byte chunks
     * returns false, then true.
     */
    fun writeResponseChunk(
        buffer: ResponseBuffer?,
        data: ByteArray?,
        index: Int
    ): Boolean {
        val bos = buffer!!.stream as ByteArrayOutputStream
        if (data != null) {
            val available = data.size
            val toRead = min(data.size, available)
            if (toRead >= 0) {
                bos.write(data, 0, toRead)
            }
        }

        // If we've just completed the header packet,
        // extract the expected packet length from the header.
        if (index == 0) {
            if (data == null) {
                return true
            }
            try {
                this.target = McuMgrResponse.getExpectedLength(McuMgrScheme.BLE, data)
            } catch (e: IOException) {
                return true
            }
        }

        return bos.size() == this.target as Int
    }

    /**
     * Acts only when the session in `target` is the current one and has no transfer yet, so
     * repeated calls do not start a second transfer.
     */
    fun startOtaChannel() {
        val client = target as OtaSession

        if (OtaSessionManager.current === client) {
            l6_2.b(l6_2.d, arrayOf<Any>("TlOta", "channel ready"))
            if (client.transfer == null && OtaSessionManager.current === client) {
                val firmwareData = client.data
                if (firmwareData == null) {
                    // With no firmware bytes to send, the session is aborted with code 8451 before
                    // anything is built.
                    OtaSessionManager.abort(client, 8451)
                    return
                }
                try {
                    val tlOtaManager = TaskQueue(28)
                    client.transfer = tlOtaManager
                    // The callback and pending handler are attached before prepare so they exist
                    // when the queue starts work.
                    tlOtaManager.callback = SessionCallback(7, client, tlOtaManager)
                    tlOtaManager.pending = SessionHandler(28, client, tlOtaManager)
                    tlOtaManager.prepare(firmwareData)
                    // The firmware reference is dropped once prepare has taken it.
                    client.data = null
                    val timeoutTask = TimeoutTask(client, 0)
                    client.timeoutTask = timeoutTask
                    // The timeout is posted before the query, so the TimeoutTask runs if nothing
                    // cancels it within 30000 ms.
                    OtaSessionManager.mainHandler.postDelayed(timeoutTask, 30000L)
                    val transport = tlOtaManager.transfer as OtaTransfer
                    // Fails with a NullPointerException when the transport has no connection.
                    transport.host.pending!!
                    transport.sendQuery()
                } catch (e: Exception) {
                    l6_2.b(l6_2.d, arrayOf<Any>("TlOta", "prepare_failed " + e.javaClass.simpleName))
                    OtaSessionManager.abort(client, 8451)
                }
            }
        }
    }

    override fun onTimeSelectChanged() = parseAndApplyDate()

    /**
     * Parses the wheel's time string with the shared format and stores it as the selected date on
     * the activity behind the dialog's listener, which must be a SelectActivityTimeListener. If
     * parsing fails, the stack trace is printed and the date is left unchanged.
     */
    fun parseAndApplyDate() {
        val helper = target as PickerDialog

        try {
            val parsedDate: Date? = WheelHolder.DATE_FORMAT.parse(helper.wheelHolder.getTime())
            val callback = helper.config.listener as app.callback5.SelectActivityTimeListener
            callback.activity.selectedDate = parsedDate!!
        } catch (parseException: ParseException) {
            parseException.printStackTrace()
        }
    }
}
