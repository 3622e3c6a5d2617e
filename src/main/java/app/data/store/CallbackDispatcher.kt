/*
 * Routes callbacks from several screens to the right settings code, using the fixed `type` to
 * choose what to do and casting `owner` to the matching activity, presenter or holder. Most
 * branches copy UI state into a settings bean and hand it to a presenter. Where they talk to the
 * device directly, they either send a BLE command built from the bean or, when disconnected, call
 * BleResultHelper.notifyFlag7 with that command's byte. Other callbacks handle permission prompts,
 * back navigation, time-picker results and teardown after a failed session. The constructor's type
 * and owner never change afterwards, so every callback depends on them being a consistent pair.
 */
package app.data.store

import accessibility.NodeInfoWrapper as NodeInfo
import accessibility.NodeProviderDelegate
import android.os.Bundle
import android.support.v4.media.session.f_2
import android.text.format.DateFormat
import androidx.camera.core.impl.g0_2
import app.ble.RingBleDataManager
import app.core.o0_2
import a0.d_2 as IndexedCallback
import app.config.ByteUtils
import app.config.AppConfig
import com.example.blesdk.bean.function.AddressBookBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.AlarmJLActivity
import com.example.test.ui.device.activity.BoWatcherActivity
import com.example.test.ui.device.activity.BtWatcherActivity
import com.example.test.ui.device.activity.ContactJLActivity
import com.example.test.ui.device.activity.CustomDialActivity
import com.example.test.ui.device.activity.DeviceScanActivity
import com.example.test.ui.device.activity.DialDetailActivity
import com.example.test.ui.device.activity.DrinkActivity
import com.example.test.ui.device.activity.DrinkJLActivity
import com.example.test.ui.device.activity.HrWatcherActivity
import com.example.test.ui.device.activity.HrWatcherJlActivity
import com.example.test.ui.device.activity.LongSitActivity
import com.example.test.ui.device.activity.LongSitJLActivity
import com.example.test.ui.device.activity.MessagePushActivity
import com.example.test.ui.device.activity.MoreActivity
import com.example.test.ui.device.activity.NoDisturbActivity
import com.example.test.ui.device.activity.QrCodeDetailActivity
import com.example.test.ui.device.activity.RingMessagePushActivity
import com.example.test.ui.device.activity.ScanQrCodeActivity
import com.example.test.ui.device.activity.ScanQrMlActivity
import com.example.test.ui.device.activity.ScreenLedLevelActivity
import com.example.test.ui.device.activity.ScreenLightActivity
import com.example.test.ui.device.activity.VaperPowerActivity
import com.example.test.ui.device.activity.WashHandActivity
import com.example.test.ui.device.activity.WomenHealthActivity
import com.example.test.utils.AppUtils
import com.google.android.gms.internal.mlkit_vision_barcode.n1_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import clock.SystemTimeSource
import timing.ClockSource
import app.mvp.base.BasePresenter
import databinding.CustomDialBinding
import app.binding2.DrinkActivityBinding
import databinding.HrWatcherBinding
import app.binding2.LongSitBinding
import databinding.ActivityNoDisturbBinding
import app.binding2.WashHandBinding
import inject.InstanceProvider as InstanceSource
import app.callback4.TimeSetListener
import app.callback4.CancelableCallback
import app.callback4.ValueCallback
import com.google.common.util.concurrent.FutureCallback
import inject.EmptyProvider
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import app.data.store.EventStoreConfig
import reminder.DrinkWatcherPresenter
import reminder.ScreenLedLightPresenter as JlLedLevelPresenter
import kotlin.math.min
import permission.PermissionRequest
import listener.TitleListener
import app.device.presenter.ContactPresenter
import app.device.presenter.ContactPresenterCallback as ContactTransferCallback
import app.device.presenter.CustomDialPresenter
import app.device.presenter.DrinkPresenter
import app.device.presenter.HrWatcherJlPresenter
import app.device.presenter.HrWatcherPresenter
import app.device.presenter.SettingActionDispatcher as IndexedAction
import app.device.presenter.ScreenLedLightPresenter as LedLevelPresenter
import app.device.presenter.SedentaryPresenter as LongSitPresenter
import com.example.test.presenter.device.MorePresenter
import app.device.presenter.NoDisturbPresenter
import app.device.presenter.ContactSettingHandler as PresenterCallback
import app.device.presenter.VaperPowerPresenter
import app.device.presenter.WashHandPresenter
import provider.ScopedProvider
import eventstore.SqlEventStorage
import eventstore.EventDbHelper
import app.ble3.BleGattManager
import app.ble3.FileTransferService
import view.ContactView
import presenter.ReminderView

/**
 * Each interface method has its own `when` over `type`, and its final `else` catches every value
 * not listed. A type meant for one screen therefore sends other callbacks to that method's default
 * class, and an owner of the wrong class fails with ClassCastException at the first cast. For
 * example, type 6 is handled by onValueSelected but falls into the WashHandActivity branch of
 * onBackClick.
 */
class CallbackDispatcher : ScopedProvider, FutureCallback<Void?>, TitleListener, TimeSetListener, ValueCallback, CancelableCallback {
    /** Selects which screen or helper this instance serves. */
    val type: Int
    /** The object whose methods are invoked. */
    val owner: Any?

    constructor(owner: Any?, type: Int) {
        // Stores the pair exactly as given. Nothing checks that the owner's class matches what the
        // callbacks will cast it to for this type.
        this.type = type
        this.owner = owner
    }

    /**
     * Type 29 gets EmptyProvider.INSTANCE as owner. Every other type gets a NodeProviderDelegate
     * built around this dispatcher.
     */
    constructor(type: Int) {
        // Type is assigned before owner, so it is already set when `this` is handed to
        // NodeProviderDelegate while construction is still running.
        this.type = type
        this.owner = if (type == 29) {
            EmptyProvider.INSTANCE
        } else {
            NodeProviderDelegate(this)
        }
    }

    /**
     * Session-failure teardown, which requires an o0_2 owner. The steps run in order: release
     * entries in `k` under lock `a`, call `u.h()` outside that lock, notify the repository, then
     * drop the owner from the repository's set under lock `b`.
     */
    override fun onFailure(t: Throwable) {
        val owner = owner as o0_2
        synchronized(owner.a) {
            val sub = owner.k
            if (sub != null) {
                // Calls `b()` on every entry. The unchecked List<g0_2> cast throws if `k` holds
                // some other type.
                for (s in sub as List<g0_2>) s.b()
                // Clearing `k` makes a repeated failure skip the loop instead of releasing the
                // same entries twice.
                owner.k = null
            }
        }
        owner.u.h()
        val repository = owner.repository
        repository.onSessionFailed(owner)
        // Removing an owner that is no longer in the LinkedHashSet does nothing, so a duplicate
        // failure leaves the set unchanged.
        synchronized(repository.b) {
            (repository.d as LinkedHashSet<Any?>).remove(owner)
        }
    }

    /**
     * Parses the picked string as an int before changing any bean, so a non-numeric value throws
     * NumberFormatException and nothing is modified. For example, "30" becomes 30. Only type 6
     * targets BtWatcherActivity; every other type is treated as WomenHealthActivity.
     */
    override fun onValueSelected(s: String) {
        when (type) {
            6 -> {
                val activity = owner as BtWatcherActivity
                activity.drinkReminder.setRemindDuration(Integer.parseInt(s))
                activity.refreshViews()
            }
            else -> {
                val activity = owner as WomenHealthActivity
                activity.healthBean.setMensDays(Integer.parseInt(s))
                activity.updateViews()
            }
        }
    }

    /**
     * Returns null for every slot number.
     */
    fun provideSlot(slotProvider: Int): NodeInfo? = null

    /**
     * Handles the positive button of a confirmation dialog; what confirming does depends on the
     * type.
     */
    override fun onConfirm() {
        when (type) {
            8 -> {
                // Resets the custom dial: colour "", up type 1, down type 8, position 0. It then
                // clears the URL and progress and sets the alpha seekbar to 100.
                val activity = owner as CustomDialActivity
                activity.getCustomDialInfo().setColor("")
                activity.getCustomDialInfo().setTimeUpType(1)
                activity.getCustomDialInfo().setTimeDownType(8)
                activity.getCustomDialInfo().setTimePosition(0)
                activity.refreshDialPreview()
                activity.customDialUrl = ""
                val binding = activity.binding
                binding.progressBtn.setCanPress(false)
                activity.startProgress = 0.0f
                activity.refreshColorViews()
                binding.coverAlphaSeekbar.setProgress(100)
                (activity.getPresenter() as CustomDialPresenter).saveCustomDial(activity.customDialUrl, true, activity.startProgress, activity.getCustomDialInfo())
            }
            9 -> {
                // Requests the same five Bluetooth and location permissions as types 22 and the
                // default. Only the IndexedCallback index differs between them: 4 here, then 5 and
                // 8.
                val permissionRequest = PermissionRequest(owner as DeviceScanActivity)
                permissionRequest.permissions(listOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"))
                permissionRequest.request(IndexedCallback(4))
            }
            17 -> AppUtils.jumpToSettings(owner as MessagePushActivity)
            18 -> {
                // The power-off confirmation: as MoreActivity's own listener does, it only marks the
                // shutdown as pending; the next finished sync sends it.
                val activity = owner as MoreActivity
                activity.currentSyncStep = activity.EXPECTED_STEP_POWER_OFF
            }
            21 -> AppUtils.jumpToSettings(owner as RingMessagePushActivity)
            22 -> {
                val permissionRequest = PermissionRequest(owner as ScanQrCodeActivity)
                permissionRequest.permissions(listOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"))
                permissionRequest.request(IndexedCallback(5))
            }
            else -> {
                // The default branch builds its request from the application context, not from the
                // activity itself.
                val permissionRequest = PermissionRequest((owner as ScanQrMlActivity).applicationContext)
                permissionRequest.permissions(listOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"))
                permissionRequest.request(IndexedCallback(8))
            }
        }
    }

    /**
     * Returns null for every provider number.
     */
    fun provideFallback(fallbackProvider: Int): NodeInfo? = null

    /**
     * Never handles the bundle; it always reports false.
     */
    fun handleBundle(singletonId: Int, flags: Int, cleanupReason: Bundle?): Boolean = false

    /**
     * Handles the title bar's right button. Types 4, 10 and 20 do nothing. The other branches copy
     * switch state into their bean and then either hand it to a presenter or send a device command
     * themselves.
     */
    override fun onRightClick() {
        when (type) {
            4 -> return
            7 -> {
                val owner = owner as ContactJLActivity
                val file = File(f_2.k(owner.filesDir, "/contact"))
                if (!file.exists()) file.mkdir()
                val contactFilePath = f_2.n(file.getAbsolutePath(), "/contact.txt")
                val sPrefStore = owner.getPresenter() as ContactPresenter
                val list = owner.contactList
                val contacts = sPrefStore.contacts
                val view = sPrefStore.view
                // A non-empty list rebuilds the contact file and transfers it. An empty list
                // instead sends a command with byte -98 and an empty payload.
                if (list.size > 0) {
                    (view as XXBaseActivity<*, *>).showLoading()
                    contacts.clear()
                    for (parseContact in list) {
                        val addressBookBean = AddressBookBean()
                        addressBookBean.setContactName(parseContact.getContactName())
                        // A null or empty value becomes "00"; otherwise spaces are removed, so
                        // "138 0013" is stored as "1380013". Note that the number comes from
                        // getContactType.
                        addressBookBean.setContactNum(if (parseContact.getContactType() == null || parseContact.getContactType().length == 0) "00" else parseContact.getContactType().replace(" ", ""))
                        contacts.add(addressBookBean)
                    }
                    val contactFile = File(contactFilePath)
                    // Any file left from an earlier save is deleted before the new records are
                    // written.
                    if (contactFile.exists()) contactFile.delete()
                    try {
                        // `use` closes the stream even if a write throws. Only
                        // FileNotFoundException is caught here, so other IOExceptions propagate
                        // out of onRightClick.
                        FileOutputStream(contactFilePath).use { fileOutputStream ->
                            for (addressBook in contacts) {
                                val nameBytes = ByteUtils.stringToUtf8Bytes(addressBook.getContactName())
                                val numberBytes = addressBook.getContactNum().toByteArray(Charsets.UTF_8)
                                // Each 40-byte record: name in bytes 0..23, number in bytes 24..39
                                val record = ByteArray(40)
                                // Long values are cut to the field size and short ones leave zero
                                // bytes behind them. A 30-byte name keeps its first 24 bytes,
                                // which can split a multi-byte UTF-8 character. An 11-digit number
                                // fills bytes 24..34 and leaves 35..39 at zero.
                                val nameLength = min(nameBytes.size, 24)
                                val numberLength = min(numberBytes.size, 16)
                                System.arraycopy(nameBytes, 0, record, 0, nameLength)
                                System.arraycopy(numberBytes, 0, record, 24, numberLength)
                                fileOutputStream.write(record)
                            }
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        // After this failure, execution still continues to the listener
                        // registration and transfer steps below.
                        l6_2.b(l6_2.d, arrayOf<Any>("ContactPresenter", "通讯录文件生成失败，" + e.message))
                    }
                    val deviceStatus = sPrefStore.transferCallback as ContactTransferCallback
                    val transferService = FileTransferService.getInstance()
                    val listeners = transferService.listeners
                    // The callback is added only if it is not already registered, so repeated
                    // saves do not add it twice. It is held through a WeakReference, which does
                    // not by itself keep the callback alive.
                    if (!transferService.hasListener(deviceStatus)) {
                        listeners.add(WeakReference(deviceStatus))
                    }
                    if (!BleGattManager.getInstance().isConnected) {
                        // When disconnected, no transfer starts; onFileTransfer is called directly
                        // with true and an empty array.
                        FileTransferService.getInstance().onFileTransfer(true, ByteArray(0))
                        return
                    } else if (!contactFilePath.isEmpty()) {
                        // A transfer starts only when the path string is non-empty; 8 is passed as
                        // the first argument.
                        FileTransferService.getInstance().startTransfer(8, contactFilePath, "")
                        return
                    } else {
                        return
                    }
                } else {
                    if (!BleGattManager.getInstance().isConnected) {
                        // When disconnected, notifyFlag7 receives the same -98 byte that the
                        // connected branch sends as the command.
                        BleResultHelper.getInstance().notifyFlag7((-98).toByte())
                    } else {
                        val sender = CommandQueue.getInstance()
                        l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getDeleteContactCmdJL"))
                        sender.sendCommand((-98).toByte(), ByteArray(0))
                    }
                    // The contact list is cleared whatever the connection state, then
                    // subscribeData runs on the empty list with IndexedAction(7) and a
                    // ContactSettingHandler bound to this presenter.
                    contacts.clear()
                    BasePresenter.subscribeData(contacts, IndexedAction(7), PresenterCallback(sPrefStore, 0))
                    (view as ContactView).hideProgress()
                    return
                }
            }
            10 -> return
            11 -> {
                val owner = owner as DrinkActivity
                // Types 11, 12, 15 and 16 only copy the switch state into the reminder and call
                // setReminder; anything sent to the device happens inside the presenter.
                owner.drinkReminder.setOpen((owner.bindingLazy.value as DrinkActivityBinding).drinkAvView.getItemOpen())
                (owner.getPresenter() as DrinkPresenter).setReminder(owner.drinkReminder)
                return
            }
            12 -> {
                val owner = owner as DrinkJLActivity
                owner.getReminderBean().setOpen((owner.bindingLazy.value as DrinkActivityBinding).drinkAvView.getItemOpen())
                (owner.getPresenter() as DrinkPresenter).setReminder(owner.getReminderBean())
                return
            }
            13 -> {
                val owner = owner as HrWatcherActivity
                owner.getHrMonitorBean().setOpen((owner.bindingLazy.value as HrWatcherBinding).hrMonitorAv.getItemOpen())
                val viewModel = owner.getPresenter() as HrWatcherPresenter
                val hrBean = owner.getHrMonitorBean()
                // The bean is stored on the presenter before the connection check, so the
                // presenter holds it even when notifyFlag7 reports failure.
                viewModel.hrMonitor = hrBean
                (viewModel.view as XXBaseActivity<*, *>).showLoading()
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7(43.toByte())
                    return
                } else {
                    val sender = CommandHandler.getInstance()
                    l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getHrMonitorCmd $hrBean"))
                    val open = if (hrBean.isOpen()) 1 else 0
                    val duration = ByteUtils.intToBytes(hrBean.getTestDuration(), 2)
                    // Sends a 7-byte payload: open flag, a 2-byte test duration, start hour, start
                    // minute, end hour, end minute. `and 0xff` keeps the low byte, so 23 stays 23
                    // and 300 becomes 44.
                    sender.sendCommand(
                        43.toByte(),
                        byteArrayOf(
                            open.toByte(), duration[0], duration[1], (hrBean.getStartHour() and 0xff).toByte(),
                            (hrBean.getStartMin() and 0xff).toByte(), (hrBean.getEndHour() and 0xff).toByte(),
                            (hrBean.getEndMin() and 0xff).toByte()
                        )
                    )
                    return
                }
            }
            14 -> {
                val owner = owner as HrWatcherJlActivity
                // Type 14 reads the switch from WashHandBinding's washHandAv while its owner is
                // HrWatcherJlActivity.
                owner.getReminderBean().setOpen((owner.bindingLazy.value as WashHandBinding).washHandAv.getItemOpen())
                val viewModel = owner.getPresenter() as HrWatcherJlPresenter
                val reminderBean = owner.getReminderBean()
                // When HrWatcherJlPresenter.isConnected() is true, the lazily created
                // DrinkWatcherPresenter receives the bean and the data goes out through
                // RingBleDataManager with an acknowledged update. Otherwise the bean is stored on
                // this presenter and passed to w6_2.I.
                if (HrWatcherJlPresenter.isConnected()) {
                    val viewModel2 = viewModel.lazyDelegate.value as DrinkWatcherPresenter
                    viewModel2.reminder = reminderBean
                    (viewModel2.view as ReminderView).showProgress()
                    RingBleDataManager.send(BleKey.BLE_KEY_HR_MONITORING, BleKeyFlag.UPDATE, n1_2.a(reminderBean), SendDataType.SET_ACK)
                } else {
                    viewModel.drinkReminderBean = reminderBean
                    (viewModel.view as ReminderView).showProgress()
                    w6_2.I(reminderBean)
                }
                return
            }
            15 -> {
                val owner = owner as LongSitActivity
                owner.reminderBean.setOpen((owner.bindingLazy.value as LongSitBinding).longSitAv.getItemOpen())
                (owner.getPresenter() as LongSitPresenter).setReminder(owner.reminderBean)
                return
            }
            16 -> {
                val owner = owner as LongSitJLActivity
                owner.reminderBean.setOpen((owner.bindingLazy.value as LongSitBinding).longSitAv.getItemOpen())
                (owner.getPresenter() as LongSitPresenter).setReminder(owner.reminderBean)
                return
            }
            19 -> {
                val owner = owner as NoDisturbActivity
                val dndModelBean = owner.dateModel
                val binding = owner.bindingLazy
                // Both switches are read into dateModel before the presenter gets it, so the open
                // flag and the all-day flag are sent together.
                dndModelBean.setOpen((binding.value as ActivityNoDisturbBinding).dndAv.getItemOpen())
                owner.dateModel.setAllDay((binding.value as ActivityNoDisturbBinding).allDayDndAv.getItemOpen())
                val viewModel = owner.getPresenter() as NoDisturbPresenter
                val dndBean = owner.dateModel
                viewModel.dndModel = dndBean
                (viewModel.view as XXBaseActivity<*, *>).showLoading()
                // JL devices use command -25 with a 19-byte frame; other devices use command 44
                // with 6 bytes. In each case notifyFlag7 uses the byte of the command that would
                // have been sent.
                if (AppConfig.isJlDevice) {
                    if (!BleGattManager.getInstance().isConnected) {
                        BleResultHelper.getInstance().notifyFlag7((-25).toByte())
                        return
                    } else {
                        val sender = CommandQueue.getInstance()
                        l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "" + dndBean))
                        val bytes = ByteArray(19)
                        // Bytes 0..2 are fixed at 2, 10, 0. For example, DND on, not all day, from
                        // 22:00 to 07:30 gives 2,10,0,1,0,22,0,7,30 followed by ten zeros.
                        bytes[0] = 2
                        bytes[1] = 10
                        bytes[2] = 0
                        bytes[3] = (if (dndBean.isOpen()) 1 else 0).toByte()
                        bytes[4] = (if (dndBean.isAllDay()) 1 else 0).toByte()
                        bytes[5] = (dndBean.getStartHour() and 0xff).toByte()
                        bytes[6] = (dndBean.getStartMin() and 0xff).toByte()
                        bytes[7] = (dndBean.getEndHour() and 0xff).toByte()
                        bytes[8] = (dndBean.getEndMin() and 0xff).toByte()
                        // Bytes 9..18 are padding that keeps the frame at 19 bytes. The new array
                        // already holds zeros there.
                        for (index in 9 until 19) {
                            bytes[index] = 0
                        }
                        sender.sendCommand((-25).toByte(), bytes)
                        return
                    }
                } else if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7(44.toByte())
                    return
                } else {
                    val sender = CommandHandler.getInstance()
                    l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getDndCmd $dndBean"))
                    val open = if (dndBean.isOpen()) 1 else 0
                    val allDay = if (dndBean.isAllDay()) 1 else 0
                    // The same fields as the JL frame but without the header or padding. The
                    // earlier example gives 1,0,22,0,7,30.
                    sender.sendCommand(
                        44.toByte(),
                        byteArrayOf(
                            open.toByte(), allDay.toByte(), (dndBean.getStartHour() and 0xff).toByte(),
                            (dndBean.getStartMin() and 0xff).toByte(), (dndBean.getEndHour() and 0xff).toByte(),
                            (dndBean.getEndMin() and 0xff).toByte()
                        )
                    )
                    return
                }
            }
            20 -> return
            24 -> {
                val owner = owner as ScreenLedLevelActivity
                val viewModel = owner.getPresenter() as LedLevelPresenter
                val brightScreenLedBean = owner.ledSetting
                // When LedLevelPresenter.isLedEnabled() is true, the JL presenter receives the
                // bean and a 2-byte [open, level] payload goes out through RingBleDataManager. It
                // returns before ledBean is set on this screen's own presenter.
                if (LedLevelPresenter.isLedEnabled()) {
                    val viewModel2 = viewModel.ledDelegate.value as JlLedLevelPresenter
                    viewModel2.brightScreenLed = brightScreenLedBean
                    (viewModel2.view as XXBaseActivity<*, *>).showLoading()
                    val connector = RingBleDataManager
                    val key = BleKey.BLE_KEY_RING_LED_LIGHT
                    val flag = BleKeyFlag.UPDATE
                    l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getLedLevelWCmdJL " + brightScreenLedBean.isOpen()))
                    connector.send(
                        key,
                        flag,
                        byteArrayOf((if (brightScreenLedBean.isOpen()) 1 else 0).toByte(), brightScreenLedBean.getLcdLevel().toByte()),
                        SendDataType.SET_ACK
                    )
                    return
                }
                viewModel.ledBean = brightScreenLedBean
                (viewModel.view as XXBaseActivity<*, *>).showLoading()
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7(24.toByte())
                    return
                } else {
                    val sender = CommandQueue.getInstance()
                    l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getLedLevelWCmdJL " + brightScreenLedBean.isOpen()))
                    // The non-JL frame prefixes the same two values with 2, 102, 0. Open with
                    // level 3 gives 2,102,0,1,3.
                    sender.sendCommand(
                        24.toByte(),
                        byteArrayOf(2, 102, 0, (if (brightScreenLedBean.isOpen()) 1 else 0).toByte(), brightScreenLedBean.getLcdLevel().toByte())
                    )
                    return
                }
            }
            26 -> {
                val owner = owner as VaperPowerActivity
                val viewModel = owner.getPresenter() as VaperPowerPresenter
                val vaperPowerBean = owner.vaperPowerBean
                // The bean is stored on the presenter before the connection check, and command
                // -108 carries an empty payload. getPowerLevel is only used to build the string
                // passed to l6_2.b.
                viewModel.vaperPowerBean = vaperPowerBean
                (viewModel.view as XXBaseActivity<*, *>).showLoading()
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7((-108).toByte())
                    return
                } else {
                    val sender = CommandQueue.getInstance()
                    val powerLevel = vaperPowerBean.getPowerLevel()
                    l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", SqlExecutor.concat(powerLevel, "getVaperPowerWCmdJL ")))
                    sender.sendCommand((-108).toByte(), ByteArray(0))
                    return
                }
            }
            else -> {
                // Every type not listed above lands here, and the owner must be a
                // WashHandActivity.
                val owner = owner as WashHandActivity
                owner.reminderBean.setOpen((owner.bindingLazy.value as WashHandBinding).washHandAv.getItemOpen())
                val viewModel = owner.getPresenter() as WashHandPresenter
                val reminderBean = owner.reminderBean
                viewModel.reminderBean = reminderBean
                (viewModel.view as ReminderView).showProgress()
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7((-55).toByte())
                    return
                } else {
                    val sender = CommandQueue.getInstance()
                    l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getWashHandReminderWCmdJL $reminderBean"))
                    // Open flag followed by the repeat days, written as a bit string
                    val repeatBits = "" + (if (reminderBean.isOpen()) 1 else 0) + reminderBean.getRepeatModel()[0].toByte() +
                        reminderBean.getRepeatModel()[6].toByte() + reminderBean.getRepeatModel()[5].toByte() +
                        reminderBean.getRepeatModel()[4].toByte() + reminderBean.getRepeatModel()[3].toByte() +
                        reminderBean.getRepeatModel()[2].toByte() + reminderBean.getRepeatModel()[1].toByte()
                    // The payload is 2, 38, 0, then the repeat byte, start hour, start minute, end
                    // hour, end minute and reminder duration. The duration keeps only its low
                    // byte, so 90 stays 90.
                    sender.sendCommand(
                        (-55).toByte(),
                        byteArrayOf(
                            2, 38, 0,
                            ByteUtils.binaryStringToByte(repeatBits),
                            (reminderBean.getStartHour() and 0xff).toByte(), (reminderBean.getStartMin() and 0xff).toByte(),
                            (reminderBean.getEndHour() and 0xff).toByte(), (reminderBean.getEndMin() and 0xff).toByte(),
                            (reminderBean.getRemindDuration() and 0xff).toByte()
                        )
                    )
                    return
                }
            }
        }
    }

    /**
     * The owner's flag decides whether the picked time is the start or the end. In 24-hour format
     * the picker values are stored unchanged. Otherwise the hour is recomputed from `view`, and
     * only type 5 targets BoWatcherActivity.
     */
    override fun onTimeSet(view: Int, hourOfDay: Int, minute: Int) {
        when (type) {
            5 -> {
                val owner = owner as BoWatcherActivity
                if (owner.isPickingStartTime) {
                    if (DateFormat.is24HourFormat(owner)) {
                        owner.getDrinkReminder().setStartHour(hourOfDay)
                        owner.getDrinkReminder().setStartMin(minute)
                    } else {
                        val startHour = hourOfDay + 1
                        // With view 1, hour 2 gives 3, which is below 12, so it becomes 15; hour
                        // 11 gives 12, which stays 12. With any other view, hour 0 gives 1 and
                        // hour 11 gives 12, which becomes 0.
                        val is24HourFormat = if (view == 1) if (startHour < 12) hourOfDay + 13 else startHour else if (startHour != 12) startHour else 0
                        owner.getDrinkReminder().setStartHour(is24HourFormat)
                        owner.getDrinkReminder().setStartMin(minute)
                    }
                } else if (DateFormat.is24HourFormat(owner)) {
                    owner.getDrinkReminder().setEndHour(hourOfDay)
                    owner.getDrinkReminder().setEndMin(minute)
                } else {
                    val endHour = hourOfDay + 1
                    // Same mapping as the start hour: with view 1, hour 5 becomes 18; with view 0,
                    // hour 11 becomes 0.
                    val is24HourFormat2 = if (view == 1) if (endHour < 12) hourOfDay + 13 else endHour else if (endHour != 12) endHour else 0
                    owner.getDrinkReminder().setEndHour(is24HourFormat2)
                    owner.getDrinkReminder().setEndMin(minute)
                }
                // Refreshes the views once, after either the start or the end has been written.
                owner.refreshViews()
            }
            else -> {
                val owner = owner as ScreenLightActivity
                if (owner.startSelected) {
                    if (DateFormat.is24HourFormat(owner)) {
                        owner.getBrightScreenBean().setStartHour(hourOfDay)
                        owner.getBrightScreenBean().setStartMin(minute)
                    } else {
                        val startHour = hourOfDay + 1
                        // Same hour mapping as type 5, applied to the bright-screen start time.
                        val is24HourFormat = if (view == 1) if (startHour < 12) hourOfDay + 13 else startHour else if (startHour != 12) startHour else 0
                        owner.getBrightScreenBean().setStartHour(is24HourFormat)
                        owner.getBrightScreenBean().setStartMin(minute)
                    }
                } else if (DateFormat.is24HourFormat(owner)) {
                    owner.getBrightScreenBean().setEndHour(hourOfDay)
                    owner.getBrightScreenBean().setEndMin(minute)
                } else {
                    val startHour = hourOfDay + 1
                    // Same mapping for the end time. The name startHour is reused here but holds
                    // the end hour.
                    val is24HourFormat = if (view == 1) if (startHour < 12) hourOfDay + 13 else startHour else if (startHour != 12) startHour else 0
                    owner.getBrightScreenBean().setEndHour(is24HourFormat)
                    owner.getBrightScreenBean().setEndMin(minute)
                }
                owner.refreshTimeText()
            }
        }
    }

    /**
     * Builds a new SqlEventStorage on every call, using the helper from the owner's get(). This
     * requires an InstanceSource owner, otherwise the cast throws ClassCastException.
     */
    override fun invoke(): Any {
        return SqlEventStorage(SystemTimeSource(), ClockSource(18), EventStoreConfig.DEFAULT, (owner as InstanceSource<*>).get() as EventDbHelper)
    }

    /**
     * Cancelling changes nothing for either type. The start/end flag is reset only in onClose.
     */
    override fun onCancel() {
        when (type) {
            5 -> Unit
            else -> Unit
        }
    }

    /**
     * Resets the start flag, so a later onTimeSet writes the end time unless the flag is set again
     * first.
     */
    override fun onClose() {
        when (type) {
            5 -> (owner as BoWatcherActivity).isPickingStartTime = false
            else -> (owner as ScreenLightActivity).startSelected = false
        }
    }

    /**
     * A successful result needs no action; only onFailure does any work.
     */
    override fun onSuccess(result: Void?) {
    }

    /**
     * Forwards the title bar's back button to the owner's onBackPressed. Any type not listed is
     * cast to WashHandActivity.
     */
    override fun onBackClick() {
        when (type) {
            4 -> (owner as AlarmJLActivity).onBackPressed()
            7 -> (owner as ContactJLActivity).onBackPressed()
            10 -> (owner as DialDetailActivity).onBackPressed()
            11 -> (owner as DrinkActivity).onBackPressed()
            12 -> (owner as DrinkJLActivity).onBackPressed()
            13 -> (owner as HrWatcherActivity).onBackPressed()
            14 -> (owner as HrWatcherJlActivity).onBackPressed()
            15 -> (owner as LongSitActivity).onBackPressed()
            16 -> (owner as LongSitJLActivity).onBackPressed()
            19 -> (owner as NoDisturbActivity).onBackPressed()
            20 -> (owner as QrCodeDetailActivity).onBackPressed()
            24 -> (owner as ScreenLedLevelActivity).onBackPressed()
            26 -> (owner as VaperPowerActivity).onBackPressed()
            else -> (owner as WashHandActivity).onBackPressed()
        }
    }
}
