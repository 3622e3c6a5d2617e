/*
 * Routes many unrelated callbacks through one class: each instance holds a single mutable target
 * object plus a kind number, and each callback method casts the target to the type that kind
 * expects before forwarding work to it. The primary constructor takes the target directly. The
 * secondary constructors and initDecimalFormat replace the target themselves with a task launcher,
 * an LruCache or a DecimalFormat. Any method called with a target of the wrong type fails with
 * ClassCastException. The same kind value can mean different things in different callbacks, so a
 * dispatcher is only useful for the callbacks its creator pairs it with.
 */
package app.dispatch3

import app.pick.builder.PreviewBuilder
import android.content.ContentResolver
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.x_2
import app.ble3.BleGattManager
import databinding.ActivityBloodPressureStatisticsBinding
import databinding.PrivacySafeBinding
import callback.CommonStatusCallback
import com.dh.imagepick.ImagePickClient
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.network.api.UserApi
import com.example.network.bean.SwitchBean
import com.example.test.MainActivity
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.AccountSafeActivity
import com.example.test.ui.mine.activity.BackgroudHelpActivity
import com.example.test.ui.mine.activity.PersonalActivity
import com.example.test.ui.mine.activity.PrivacySafeActivity
import com.example.test.ui.mine.activity.RingFeedBackActivity
import com.example.test.ui.mine.activity.SettingActivity
import com.example.test.ui.sport.activity.SportNewRecordActivity
import com.example.test.ui.sport.activity.SportRecordActivity
import com.example.test.ui.sport.activity.SportSettingActivity
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity
import com.example.test.ui.testui.TRingDeviceScanActivity
import com.example.test.utils.AppUtils
import com.example.test.utils.DeviceSyncHelper
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.PickImageFileCallback
import com.example.test.utils.RingSessionManager
import com.example.test.utils.SupportMenuChecker
import app.sync.RingSyncService
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.common.util.concurrent.ListenableFuture
import compat.ObjectsUtil
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
import app.callback4.CancelableCallback
import r4.f_2 as EncodeOptions
import transfer.FileTransferListener
import app.device.presenter.ChartDataTask
import app.device2.BtStatisticsFragment
import app.device2.HeadsetOtaFragment
import app.device2.PresenterBridge
import app.device2.DeviceScanFragment
import app.device2.SportFragment
import app.device2.BoStatisticsFragment
import functions.ValueFunction
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import app.presenter2.BloodOxygenPresenter
import app.health.measure.BloodPressureStatisticsMeasurer
import app.presenter2.HeartRatePresenter
import app.ui.contract.BoChartView
import app.ui.contract.BatterySyncView
import app.ui.contract.HeartRateChartView
import bluetooth.callback.BleManager as DeviceController
import app.network.request.UserRequest
import bledevice.DeviceEntry
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import listener.DateSelectListener
import listener.SelectListener
import listener.TitleListener
import logging.Logger2
import reminder.ChartDataFunction
import bluetooth.HealthMonitorCallback
import app.account.UserCallback
import app.account.HomePresenter
import app.mvp.base.BasePresenter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import permission.PermissionRequest
import app.callback5.PersonalAvatarCallback
import app.callback5.PersonalPermissionCallback
import picker.ImagePickBuilder
import pool.BufferPool
import app.presenter2.TempChartCallback
import app.presenter2.MainPresenter
import app.presenter2.DownloadPresenter
import app.presenter2.ActionDispatcher as MonthRangeMapper
import app.presenter2.BoChartCallback
import app.presenter2.ScreenPresenterC
import pressure.PressureData
import app.bluetooth3.UpgradeCallback
import app.ble.BleResultCallback
import subscriber.ApiSubscriber
import task.LaunchExecutor
import executor.NamedThreadFactory
import viewinsets.WindowInsetsData
import viewinsets.InsetsListener
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ResourceUriLoader
import loader.UriFetcherFactory
import loader.UriLoader
import viewcompat.ViewApi16
import com.bumptech.glide.util.LruCache

// One class serves many callbacks; kind selects which behaviour each callback runs.
class ActionDispatcher(var target: Any?, val kind: Int) : LoaderFactory,
    FileTransferListener,
    UriFetcherFactory,
    DateSelectListener,
    CommonStatusCallback,
    SelectListener,
    CancelableCallback,
    HealthMonitorCallback,
    AsyncFunction<Any?, Any?>,
    InsetsListener,
    TitleListener,
    BleResultCallback,
    Runnable {

    /**
     * The flag argument is never read; it only gives this constructor a signature distinct from
     * the primary one. Kind 13 gets a task launcher, and every other kind gets a LruCache.
     */
    constructor(flag: Byte, kind: Int) : this(null, kind) {
        // Only kind 13 gets an executor-backed launcher here. The null target passed to the
        // primary constructor is overwritten in both branches, so after this constructor the
        // target is never null.
        when (kind) {
            13 -> {
                val launcher = LaunchExecutor()
                // The same queue object is given to the launcher and to the pool, so tasks the
                // launcher places on its queue are the ones the pool's workers take.
                val queue = LinkedBlockingQueue<Runnable>()
                launcher.queue = queue
                // Three core and three maximum threads with a 15-second keep-alive. Because the
                // LinkedBlockingQueue is unbounded, the pool never grows past three threads and
                // extra tasks wait in the queue.
                val executor = ThreadPoolExecutor(
                    3, 3, 15L, TimeUnit.SECONDS, queue,
                    NamedThreadFactory("LauncherTask")
                )
                // Lets even the three core threads stop after 15 seconds idle, so a launcher with
                // no work holds no live threads.
                executor.allowCoreThreadTimeOut(true)
                launcher.executor = executor
                target = launcher
            }
            else -> {
                // The cache is created with a maximum size of 500. Kinds other than 13, including
                // unknown ones, all take this branch.
                target = LruCache<Any?, Any?>(500L)
            }
        }
    }

    /**
     * Fixes the kind at 9 and turns the target into a number formatter. For example, digits 2
     * gives the pattern "###,###,###,##0.00", so 1234567.891 formats as "1,234,567.89".
     */
    constructor(digits: Int) : this(null, 9) {
        initDecimalFormat(digits)
    }

    private fun reset() {
    }

    private fun flush() {
    }

    private fun stop() {
    }

    private fun ignoreError(error: x_2?) {
    }

    private fun pause() {
    }

    private fun resume() {
    }

    private fun clear() {
    }

    override fun release() {
    }

    private fun detach() {
    }

    private fun dispose() {
    }

    /**
     * Requires a ContentResolver target. It is passed on, together with the uri and the constant
     * 1, to build the fetcher that UriLoader instances made by build obtain from this dispatcher.
     */
    override fun createFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    /**
     * Kind 4 expects a StatisticsFragment and any other kind a BtStatisticsFragment. A
     * different target fails with ClassCastException.
     */
    override fun onDateSelected(date: String) {
        // The four period callbacks share one scheme: a data function per period plus a callback
        // mode number. For kind 4 the modes are day 0, week 1, month 2 and year 3. For other kinds
        // they are day 2, week 0, year 1 and month 3.
        when (kind) {
            4 -> {
                val presenter = (target as BoStatisticsFragment).getPresenter() as ScreenPresenterC
                BasePresenter.loadRecords(date, ChartDataFunction(16), BoChartCallback(presenter, 0))
            }
            else -> {
                val presenter = (target as BtStatisticsFragment).getPresenter() as MainPresenter
                BasePresenter.loadRecords(date, ChartDataFunction(29), TempChartCallback(presenter, 2))
            }
        }
    }

    /**
     * The week name, not the date, goes into ChartDataTask with 2 for kind 4 or 5 otherwise. The
     * date may be null and is passed to loadRecords unchanged.
     */
    override fun onWeekSelected(date: String?, name: String) {
        when (kind) {
            4 -> {
                val presenter = (target as BoStatisticsFragment).getPresenter() as ScreenPresenterC
                BasePresenter.loadRecords(date, ChartDataTask(name, 2), BoChartCallback(presenter, 1))
            }
            else -> {
                val presenter = (target as BtStatisticsFragment).getPresenter() as MainPresenter
                BasePresenter.loadRecords(date, ChartDataTask(name, 5), TempChartCallback(presenter, 0))
            }
        }
    }

    /**
     * Kind 1 needs Resources as its target and wraps the registry's Uri to ParcelFileDescriptor
     * loader. Other kinds build loaders backed by this dispatcher's createFetcher, which needs a
     * ContentResolver target.
     */
    override fun build(registry: LoaderRegistry): Loader {
        when (kind) {
            1 -> {
                // The Uri to ParcelFileDescriptor loader is fetched from the registry first, so
                // the resource loader delegates to whatever that registry already provides.
                val loader = registry.build(Uri::class.java, ParcelFileDescriptor::class.java)
                val resources = target as Resources
                return ResourceUriLoader(resources, loader)
            }
            else -> {
                // Passes this dispatcher itself as the fetcher factory, so the loader's fetchers
                // come from createFetcher and need this instance's target to be a ContentResolver.
                return UriLoader(this)
            }
        }
    }

    /**
     * Kind 10 expects a BloodOxygenPresenter and any other kind a HeartRatePresenter. A detached
     * presenter is ignored entirely. Otherwise the loading indicator is dismissed before the
     * failure code is logged, and the presenter's view must be an XXBaseActivity.
     */
    override fun onError(code: Int) {
        when (kind) {
            10 -> {
                val presenter = target as BloodOxygenPresenter
                if (!presenter.isDetached) {
                    (presenter.view as XXBaseActivity<*, *>).dismissLoading()
                    l6_2.c("BloodOxygenPresenter", "getHealthMonitor fail: $code")
                }
            }
            else -> {
                val presenter = target as HeartRatePresenter
                if (!presenter.isDetached) {
                    (presenter.view as XXBaseActivity<*, *>).dismissLoading()
                    l6_2.c("HeartRatePresenter", "getHealthMonitor fail: $code")
                }
            }
        }
    }

    /**
     * Runs the target ValueFunction synchronously on the calling thread and wraps its result in an
     * already-completed future. An exception thrown by the function escapes this method instead of
     * becoming a failed future.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        return Futures.immediateFuture((target as ValueFunction<Any?, Any?>).apply(input))
    }

    fun teardown() {
    }

    /**
     * Kind 11 is posted 5 s after the headset screen's OTA entry showed its progress: the progress
     * goes and the OTA dialog, already filled with both versions, opens.
     */
    override fun run() {
        // Ignores kind: every call treats the target as a HeadsetOtaFragment.
        val fragment = target as HeadsetOtaFragment
        fragment.hideProgress()
        // Checking isShowing keeps a repeated run from calling show on a dialog that is already on
        // screen.
        if (!fragment.otaDialog.isShowing) {
            fragment.otaDialog.show()
        }
    }

    /**
     * Kind 22 drops the error silently. Other kinds log it under the tag of the UpgradeCallback
     * target's manager.
     */
    override fun onError(error: x_2?) {
        when (kind) {
            22 -> {
            }
            else -> {
                Logger2.info(
                    (target as UpgradeCallback).manager.tag,
                    "getDeviceInfoWithConnection#getDevMD5",
                    "onError, $error"
                )
            }
        }
    }

    /**
     * Copies the whole InputStream into the file using a buffer borrowed from the target
     * BufferPool. It returns true only when every read, write and the first close succeed.
     */
    override fun writeStreamToFile(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val pool = target as BufferPool
        // A 65536-byte array is borrowed from the pool. The finally block returns it on every
        // path, including when opening the file fails.
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            // The copy reads until -1 and writes only the bytes read each time, so a short final
            // read is not padded. For example, a 70000-byte stream is written as 65536 bytes and
            // then 4464 bytes.
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside the try makes a failed close count as a failure, because success is
            // set only afterwards.
            output.close()
            success = true
        } catch (e: IOException) {
            // The message is written only when debug logging is enabled for this tag.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Output stays null if FileOutputStream could not be created. Errors from this second
            // close are swallowed so they cannot hide the result or skip returning the buffer.
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            pool.put(buffer)
        }
        return success
    }

    /**
     * Nothing happens once the presenter is released. Otherwise both start flags are cleared
     * before the result is examined, so a later call never sees a stale pending start. A failed
     * result only resets the button. A successful one starts history sync with 4 and resets the
     * button, but only when a start was pending.
     */
    override fun onResultState(result: CameraCompatHelper?) {
        val presenter = target as BloodPressureStatisticsMeasurer
        if (!presenter.released) {
            // Captures whether a start was requested or already running before the two flags are
            // cleared on the next lines.
            val pending = presenter.wantsStart || presenter.started
            presenter.wantsStart = false
            presenter.started = false
            if (!result!!.isSuccess) {
                (presenter.view as TRingBloodPressureStatisticsActivity).resetMeasureButton()
                return
            }
            if (pending) {
                RingSyncService.lazyInstance.startHistorySync(4)
                (presenter.view as TRingBloodPressureStatisticsActivity).resetMeasureButton()
            }
        }
    }

    /**
     * Option1 and unknown ids do nothing. Option2 opens the sport settings screen. BarStatusIv
     * opens the new record screen only when a support menu exists and reports new sport, otherwise
     * the older record screen. A fragment without a context, such as one that is detached, starts
     * nothing.
     */
    override fun onViewClick(id: Int) {
        if (id != R.id.option1) {
            val option2 = R.id.option2
            val fragment: Fragment = target as SportFragment
            if (id == option2) {
                val context = fragment.context
                if (context != null) {
                    context.startActivity(Intent(fragment.context, SportSettingActivity::class.java))
                    return
                }
            } else if (id == R.id.barStatusIv) {
                // A missing support menu is treated the same as one that does not support new
                // sport.
                val menu = SupportMenuChecker.getInstance().supportMenu
                if (menu == null || !menu.isNewSport()) {
                    val context = fragment.context
                    if (context != null) {
                        context.startActivity(Intent(fragment.context, SportRecordActivity::class.java))
                        return
                    }
                } else {
                    val context = fragment.context
                    if (context != null) {
                        context.startActivity(Intent(fragment.context, SportNewRecordActivity::class.java))
                    }
                }
            }
        }
    }

    /**
     * Kind 4 loads year data with ChartDataFunction(18) and mode 3. Other kinds use
     * ChartDataFunction(28) and mode 1.
     */
    override fun onYearSelected(year: String) {
        when (kind) {
            4 -> {
                val presenter = (target as BoStatisticsFragment).getPresenter() as ScreenPresenterC
                BasePresenter.loadRecords(year, ChartDataFunction(18), BoChartCallback(presenter, 3))
            }
            else -> {
                val presenter = (target as BtStatisticsFragment).getPresenter() as MainPresenter
                BasePresenter.loadRecords(year, ChartDataFunction(28), TempChartCallback(presenter, 1))
            }
        }
    }

    /**
     * Works only when the insets differ from the ones last stored on the CoordinatorLayout. The
     * new insets are stored, the status bar background is enabled when the top inset is positive,
     * and a layout pass is requested. The insets are always returned unchanged.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val layout = target as CoordinatorLayout
        if (!ObjectsUtil.areEqual(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            val drawStatusBar = insets.getSystemWindowInsetTop() > 0
            layout.mDrawStatusBarBackground = drawStatusBar
            // Drawing is skipped only when there is no status bar background and no view
            // background. For example, a top inset of 0 with a null background sets willNotDraw to
            // true.
            layout.setWillNotDraw(!drawStatusBar && layout.background == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    if (ViewApi16.getFitsSystemWindows(child) &&
                        (child.layoutParams as LayoutParams).behavior != null &&
                        impl.isConsumed()
                    ) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Live readings are shown only while measuring and only while the screen's measure state is
     * 1, as "systolic/diastolic", for example "120/80". Nothing is shown if the binding is not set.
     */
    override fun onEvent(event: c7.DeviceEvent) {
        val data = event.value as PressureData
        val presenter = target as BloodPressureStatisticsMeasurer
        if (!presenter.released && presenter.wantsStart) {
            // The readings are truncated by toInt rather than rounded. For example, 120.7 over
            // 80.2 shows as "120/80".
            val systolic = data.systolic.toInt()
            val diastolic = data.diastolic.toInt()
            val activity = presenter.view as TRingBloodPressureStatisticsActivity
            if (activity.measureState == 1) {
                val binding = activity.binding as ActivityBloodPressureStatisticsBinding?
                if (binding != null) {
                    binding.tvBoCurrentvalue.setText("$systolic/$diastolic")
                }
            }
        }
    }

    override fun onCancel() {
    }

    /**
     * Kind 10 expects a BloodOxygenPresenter whose view is a BoChartView. Other kinds expect a
     * HeartRatePresenter whose view is a HeartRateChartView. In both cases the view must also be
     * an XXBaseActivity.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            10 -> {
                val bean = result as DrinkReminderBean?
                val presenter = target as BloodOxygenPresenter
                if (!presenter.isDetached) {
                    // The loaded flag is set and loading is dismissed even when the result is
                    // null. Only showing the reminder depends on there being a bean.
                    presenter.healthMonitorLoaded = true
                    val view = presenter.view as BoChartView
                    (view as XXBaseActivity<*, *>).dismissLoading()
                    if (bean != null) {
                        view.showDrinkReminder(bean)
                    }
                }
            }
            else -> {
                val bean = result as DrinkReminderBean?
                val presenter = target as HeartRatePresenter
                if (!presenter.isDetached) {
                    presenter.healthMonitorLoaded = true
                    val view = presenter.view as HeartRateChartView
                    (view as XXBaseActivity<*, *>).dismissLoading()
                    if (bean != null) {
                        view.showDrinkReminder(bean)
                    }
                }
            }
        }
    }

    override fun onStarted() {
        val presenter = target as BloodPressureStatisticsMeasurer
        if (presenter.released) {
            return
        }
        presenter.view as BatterySyncView
    }

    /**
     * Kind 22 acts only when a message with code 4672 is already queued on the device controller's
     * handler. All queued copies are removed and one is sent at once, so the pending work runs now
     * instead of at its scheduled time. If none is queued, nothing happens.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            22 -> {
                val handler = ((target as PresenterBridge).target as DeviceController).handler
                if (handler.hasMessages(4672)) {
                    handler.removeMessages(4672)
                    handler.sendEmptyMessage(4672)
                }
            }
            else -> {
                // Other kinds treat the result as an MD5 string, which may be null. It is logged
                // and stored on the device's cached entry, and a new entry is created when the
                // cache has none.
                val md5 = result as String?
                val request = target as UpgradeCallback
                Logger2.info(
                    request.manager.tag,
                    "getDeviceInfoWithConnection#getDevMD5",
                    "onSuccess, MD5 : $md5"
                )
                val cache = request.manager.deviceCache
                val device = request.device
                var info = cache.findDeviceEntry(device)
                if (info == null) {
                    info = DeviceEntry()
                }
                info.md5 = md5
                // The entry is put back whether it was found or new, so a newly created entry
                // reaches the cache.
                cache.putDeviceEntry(device, info)
            }
        }
    }

    /**
     * Kind 4 uses ChartDataFunction(17) with mode 2. Other kinds use MonthRangeMapper(0) as the
     * data function with mode 3.
     */
    override fun onMonthSelected(month: String) {
        when (kind) {
            4 -> {
                val presenter = (target as BoStatisticsFragment).getPresenter() as ScreenPresenterC
                BasePresenter.loadRecords(month, ChartDataFunction(17), BoChartCallback(presenter, 2))
            }
            else -> {
                val presenter = (target as BtStatisticsFragment).getPresenter() as MainPresenter
                BasePresenter.loadRecords(month, MonthRangeMapper(0), TempChartCallback(presenter, 3))
            }
        }
    }

    /**
     * Kind 6 opens the app settings screen. Kind 7 unbinds the headset of HeadsetOtaFragment. The
     * unbinding flag is set first, then pending tasks and sync stop, the host is finished, data is
     * cleared and the scan screen opens. The BLE link is dropped last.
     */
    override fun onConfirm() {
        // Any kind other than 6 or 7 treats the target as a PersonalActivity and acts on its
        // selected index. Index 1 asks for camera access, index 2 picks an image, and any other
        // index does nothing.
        when (kind) {
            6 -> {
                AppUtils.jumpToSettings((target as DeviceScanFragment).requireActivity())
            }
            7 -> {
                // The unbinding flag is raised before upgrade cancellation and sync shutdown,
                // which are the steps that follow.
                BleGattManager.getInstance().isUnbinding = true
                val controller = (target as HeadsetOtaFragment).bleManager
                // A fragment without a BLE manager skips cancelling the upgrade but still goes
                // through the rest of the unbinding.
                controller?.cancelUpgrade()
                val presenter = (target as HeadsetOtaFragment).getPresenter() as DownloadPresenter
                (presenter.view as HeadsetOtaFragment).hideProgress()
                u_2.a().deviceStatusChanged = false
                // Makes sure a session manager instance exists before sync is stopped. The same
                // check is repeated before clearData.
                if (RingSessionManager.instance == null) {
                    synchronized(RingSessionManager::class.java) {
                        RingSessionManager.instance = RingSessionManager()
                    }
                }
                RingSessionManager.instance?.stopSync()
                val fragment = presenter.view as HeadsetOtaFragment
                fragment.hideProgress()
                // The host must be a MainActivity. Its connection helper is cleared before the
                // activity is finished.
                val activity = fragment.requireActivity() as MainActivity
                activity.getConnectionHelper().clear()
                activity.finish()
                if (RingSessionManager.instance == null) {
                    synchronized(RingSessionManager::class.java) {
                        RingSessionManager.instance = RingSessionManager()
                    }
                }
                RingSessionManager.instance?.clearData()
                fragment.requireActivity().startActivity(
                    Intent(fragment.requireActivity(), TRingDeviceScanActivity::class.java)
                )
                // Disconnecting comes after the scan screen has been requested, so local state is
                // already cleared when the link drops.
                BleGattManager.getInstance().disconnect()
            }
            else -> {
                val activity = target as PersonalActivity
                val mode = activity.selectedIndex
                if (mode != 1) {
                    if (mode == 2) {
                        // On Android 11 and later, the avatar dialog is dismissed and the image
                        // picker starts without a permission request. Earlier versions first
                        // request both storage permissions, with callback mode 3.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            activity.getAvatarDialog().dismiss()
                            val pickCallback = PersonalAvatarCallback(activity, 3)
                            val compressConfig = UserCallback(10)
                            val request = ImagePickClient.with(activity)
                            ImagePickBuilder.of(PreviewBuilder(request).createAndQueue())
                                .execute(PickImageFileCallback({ compressConfig(it) }, pickCallback, 0))
                        } else {
                            PermissionRequest(activity).apply {
                                addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                                addPermission("android.permission.READ_EXTERNAL_STORAGE")
                                request(PersonalPermissionCallback(activity, 3))
                            }
                        }
                    }
                } else {
                    val sdkInt = Build.VERSION.SDK_INT
                    // On Android 11 and later, only camera permission is requested, with mode 0.
                    // Earlier versions request camera plus both storage permissions, with mode 2.
                    if (sdkInt >= Build.VERSION_CODES.R) {
                        PermissionRequest(activity).apply {
                            addPermission("android.permission.CAMERA")
                            request(PersonalPermissionCallback(activity, 0))
                        }
                    } else if (sdkInt >= Build.VERSION_CODES.R) {
                        PermissionRequest(activity).apply {
                            addPermission("android.permission.CAMERA")
                            request(PersonalPermissionCallback(activity, 1))
                        }
                    } else {
                        PermissionRequest(activity).apply {
                            addPermission("android.permission.CAMERA")
                            addPermission("android.permission.READ_EXTERNAL_STORAGE")
                            addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                            request(PersonalPermissionCallback(activity, 2))
                        }
                    }
                }
            }
        }
    }

    /**
     * Only kind 19 does any work. Kinds 16 and 17, and every other kind, ignore the right click.
     */
    override fun onRightClick() {
        when (kind) {
            16, 17 -> {
            }
            19 -> {
                val activity = target as PrivacySafeActivity
                val presenter = activity.getPresenter() as HomePresenter
                val binding = activity.binding
                val personOpen = (binding as PrivacySafeBinding).personSwitch.getItemOpen()
                val sportOpen = (binding as PrivacySafeBinding).sportSwitch.getItemOpen()
                val healthOpen = (binding as PrivacySafeBinding).healthSwitch.getItemOpen()
                // The list order is isPerson, isSport, isHealth, with "1" for on and "0" for off.
                // For example, only sport enabled gives the values 0, 1 and 0.
                val list = ArrayList<SwitchBean>()
                val personBean = SwitchBean()
                personBean.setParaName("isPerson")
                personBean.setParaValue(if (personOpen) "1" else "0")
                list.add(personBean)
                val sportBean = SwitchBean()
                sportBean.setParaName("isSport")
                sportBean.setParaValue(if (sportOpen) "1" else "0")
                list.add(sportBean)
                val healthBean = SwitchBean()
                healthBean.setParaName("isHealth")
                healthBean.setParaValue(if (healthOpen) "1" else "0")
                list.add(healthBean)
                val userService = UserRequest.instance
                // The body is sent with the media type "application/json; charset=utf-8".
                // toMediaTypeOrNull yields null only if that string could not be parsed.
                val type = "application/json; charset=utf-8".toMediaTypeOrNull()
                val json = j6_2.c(list)
                val body = RequestBody.create(type, json)
                val observable = (userService.api as UserApi).saveSwitch(body)
                val converted = f6_2.c(observable)
                val view = presenter.view as PrivacySafeActivity
                val syncHelper = CameraCompatHelper.getInstance()
                // The subscriber receives the same switch list that was sent, together with the
                // presenter, its view, the helper instance and 6.
                converted.subscribe(ApiSubscriber(list, presenter, view, syncHelper, 6))
            }
            else -> return
        }
    }

    /**
     * Builds the fraction part of the pattern and replaces the target whatever it was. A digits
     * value of 0 or less gives no decimal point, as in "###,###,###,##0", while 3 gives
     * "###,###,###,##0.000".
     */
    fun initDecimalFormat(digits: Int) {
        val buffer = StringBuffer()
        for (index in 0 until digits) {
            if (index == 0) {
                buffer.append(".")
            }
            buffer.append("0")
        }
        target = DecimalFormat("###,###,###,##0$buffer")
    }

    /**
     * Kinds 16, 17, 19 and 20 each expect their own activity. Every other kind expects a
     * SettingActivity, and all of them simply delegate to onBackPressed.
     */
    override fun onBackClick() {
        when (kind) {
            16 -> (target as AccountSafeActivity).onBackPressed()
            17 -> (target as BackgroudHelpActivity).onBackPressed()
            19 -> (target as PrivacySafeActivity).onBackPressed()
            20 -> (target as RingFeedBackActivity).onBackPressed()
            else -> (target as SettingActivity).onBackPressed()
        }
    }
}
