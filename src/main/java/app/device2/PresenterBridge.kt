/*
 * Routes callbacks from several screens and device flows to one target object, with the
 * constructor's kind choosing which cast and branch each callback takes. Date pickers on the step
 * statistics screen start chart loads. Blood sugar, oxygen and heart rate presenters get loading,
 * progress and result updates. A BleManager target drives the upgrade status polling step, title
 * bars send back and right-button actions to the owning activity, and a permission dialog starts
 * scan permission requests. No state is kept besides target and kind, so every method assumes
 * target already has the type its kind implies and otherwise fails with a ClassCastException;
 * target is a var, so kind 18 can receive its object after construction.
 */
package app.device2

import androidx.recyclerview.widget.x_2

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.PersonBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.network.bean.SwitchBean
import com.example.test.R
import com.example.test.XXApplication
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.DebugActivity
import com.example.test.ui.mine.activity.LoginActivity
import com.example.test.ui.mine.activity.MyQrCodeActivity
import com.example.test.ui.mine.activity.PersonalJLActivity
import com.example.test.ui.mine.activity.RingContactActivity
import com.example.test.ui.mine.activity.SelectActivity
import com.example.test.ui.mine.activity.WebContentActivity
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.db_2
import app.sync.RingSyncService
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.belsara.xkllmagent.asr.SqlExecutor

import app.sync.DeviceConnectService
import app.sync.SyncService

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URLConnection
import java.nio.ByteBuffer
import java.util.Calendar

import app.binding2.FragmentMainBinding

import app.ui.listener.MultiTypeListener

import app.device.presenter.ChartDataTask

import app.presenter2.ChartDataLoader
import app.presenter2.StepChartCallback
import app.presenter2.ScreenPresenterD

import listener.SelectListener
import app.callback4.CancelableCallback
import listener.DateSelectListener
import listener.TitleListener
import loader.Loader
import app.dispatch3.ActionDispatcher
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.UriLoader
import app.ble2.BleResultHelper
import app.ble.RingBleDataManager
import bluetooth.HealthMonitorCallback
import app.ble.ReplyHandler
import app.ble.BleResultCallback
import sync.SyncProgress
import com.google.common.util.concurrent.FutureCallback
import transfer.FileTransferListener
import app.presenter2.BloodSugarStatisticsPresenter
import app.health.measure.OxygenMeasurer
import app.health.measure.HeartRateMeasurer
import contract.BloodSugarView
import app.ui.contract.BoChartView
import app.ui.contract.HeartRateChartView
import bluetooth.callback.BleManager
import logging.Logger2
import packet.CommandPacket
import param.QueryParam
import response.ResponseWrapper
import app.mvp.base.UnitFunctionAdapter
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.BasePresenter
import toast.ToastUtils
import reactive.Observable
import okio.internal.a_2
import app.callback5.QrCodeAction
import app.account.PersonalPresenter
import contract.PersonalView
import app.callback2.UserInfoPresenter
import app.callback2.UploadObserver
import util.HexEncoder
import app.network.request.FileUploadRequest
import permission.PermissionRequest
import app.device.callback.CommonHelpers
import app.device2.HomeFragment
import app.device2.StepStatisticsFragment

/**
 * Callback adapter shared by several screens; [kind] selects the behaviour
 * and what [target] holds.
 */
class PresenterBridge(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : SelectListener, CancelableCallback, DateSelectListener, LoaderFactory, HealthMonitorCallback, BleResultCallback,
    FutureCallback<Any?>, TitleListener, FileTransferListener {

    /** Kind 18 starts without a target; every other kind gets a fresh [ActionDispatcher]. */
    constructor(kind: Int) : this(if (kind == 18) null else ActionDispatcher(0.toByte(), 0), kind)

    /**
     * Day selection on the step statistics screen; the date string is handed unchanged to runAsync
     * as the loader's input.
     */
    override fun onDateSelected(date: String) {
        // The target must be a StepStatisticsFragment whose presenter is a ScreenPresenterD. Each
        // loader code is paired with its own callback mode: 13 with 1 here, 12 with 0 for month,
        // 14 with 2 for year, and 3 for a range.
        val presenter = (target as StepStatisticsFragment).getPresenter() as ScreenPresenterD
        BasePresenter.runAsync(date, ChartDataLoader(13), StepChartCallback(presenter, 1))
    }

    /**
     * Failure path of the FutureCallback for kind 8: the throwable goes to the target's b, the
     * same call onSuccess makes when handing over a value throws, so both outcomes reach one
     * target.
     */
    override fun onFailure(e: Throwable) {
        (target as androidx.concurrent.futures.b).b(e)
    }

    /**
     * Week selection uses both ends of the range: from is the runAsync input, to travels inside
     * ChartDataTask with code 10, and the result reaches StepChartCallback mode 3.
     */
    override fun onWeekSelected(from: String, to: String) {
        val presenter = (target as StepStatisticsFragment).getPresenter() as ScreenPresenterD
        BasePresenter.runAsync(from, ChartDataTask(to, 10), StepChartCallback(presenter, 3))
    }

    /**
     * A new UriLoader is built on each call, and all of them share the one dispatcher instance
     * held in target.
     */
    override fun build(dataSource: LoaderRegistry?): Loader {
        // The data source argument is ignored. The target must be a ActionDispatcher, which the
        // secondary constructor supplies for every kind except 18.
        return UriLoader(target as ActionDispatcher)
    }

    /**
     * Every kind reports to a BloodSugarStatisticsPresenter; kind 4 logs under the tag
     * "BSStatisticsPresenter". Nothing is touched once the presenter is detached.
     */
    override fun onError(errorCode: Int) {
        // Both branches do the same work and differ only in the view type and the tag string; kind
        // 4 needs the view to be a TRingBloodSugarStatisticsActivity, any other kind only an
        // XXBaseActivity.
        when (kind) {
            4 -> {
                val presenter = this.target as BloodSugarStatisticsPresenter
                if (!presenter.isDetached) {
                    (presenter.view as TRingBloodSugarStatisticsActivity).dismissLoading()
                    l6_2.c("BSStatisticsPresenter", "getHealthMonitor fail: ${errorCode}")
                }
            }
            else -> {
                val presenter = this.target as BloodSugarStatisticsPresenter
                if (!presenter.isDetached) {
                    (presenter.view as XXBaseActivity<*, *>).dismissLoading()
                    l6_2.c("BloodSugarStatisticsPresenter", "getHealthMonitor fail: ${errorCode}")
                }
            }
        }
    }

    /**
     * The bridge owns no resources beyond the references in target and kind, so release has
     * nothing to free.
     */
    override fun release() {
    }

    /**
     * Upgrade errors, including the ones built in onSuccess for status codes other than 0 and 128,
     * are reported to the BleManager under the step name upgradeStep05.
     */
    override fun onError(error: x_2?) {
        (target as BleManager).onStepError("upgradeStep05", error)
    }

    /**
     * Closes the input stream of the connection held in target; an IOException from obtaining or
     * closing the stream is caught and dropped, so callers never see one.
     */
    fun closeStream() {
        try {
            (target as URLConnection).getInputStream().close()
        } catch (e: IOException) {
        }
    }

    /** HTTP status of the wrapped connection, or 0 for any other kind of connection. */
    @Throws(IOException::class)
    fun responseCode(): Int {
        val connection = target as URLConnection
        // For HTTP connections the status comes from getResponseCode, which can block until the
        // response headers arrive and returns -1 when the reply is not valid HTTP; any other
        // connection type, such as a file URL, yields 0.
        if (connection is HttpURLConnection) {
            return connection.getResponseCode()
        }
        return 0
    }

    /**
     * Ends a measurement round. Both flags are read into async and cleared before the result is
     * checked, so a failed round resets them too and the next round starts clean.
     */
    override fun onResultState(result: CameraCompatHelper?) {
        when (kind) {
            5 -> {
                val presenter = this.target as OxygenMeasurer
                if (!presenter.isDetached) {
                    // For oxygen, a round counts as active when a measurement was running
                    // (started) or requested (wantsStart); started false with wantsStart true
                    // still gives true and triggers the sync below.
                    val async = presenter.started || presenter.wantsStart
                    presenter.started = false
                    presenter.wantsStart = false
                    // result must not be null: the !! throws on null, and by then both flags are
                    // already cleared.
                    if (!result!!.isSuccess) {
                        (presenter.view as BoChartView).showBoError()
                    } else {
                        // A success with neither flag set changes nothing on screen; only an
                        // active round starts the history sync and hides the loading state.
                        if (async) {
                            // Oxygen history is pulled with sync type 3 before the view leaves its
                            // loading state.
                            RingSyncService.lazyInstance.startHistorySync(3)
                            (presenter.view as BoChartView).hideLoadingState()
                        }
                    }
                }
            }
            else -> {
                val presenter = this.target as HeartRateMeasurer
                if (!presenter.isDetached) {
                    // Heart rate checks started and stopped instead of wantsStart; either one
                    // being set counts as an active round.
                    val async = presenter.started || presenter.stopped
                    presenter.started = false
                    presenter.stopped = false
                    if (!result!!.isSuccess) {
                        (presenter.view as HeartRateChartView).showHrError()
                    } else {
                        if (async) {
                            // The sync type follows the presenter's mode: mode 1 asks for type 13,
                            // any other mode for type 1, so mode 0 gives 1.
                            RingSyncService.lazyInstance.startHistorySync(if (presenter.mode == 1) 13 else 1)
                            (presenter.view as HeartRateChartView).showHrDone()
                        }
                    }
                }
            }
        }
    }

    /**
     * index is a view id compared with R.id values, not a list position; ids other than option1
     * and option2 are ignored.
     */
    override fun onViewClick(index: Int) {
        val option1 = R.id.option1
        val fragment = target as HomeFragment
        if (index == option1) {
            // Sync needs a connected device; when disconnected the user gets a toast and nothing
            // else is changed.
            if (!DeviceConnectService.getInstance().isConnected()) {
                ToastUtils.show(R.string.str_device_disconnected)
                return
            }
            XXApplication.instance
            u_2.a().deviceStatusChanged = false
            SyncService.instance
            SyncService.instance.startSync()
        } else if (index == R.id.option2) {
            fragment.showLoading()
            val binding = fragment.binding as FragmentMainBinding?
            if (binding != null) {
                val recyclerView = binding.recyclerView
                // Two ShareImageFunction objects on the same fragment split the work: mode 0 goes
                // to the emitter together with the RecyclerView, and mode 1 is wrapped as the
                // subscriber's result handler.
                val loadTask = ShareImageFunction(fragment, 0)
                val resultTask = ShareImageFunction(fragment, 1)
                val source = Observable.create(ObservableMapEmitter(loadTask, recyclerView, 1))
                val scheduled = f6_2.a(source)
                // The same create, schedule and subscribe chain serves the QR code button in
                // onRightClick; only the tasks and the emitted input differ.
                SqlExecutor.subscribe(a_2(23), scheduled, MultiTypeListener(UnitFunctionAdapter(resultTask, 2), 3))
            }
        }
    }

    /**
     * event.value must be a SyncProgress or the cast throws; kind 5 routes progress to the oxygen
     * chart and any other kind to the heart rate chart.
     */
    override fun onEvent(event: c7.DeviceEvent) {
        val data = event.value as SyncProgress
        when (kind) {
            5 -> {
                val presenter = this.target as OxygenMeasurer
                // Progress is forwarded only while started is set, so a refresh-only run shows
                // no progress.
                if (!presenter.isDetached && presenter.started) {
                    (presenter.view as BoChartView).showBoValue(data.progress.toInt())
                }
            }
            else -> {
                val presenter = this.target as HeartRateMeasurer
                if (!presenter.isDetached && presenter.started) {
                    (presenter.view as HeartRateChartView).showHrValue(data.progress.toInt())
                }
            }
        }
    }

    /**
     * Cancellation needs no cleanup, since nothing is held open by the bridge.
     */
    override fun onCancel() {
    }

    /**
     * isLoaded is set even when the result is null, so a null reminder still marks the data as
     * loaded and only dismisses loading.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            4 -> {
                val reminder = result as DrinkReminderBean?
                val presenter = this.target as BloodSugarStatisticsPresenter
                if (!presenter.isDetached) {
                    presenter.isLoaded = true
                    val view = presenter.view as TRingBloodSugarStatisticsActivity
                    view.dismissLoading()
                    if (reminder != null) {
                        view.onDrinkReminderData(reminder)
                    }
                }
            }
            else -> {
                val reminder = result as DrinkReminderBean?
                val presenter = this.target as BloodSugarStatisticsPresenter
                if (!presenter.isDetached) {
                    presenter.isLoaded = true
                    // For other kinds the view must implement BloodSugarView and also be an
                    // XXBaseActivity; a non-null reminder further requires it to be a
                    // TRingBloodSugarStatisticsActivity.
                    val view = presenter.view as BloodSugarView
                    (view as XXBaseActivity<*, *>).dismissLoading()
                    if (reminder != null) {
                        (view as TRingBloodSugarStatisticsActivity).onDrinkReminderData(reminder)
                    }
                }
            }
        }
    }

    override fun onStarted() {
        when (kind) {
            5 -> {
                val presenter = this.target as OxygenMeasurer
                if (!presenter.isDetached) {
                    presenter.view as BoChartView
                }
            }
            else -> {
                // Heart rate start shows the loading state unless the presenter has detached.
                val presenter = this.target as HeartRateMeasurer
                if (!presenter.isDetached) {
                    (presenter.view as HeartRateChartView).showLoadingState()
                }
            }
        }
    }

    /**
     * Kind 8 hands obj to a future-like target; every other kind treats obj as the upgrade status
     * code for the BleManager in target.
     */
    override fun onSuccess(obj: Any?) {
        when (kind) {
            8 -> {
                val future = target as androidx.concurrent.futures.b
                try {
                    // If handing over the value throws, the throwable goes to b on the same
                    // target, matching onFailure.
                    future.a(obj)
                } catch (e: Throwable) {
                    future.b(e)
                }
            }
            else -> {
                // Result of the upgrade status query: 0 = keep polling, 128 = resource downloaded, else an error code.
                val resultCode = obj as Int
                // The cast above needs obj to be a non-null Int. The code is logged before any
                // branch, so every poll result appears once in the log.
                Logger2.info((target as BleManager).tag, "upgradeStep05", "Step05.询问升级状态, 结果码: ${resultCode}")
                // Code 0 means the device is still busy. The pending 4672 message is removed
                // before it is re-posted, so only one 500 ms timer is live. Another status query
                // is then sent, and its answer returns through a new ActionDispatcher of kind 22.
                if (resultCode == 0) {
                    (target as BleManager).isQueryingStatus = false
                    val otaManager = this.target as BleManager
                    otaManager.handler
                    otaManager.handler.removeMessages(4672)
                    (target as BleManager).handler.sendEmptyMessageDelayed(4672, 500L)
                    val commandHelper = (target as BleManager).commandHelper
                    val callback = ActionDispatcher(this, 22)
                    // QueryParam(0, 0) builds the same status query each time, so polling repeats
                    // the identical request for as long as the device answers 0.
                    val packet = CommandPacket(QueryParam(0, 0))
                    val wrapper = ResponseWrapper(callback)
                    (commandHelper.manager as BleManager).sendCommand(packet, wrapper)
                    return
                }
                // 128 ends polling; the resend and retry counters go back to zero so the transfer
                // that follows starts counting afresh.
                if (resultCode == 128) {
                    val otaManager = this.target as BleManager
                    otaManager.resendCount = 0
                    otaManager.retryCount = 0
                    val config = otaManager.getTargetInfo()
                    // A null target info counts as no double backup, so the single transfer below
                    // is taken.
                    val hasDoubleBackup = config != null && config.isSupportDoubleBackup
                    Logger2.info((target as BleManager).tag, "upgradeStep05", "download resource finish. isSupportDoubleBackup : ${hasDoubleBackup}")
                    if (hasDoubleBackup) {
                        (target as BleManager).startDoubleBackupUpgrade()
                    } else {
                        val manager = target as BleManager
                        // startTransfer receives the source that getUpgradeSource returns on the
                        // same manager.
                        manager.startTransfer(manager.getUpgradeSource())
                    }
                    return
                }
                // Codes 1..9 map to fixed error codes; any other value becomes an error that keeps
                // the raw code. All of them end the step through onError.
                val error = when (resultCode) {
                    // Example: status 4 becomes db_2.a(16387), status 2 uses db_2.c with a fixed
                    // message, and status 12 falls to the else branch as db_2.b(16400, 12, ...),
                    // which keeps the raw value.
                    1 -> db_2.a(16389)
                    2 -> db_2.c(16385, "Device return update failed.")
                    3 -> db_2.a(16390)
                    4 -> db_2.a(16387)
                    5 -> db_2.a(16391)
                    6 -> db_2.a(16393)
                    7 -> db_2.a(16394)
                    8 -> db_2.a(16395)
                    9 -> db_2.a(16399)
                    else -> db_2.b(16400, resultCode, "Device returned to an unknown code : ${resultCode}")
                }
                // Unlike code 0, this path sends no new status query and posts no new timer.
                onError(error)
            }
        }
    }

    /**
     * Same flow as onDateSelected with the month string as input; the presenter is looked up on
     * every call, so a presenter replaced on the fragment is picked up.
     */
    override fun onMonthSelected(month: String) {
        val presenter = (target as StepStatisticsFragment).getPresenter() as ScreenPresenterD
        BasePresenter.runAsync(month, ChartDataLoader(12), StepChartCallback(presenter, 0))
    }

    /**
     * Year view follows the same flow with the year string as input.
     */
    override fun onYearSelected(year: String) {
        val presenter = (target as StepStatisticsFragment).getPresenter() as ScreenPresenterD
        BasePresenter.runAsync(year, ChartDataLoader(14), StepChartCallback(presenter, 2))
    }

    /**
     * The permission set and the DeviceScanClickListener mode for the result both depend on the
     * fragment's permissionRequestCode; any code other than 1, 2 or 3 does nothing.
     */
    override fun onConfirm() {
        val scanFragment = target as DeviceScanFragment
        when (scanFragment.permissionRequestCode) {
            // Code 1 asks for Bluetooth scan, advertise and connect plus coarse and fine location,
            // and hands the result to listener mode 2.
            1 -> {
                val context = scanFragment.getContext2()
                val request = PermissionRequest(context)
                request.addPermissions(
                    CommonHelpers.listOf(
                        "android.permission.BLUETOOTH_SCAN",
                        "android.permission.BLUETOOTH_ADVERTISE",
                        "android.permission.BLUETOOTH_CONNECT",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                )
                request.request(DeviceScanClickListener(scanFragment, 2))
            }
            // Code 2 adds the camera permission to the same five and hands the result to mode 3.
            2 -> {
                val context = scanFragment.getContext2()
                val request = PermissionRequest(context)
                request.addPermission("android.permission.CAMERA")
                request.addPermissions(
                    CommonHelpers.listOf(
                        "android.permission.BLUETOOTH_SCAN",
                        "android.permission.BLUETOOTH_ADVERTISE",
                        "android.permission.BLUETOOTH_CONNECT",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                )
                request.request(DeviceScanClickListener(scanFragment, 3))
            }
            // Code 3 asks for the same five as code 1 but hands the result to mode 0.
            3 -> {
                val context = scanFragment.getContext2()
                val request = PermissionRequest(context)
                request.addPermissions(
                    CommonHelpers.listOf(
                        "android.permission.BLUETOOTH_SCAN",
                        "android.permission.BLUETOOTH_ADVERTISE",
                        "android.permission.BLUETOOTH_CONNECT",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                )
                request.request(DeviceScanClickListener(scanFragment, 0))
            }
        }
    }

    /**
     * Kinds 10 and 11 ignore the right button, 12 runs the QR code tasks, 13 saves the edited
     * profile, and any other kind does nothing.
     */
    override fun onRightClick() {
        when (kind) {
            10, 11 -> { }
            12 -> {
                val activity = target as MyQrCodeActivity
                // QrCodeAction mode 0 goes to the emitter and mode 1 receives the result,
                // mirroring the share flow in onViewClick.
                val loadTask = QrCodeAction(activity, 0)
                val resultTask = QrCodeAction(activity, 1)
                val source = Observable.create(ObservableMapEmitter(loadTask, "", 1))
                val scheduled = f6_2.a(source)
                SqlExecutor.subscribe(a_2(23), scheduled, MultiTypeListener(UnitFunctionAdapter(resultTask, 2), 3))
            }
            13 -> {
                val activity = target as PersonalJLActivity
                PersonalJLActivity.DEFAULT_VALUE
                // When buildUser returns null the save stops here, before any loading is shown or
                // anything is sent.
                val user = activity.buildUser() ?: return
                val personalPresenter = (target as PersonalJLActivity).getPresenter() as PersonalPresenter
                // Ring devices get the profile straight over BLE and then the avatar upload; other
                // devices go through the w6_2 calls and the server save path below.
                if (PersonalPresenter.isRingDevice()) {
                    val presenter = personalPresenter.userInfoPresenter as UserInfoPresenter
                    BleResultHelper.getInstance().addCallback(ReplyHandler(presenter))
                    presenter.user = user
                    (presenter.view as XXBaseActivity<*, *>).showLoading()
                    val bleUser = PersonBean()
                    bleUser.setHeight(user.getHeight().toFloat())
                    bleUser.setWeight(user.getWeight().toFloat())
                    bleUser.setGender(user.getSex())
                    bleUser.setMeasureUnit(user.getMeterUnit())
                    // birthday is in seconds, hence the factor 1000; toLong comes first, so the
                    // product is computed in Long and does not overflow Int.
                    val birth = Calendar.getInstance()
                    val birthday = user.getBirthday()
                    birth.setTimeInMillis(birthday.toLong() * 1000)
                    val now = Calendar.getInstance()
                    // Age is the year difference, minus one when this year's birthday has not come
                    // yet: born in June with today in March and 24 years between gives 23. A birth
                    // date after now gives a negative value, clamped to 0 below.
                    var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
                    if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
                        (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                            now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
                    ) {
                        age--
                    }
                    bleUser.setAge(if (age < 0) 0 else age)
                    val bleSender = RingBleDataManager
                    val key = BleKey.BLE_KEY_USER_PROFILE
                    val flag = BleKeyFlag.UPDATE
                    l6_2.b(l6_2.d, arrayOf<Any?>("CmdHelper", "getUserInfoCmd ${bleUser}"))
                    val measureUnit = bleUser.getMeasureUnit()
                    HexEncoder.HEX_DIGITS
                    // Each value keeps only its low 8 bits, so a unit of 300 would go out as 44;
                    // gender becomes 1 only for 1, and any other value, 2 included, becomes 0.
                    val unitByte = (measureUnit and 0xff).toByte()
                    val genderByte = ((if (bleUser.getGender() == 1) 1 else 0) and 0xff).toByte()
                    val ageByte = (bleUser.getAge() and 0xff).toByte()
                    // Height and weight go out as little-endian floats.
                    val heightBuffer = ByteBuffer.allocate(4)
                    // ByteBuffer writes big-endian, so 170.0f fills the buffer as hex 43 2A 00 00,
                    // and the reversed indexes below send it as 00 00 2A 43.
                    heightBuffer.putFloat(bleUser.getHeight())
                    val heightBytes = heightBuffer.array()
                    val weightBuffer = ByteBuffer.allocate(4)
                    weightBuffer.putFloat(bleUser.getWeight())
                    val weightBytes = weightBuffer.array()
                    // The 11-byte payload is unit, gender and age, then height bytes 3 down to 0,
                    // then weight bytes 3 down to 0.
                    bleSender.send(
                        key,
                        flag,
                        byteArrayOf(
                            unitByte, genderByte, ageByte,
                            heightBytes[3], heightBytes[2], heightBytes[1], heightBytes[0],
                            weightBytes[3], weightBytes[2], weightBytes[1], weightBytes[0]
                        ),
                        SendDataType.SET_ACK
                    )
                    // uploadAvatar is called as soon as send returns, without waiting for a reply
                    // from the device.
                    presenter.uploadAvatar()
                } else {
                    w6_2.P(personalPresenter)
                    personalPresenter.user = user
                    (personalPresenter.view as XXBaseActivity<*, *>).showLoading()
                    // Unlike the ring path, this PersonBean also carries nickname and step target,
                    // and the birthday goes out as year, month and day instead of an age.
                    val bleUser = PersonBean()
                    bleUser.setNickName(user.getName())
                    bleUser.setStepTarget(user.getStepsTarget())
                    bleUser.setHeight(user.getHeight().toFloat())
                    bleUser.setWeight(user.getWeight().toFloat())
                    bleUser.setGender(user.getSex())
                    bleUser.setMeasureUnit(user.getMeterUnit())
                    val birth = Calendar.getInstance()
                    val birthday = user.getBirthday()
                    birth.setTimeInMillis(birthday.toLong() * 1000)
                    bleUser.setBirthdayYear(birth.get(Calendar.YEAR))
                    // Calendar months count from 0, so +1 stores January as 1; the date is read in
                    // the device's default time zone.
                    bleUser.setBirthdayMonth(birth.get(Calendar.MONTH) + 1)
                    bleUser.setBirthdayDay(birth.get(Calendar.DAY_OF_MONTH))
                    w6_2.L(bleUser)
                    w6_2.B(user.getStepsTarget())
                    if (PersonalPresenter.isRingDevice()) {
                        (personalPresenter.userInfoPresenter as UserInfoPresenter).uploadAvatar()
                    } else {
                        val presenterUser = personalPresenter.user ?: return
                        // Users on platform 2 are updated through UserSettingsStore, which is created on
                        // first use, and the view is told at once; no avatar check or upload takes
                        // place.
                        if (presenterUser.getPlatform() == 2) {
                            if (UserSettingsStore.instance == null) {
                                synchronized(UserSettingsStore::class.java) {
                                    UserSettingsStore.instance = UserSettingsStore()
                                }
                            }
                            UserSettingsStore.instance?.saveUserInfo(presenterUser)
                            val view = personalPresenter.view as XXBaseActivity<*, *>
                            view.dismissLoading()
                            (personalPresenter.view as PersonalView).onSaveSuccess()
                        } else {
                            // An avatar that already starts with http is saved without uploading;
                            // a path such as /storage/... goes on to the checks below.
                            if (personalPresenter.user?.getAvatar()?.startsWith("http") == true) {
                                personalPresenter.saveUserInfo()
                                return
                            }
                            val avatarUrl = personalPresenter.user?.getAvatar()
                            // A null or empty avatar also saves directly, with no upload.
                            if (avatarUrl.isNullOrEmpty()) {
                                personalPresenter.saveUserInfo()
                            } else {
                                val avatarUrl2 = personalPresenter.user?.getAvatar() ?: return
                                // uploadFiles takes a list, here holding the single avatar path.
                                // When origins is null or holds no isPerson entry, the check below
                                // is false and the upload runs.
                                val avatarPaths = ArrayList<String>()
                                avatarPaths.add(avatarUrl2)
                                // An "isPerson" switch set to "0" skips the avatar check.
                                if ((personalPresenter.origins?.firstOrNull {
                                        (it as SwitchBean).getParaName() == "isPerson"
                                    } as SwitchBean?)?.getParaValue() == "0"
                                ) {
                                    personalPresenter.saveUserInfo()
                                } else {
                                    // Otherwise the avatar is uploaded first, and UploadObserver
                                    // (mode 11) handles the result.
                                    FileUploadRequest.getInstance().uploadFiles(avatarPaths)
                                        .subscribe(
                                            UploadObserver(
                                                personalPresenter,
                                                (personalPresenter.view as PersonalView).getContext(),
                                                CameraCompatHelper.getInstance(),
                                                11
                                            )
                                        )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each kind from 10 to 15 expects its own activity type, and every other kind, 16 included,
     * expects a WebContentActivity; the call goes to that activity's onBackPressed.
     */
    override fun onBackClick() {
        when (kind) {
            10 -> (target as DebugActivity).onBackPressed()
            11 -> (target as LoginActivity).onBackPressed()
            12 -> (target as MyQrCodeActivity).onBackPressed()
            13 -> (target as PersonalJLActivity).onBackPressed()
            14 -> (target as RingContactActivity).onBackPressed()
            15 -> (target as SelectActivity).onBackPressed()
            else -> (target as WebContentActivity).onBackPressed()
        }
    }
}
