/*
 * Routes callbacks from many interfaces to one wrapped object. The immutable pair of `kind` and
 * `target` decides what each call does. Each method casts `target` to the type that call expects.
 * Where several object kinds share one interface, a `when` on `kind` picks the branch: for the
 * statistics fragments, 8 is stress, 10 is heart rate, 11 is sleep, and any other value is blood
 * sugar; for the measurement callbacks, 7 is temperature, 13 is the pressure measurer, and any
 * other value is blood sugar. Bridge calls are forwarded to a `BridgeDelegate` target, and the
 * barcode accessors read fields of a `zzu` target. Callers must pair each `kind` with a matching
 * `target` type, because a mismatch makes the first cast throw `ClassCastException`.
 */
package app.adapter2

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import bridge.BridgeDelegate
import bridge.FallbackBridge
import bridge.PrimaryBridge
import callbacks.PermissionResultHandler
import chain.ChainedFuture
import chain.CombinedFuture
import app.callback4.CancelableCallback as ConfirmListener
import app.callback.ResultCallback
import app.callback4.ValueCallback
import listener.TitleListener
import com.dh.imagepick.ImagePickClient
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.PersonBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.AboutActivity
import com.example.test.ui.mine.activity.FeedBackActivity
import com.example.test.ui.mine.activity.LoginActivity
import com.example.test.ui.mine.activity.PersonalActivity
import com.example.test.ui.mine.activity.PersonalJLActivity
import com.example.test.ui.mine.activity.RingFeedBackActivity
import com.example.test.ui.mine.activity.SettingActivity
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity
import com.example.test.ui.testui.TRingTempStatisticsActivity
import com.example.test.utils.CacheUtils
import com.example.test.utils.PickImageFileCallback
import com.example.test.utils.TestResult
import com.google.android.gms.internal.mlkit_vision_barcode.ie_2
import app.sync.RingSyncService
import com.google.android.gms.internal.mlkit_vision_barcode.zzu
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.google.mlkit.vision.barcode.internal.zzh
import config.RuntimeFlags
import app.binding2.TRingBloodSugarStatisticsBinding as BloodSugarStatisticsBinding
import binding.LoginBinding
import databinding.RingFeedBackBinding as RingFeedbackBinding
import app.binding2.SettingBinding
import app.binding2.TempStatisticsBinding
import listener.DateSelectListener
import app.device2.DeviceScanFragment
import app.device2.HrStatisticsFragment
import app.device2.SleepStatisticsFragment
import app.device2.StressStatisticsFragment
import app.device2.SugarStatisticsFragment
import future.CompleterResolver
import app.presenter2.BloodPressurePresenter
import app.health.measure.BloodSugarMeasurer as BloodSugarPresenter
import app.health.measure.BloodPressureMeasurer as MeasurePresenter
import listener.InputWatcher
import loader.AssetFetcherFactory
import loader.AssetLoader
import loader.Loader as DataLoader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.UriFetcherFactory
import loader.UriLoader
import measure.MeasureCallback
import measure.MeasureData
import app.mvp.base.BasePresenter
import permission.PermissionRequest
import app.account.UserCallback as PersonalActionHandler
import app.account.PersonalPresenter2 as PersonalPresenter
import app.callback5.PersonalJLAvatarCallback
import app.callback5.PersonalJLPermissionCallback
import app.pick.builder.PreviewBuilder as AlbumRequestBuilder
import picker.ImagePickBuilder as PickClient
import app.presenter2.HrChartDispatcher as HrResultHandler
import app.presenter2.HomePresenter as HrStatisticsPresenter
import app.presenter2.ChartDataLoader as QueryBuilder
import presenters.RangeQueryBuilder
import app.presenter2.SleepChartCallback as SleepResultHandler
import app.presenter2.ReminderPresenter as SleepStatisticsPresenter
import app.presenter2.HealthStatisticsPresenter as StressStatisticsPresenter
import app.presenter2.SugarChartConsumer as SugarResultHandler
import app.presenter2.ScreenPresenterF as SugarStatisticsPresenter
import app.presenter2.TempStatisticsPresenter
import app.device.presenter.ChartDataTask as KeyedQueryBuilder
import scan.BarcodeDetails
import app.tasks2.TaskImpl as ResultTask
import app.tasks2.TaskContinuation
import app.ui.contract.StressChartView as MeasureView
import java.io.ByteArrayOutputStream
import java.util.Calendar

/**
 * Shared implementation of many listener interfaces; [kind] selects which behaviour
 * applies and [target] holds the object the calls are forwarded to.
 */
class DelegateAdapter : TaskContinuation,
    BarcodeDetails,
    InputWatcher,
    LoaderFactory,
    AssetFetcherFactory,
    UriFetcherFactory,
    MeasureCallback,
    DateSelectListener,
    TitleListener,
    ResultCallback,
    BridgeDelegate,
    CompleterResolver,
    ConfirmListener,
    ValueCallback {

    /**
     * Chooses the branch inside multi-purpose callbacks. It is fixed at construction, and methods
     * that do not branch ignore it.
     */
    val kind: Int
    /**
     * The object each call acts on. Its runtime type must match whatever the invoked method casts
     * it to, so one instance serves only the interface methods that fit its target.
     */
    val target: Any

    /**
     * Wraps a scanner object with `kind` 0. The `mode` and `flags` arguments are not stored.
     */
    constructor(scanner: zzh, mode: Int, flags: Int) {
        kind = 0
        target = scanner
    }

    /**
     * General form used by most callers: the caller pairs a `kind` with a target of the matching
     * type.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds its own target. Kind 16 chooses `PrimaryBridge` or `FallbackBridge` from
     * `RuntimeFlags` at construction time, so flipping the flag later does not swap an existing
     * adapter. Any other kind gets an empty `ByteArrayOutputStream`.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            16 -> if (RuntimeFlags.current.enabled) PrimaryBridge() else FallbackBridge()
            else -> ByteArrayOutputStream()
        }
    }

    override fun getLabel(): String? {
        // Reads `zzc` from the target, which must be a `zzu`.
        return (target as zzu).zzc
    }

    override fun createFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        // Requires the target to be a `ContentResolver`; the URI is passed through unchanged.
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)
    }

    override fun onDateSelected(date: String) {
        // Day selection triggers a single-date query for the fragment's presenter, and the `kind`
        // names which fragment type `target` is.
        when (kind) {
            8 -> {
                ((target as StressStatisticsFragment).getPresenter() as StressStatisticsPresenter).loadDailyData(date)
            }
            10 -> {
                val presenter = (target as HrStatisticsFragment).getPresenter() as HrStatisticsPresenter
                // For heart rate, the date is the request key, with query builder code 5 and
                // handler mode 3. The four selection methods use different handler modes for the
                // same fragment: day 3, week 1, month 0, year 2.
                BasePresenter.request(date, QueryBuilder(5), HrResultHandler(presenter, 3))
            }
            11 -> {
                val presenter = (target as SleepStatisticsFragment).getPresenter() as SleepStatisticsPresenter
                // Sleep keys its day query builder on the date itself, unlike the heart rate and
                // sugar branches.
                BasePresenter.request(date, KeyedQueryBuilder(date, 9), SleepResultHandler(presenter, 1))
            }
            else -> {
                val presenter = (target as SugarStatisticsFragment).getPresenter() as SugarStatisticsPresenter
                BasePresenter.request(date, QueryBuilder(16), SugarResultHandler(presenter, 1))
            }
        }
    }

    override fun onValueSelected(data: String) {
        // Copies the picked value into the device model field on the ring feedback screen.
        val activity = target as RingFeedBackActivity
        (activity.bindingLazy.value as RingFeedbackBinding).deviceModelEt.setText(data)
    }

    override fun getCorners(): Array<Point>? {
        // Returns the raw corner array of the `zzu` target, which may be null; `getBounds` derives
        // its rectangle from the same array.
        return (target as zzu).zze
    }

    /**
     * start is passed through unchecked and may be null.
     */
    override fun onWeekSelected(start: String?, end: String) {
        // Week queries pass `start` as the request key. Heart rate and sugar key their query
        // builder on `end`, while sleep passes both ends to a `RangeQueryBuilder`.
        when (kind) {
            8 -> {
                ((target as StressStatisticsFragment).getPresenter() as StressStatisticsPresenter).loadRange(start, end)
            }
            10 -> {
                val presenter = (target as HrStatisticsFragment).getPresenter() as HrStatisticsPresenter
                BasePresenter.request(start, KeyedQueryBuilder(end, 7), HrResultHandler(presenter, 1))
            }
            11 -> {
                val presenter = (target as SleepStatisticsFragment).getPresenter() as SleepStatisticsPresenter
                BasePresenter.request(start, RangeQueryBuilder(start, end, 2), SleepResultHandler(presenter, 2))
            }
            else -> {
                val presenter = (target as SugarStatisticsFragment).getPresenter() as SugarStatisticsPresenter
                BasePresenter.request(start, KeyedQueryBuilder(end, 11), SugarResultHandler(presenter, 2))
            }
        }
    }

    override fun build(registry: LoaderRegistry): DataLoader {
        // Kind 5 builds an `AssetLoader` over the target `AssetManager`; every other kind builds a
        // `UriLoader`. Both receive this adapter, which itself implements the asset and URI
        // fetcher factory interfaces.
        return if (kind == 5) {
            AssetLoader(0, target as AssetManager, this)
        } else {
            UriLoader(this)
        }
    }

    override fun onError(code: Int) {
        val presenter = target as BloodPressurePresenter
        // Once the presenter is detached, the failure is ignored entirely: no UI call and no log.
        if (presenter.isDetached) return
        (presenter.view as XXBaseActivity<*, *>).dismissLoading()
        // The loading indicator is dismissed before logging, so a failed request never leaves the
        // spinner showing.
        l6_2.c("BloodPressurePresenter", "getHealthMonitor fail: $code")
    }

    override fun onComplete() {
    }

    override fun readByte(index: Int): Byte {
        // This and the other bridge methods forward to the target unchanged. They need a
        // `BridgeDelegate` target, such as the one the kind 16 constructor creates.
        return (target as BridgeDelegate).readByte(index)
    }

    override fun isSupported(index: Int): Boolean {
        return (target as BridgeDelegate).isSupported(index)
    }

    override fun isClosed(): Boolean {
        return (target as BridgeDelegate).isClosed()
    }

    override fun onInputChanged(text: String?, valid: Boolean) {
        val activity = target as LoginActivity
        (activity.bindingLazy.value as LoginBinding).btnLogin.isEnabled =
            valid && (activity.bindingLazy.value as LoginBinding).accountInput.text.length > 0
    }

    override fun onTestResult(result: TestResult) {
        // Final result of a measurement, dispatched by `kind`. Each branch resets the presenter's
        // running state before reacting to success or failure.
        val owner = target
        when (kind) {
            7 -> {
                val presenter = owner as TempStatisticsPresenter
                // Cleared even when detached, so any later `onProgress` calls for this presenter
                // stop updating the value.
                presenter.measuring = false
                if (!presenter.detached) {
                    (presenter.view as TRingTempStatisticsActivity).resetMeasureState()
                    if (result.success) {
                        // Only a successful test fetches the newest stored reading. A failed test
                        // resets the measure state a second time and logs instead.
                        presenter.fetchLatest()
                    } else {
                        val activity = presenter.view as TRingTempStatisticsActivity
                        activity.resetMeasureState()
                        Log.d(activity.tag, "test failed")
                    }
                }
            }
            13 -> {
                val presenter = owner as MeasurePresenter
                if (!presenter.released) {
                    // Captured before both flags are cleared; afterwards the success branch cannot
                    // tell whether a measurement was running. For example, `wantsStart` true and
                    // `started` false gives true.
                    val wasActive = presenter.wantsStart || presenter.started
                    presenter.wantsStart = false
                    presenter.started = false
                    if (!result.success) {
                        (presenter.view as MeasureView).showEmpty()
                    } else if (wasActive) {
                        // A success while the measurement was active starts a history sync with
                        // code 8. A success with neither flag set does nothing.
                        RingSyncService.lazyInstance.startHistorySync(8)
                        (presenter.view as MeasureView).showError()
                    }
                }
            }
            else -> {
                val presenter = owner as BloodSugarPresenter
                if (!presenter.released) {
                    // Same flag handling as kind 13, but the sync code is 9, and both outcomes
                    // reset the measure button.
                    val wasActive = presenter.wantsStart || presenter.started
                    presenter.wantsStart = false
                    presenter.started = false
                    if (!result.success) {
                        val activity = presenter.view as TRingBloodSugarStatisticsActivity
                        activity.resetMeasureButton()
                        Log.d(activity.tag, "test failed")
                    } else if (wasActive) {
                        RingSyncService.lazyInstance.startHistorySync(9)
                        (presenter.view as TRingBloodSugarStatisticsActivity).resetMeasureButton()
                    }
                }
            }
        }
    }

    override fun flush() {
        (target as BridgeDelegate).flush()
    }

    override fun openConnection(host: String?, port: String?, create: Boolean, sid: Boolean): Boolean {
        return (target as BridgeDelegate).openConnection(host, port, create, sid)
    }

    override fun attachCompleter(completer: androidx.concurrent.futures.b): Any {
        // Kind 17 attaches to a `ChainedFuture`; any other kind attaches to a `CombinedFuture`.
        // The returned string is a label built from the object.
        when (kind) {
            17 -> {
                val chain = target as ChainedFuture
                // The condition passed requires that no completer has been attached yet, pairing
                // it with the "set once" message. A second call therefore meets a false condition.
                ie_2.f("The result can only set once!", chain.completer == null)
                chain.completer = completer
                return "FutureChain[$chain]"
            }
            else -> {
                val future = target as CombinedFuture
                ie_2.f("The result can only set once!", future.completer == null)
                future.completer = completer
                return "ListFuture[$this]"
            }
        }
    }

    override fun onYearSelected(year: String) {
        // Year selection mirrors `onDateSelected`. Stress loads monthly data, and the other
        // fragments use query builder codes 4, 8 and 17.
        when (kind) {
            8 -> {
                ((target as StressStatisticsFragment).getPresenter() as StressStatisticsPresenter).loadMonthlyData(year)
            }
            10 -> {
                val presenter = (target as HrStatisticsFragment).getPresenter() as HrStatisticsPresenter
                BasePresenter.request(year, QueryBuilder(4), HrResultHandler(presenter, 2))
            }
            11 -> {
                val presenter = (target as SleepStatisticsFragment).getPresenter() as SleepStatisticsPresenter
                BasePresenter.request(year, QueryBuilder(8), SleepResultHandler(presenter, 0))
            }
            else -> {
                val presenter = (target as SugarStatisticsFragment).getPresenter() as SugarStatisticsPresenter
                BasePresenter.request(year, QueryBuilder(17), SugarResultHandler(presenter, 3))
            }
        }
    }

    override fun attach(context: Context?) {
        (target as BridgeDelegate).attach(context)
    }

    override fun getFormat(): Int {
        // Reads `zza` from the `zzu` target.
        return (target as zzu).zza
    }

    override fun openAssetFetcher(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        // Builds an asset fetcher for the given path. It does not use `target`.
        return com.bumptech.glide.load.data.j_2(manager, path, 0)
    }

    override fun onProgress(data: MeasureData) {
        // Live measurement value, applied only while the presenter is attached and, for each kind,
        // only in its own measuring state.
        when (kind) {
            7 -> {
                val presenter = target as TempStatisticsPresenter
                if (!presenter.detached && presenter.measuring) {
                    val binding = (presenter.view as TRingTempStatisticsActivity).bindingLazy.value as TempStatisticsBinding?
                    if (binding != null) {
                        val valueText = binding.tempValue
                        // The value is narrowed to `Float` before conversion. `String.format`
                        // follows the default locale, so the decimal separator can be a comma.
                        val temp = data.value.toFloat()
                        val text = if (TRingTempStatisticsActivity.isFahrenheit()) {
                            // Celsius to Fahrenheit, rounded down to one decimal
                            val scale = 10.0
                            // Fahrenheit is floored, not rounded, to one decimal. For example,
                            // 36.6 °C gives 36.6 × 1.8 + 32 = 97.88, then × 10 = 978.8, floored to
                            // 978, shown as 97.8. The Celsius branch instead rounds through
                            // `%.1f`.
                            String.format("%.1f", Math.floor((temp * 1.8 + 32) * scale) / scale)
                        } else {
                            String.format("%.1f", temp)
                        }
                        valueText.text = text
                    }
                }
            }
            13 -> {
                val presenter = target as MeasurePresenter
                // Kind 13 accepts progress only while `wantsStart` is set. The value is truncated
                // to `Int`, so 42.9 shows as 42.
                if (!presenter.released && presenter.wantsStart) {
                    (presenter.view as MeasureView).showStressValue(data.value.toInt())
                }
            }
            else -> {
                val presenter = target as BloodSugarPresenter
                if (!presenter.released && presenter.wantsStart) {
                    val activity = presenter.view as TRingBloodSugarStatisticsActivity
                    // Sugar values are shown only in measure state 1. The number gets one decimal
                    // and the unit label is set to mmol/L.
                    if (activity.measureState == 1) {
                        val bindingLazy = activity.bindingLazy
                        val binding = bindingLazy.value as BloodSugarStatisticsBinding?
                        if (binding != null) {
                            binding.valueText.text = String.format("%.1f", data.value)
                        }
                        (bindingLazy.value as BloodSugarStatisticsBinding).unitText.text = "mmol/L"
                    }
                }
            }
        }
    }

    override fun onCancel() {
    }

    override fun onResult(result: Any?) {
        // A null result is allowed: the presenter is still marked loaded and the spinner
        // dismissed, but nothing is forwarded to the activity.
        val bean = result as DrinkReminderBean?
        val presenter = target as BloodPressurePresenter
        if (!presenter.isDetached) {
            // Marked loaded before the UI calls, whether or not data arrived.
            presenter.loaded = true
            val view = presenter.view
            (view as XXBaseActivity<*, *>).dismissLoading()
            if (bean != null) {
                (view as TRingBloodPressureStatisticsActivity).onDrinkReminderData(bean)
            }
        }
    }

    override fun onStarted() {
        // Measurement start: temperature and blood sugar only log it, while kind 13 notifies the
        // view. Each branch is skipped once its presenter is detached or released.
        when (kind) {
            7 -> {
                val presenter = target as TempStatisticsPresenter
                if (!presenter.detached) {
                    Log.d((presenter.view as TRingTempStatisticsActivity).tag, "test success")
                }
            }
            13 -> {
                val presenter = target as MeasurePresenter
                if (!presenter.released) {
                    (presenter.view as MeasureView).onMeasureSuccess()
                }
            }
            else -> {
                val presenter = target as BloodSugarPresenter
                if (!presenter.released) {
                    Log.d((presenter.view as TRingBloodSugarStatisticsActivity).tag, "test success")
                }
            }
        }
    }

    override fun isReady(): Boolean {
        return (target as BridgeDelegate).isReady()
    }

    override fun getBounds(): Rect? {
        // Computes the axis-aligned box around all corner points. For example, corners (10,20),
        // (30,5) and (15,40) give `Rect(10, 5, 30, 40)`.
        val t = (target as zzu)
        if (t.zze != null) {
            // The min and max start at the opposite `Int` extremes so the first point always
            // replaces them. An empty array leaves them as they are, giving left `Int.MAX_VALUE`
            // and right `Int.MIN_VALUE`.
            var minX = Int.MAX_VALUE
            var maxX = Int.MIN_VALUE
            var minY = Int.MAX_VALUE
            var maxY = Int.MIN_VALUE
            for (p in t.zze) {
                minX = Math.min(minX, p.x)
                maxX = Math.max(maxX, p.x)
                minY = Math.min(minY, p.y)
                maxY = Math.max(maxY, p.y)
            }
            return Rect(minX, minY, maxX, maxY)
        }
        // A null corner array gives no bounds rather than an empty rectangle.
        return null
    }

    override fun getAngle(): Int {
        // Reads `zzd` from the `zzu` target.
        return (target as zzu).zzd
    }

    override fun onMonthSelected(month: String) {
        // Month selection mirrors the other selections. Stress calls `loadStartData`, and the
        // others use query builder codes 3, 9 and 15 with handler modes 0, 3 and 0.
        when (kind) {
            8 -> {
                ((target as StressStatisticsFragment).getPresenter() as StressStatisticsPresenter).loadStartData(month)
            }
            10 -> {
                val presenter = (target as HrStatisticsFragment).getPresenter() as HrStatisticsPresenter
                BasePresenter.request(month, QueryBuilder(3), HrResultHandler(presenter, 0))
            }
            11 -> {
                val presenter = (target as SleepStatisticsFragment).getPresenter() as SleepStatisticsPresenter
                BasePresenter.request(month, QueryBuilder(9), SleepResultHandler(presenter, 3))
            }
            else -> {
                val presenter = (target as SugarStatisticsFragment).getPresenter() as SugarStatisticsPresenter
                BasePresenter.request(month, QueryBuilder(15), SugarResultHandler(presenter, 0))
            }
        }
    }

    override fun onConfirm() {
        val owner = target
        // Confirmation dialogs: kind 9 asks for scan permissions, kind 23 starts avatar capture or
        // picking, and any other kind clears the settings cache.
        when (kind) {
            9 -> {
                val context = (owner as DeviceScanFragment).getContext2()
                val request = PermissionRequest(context)
                // Bluetooth scan, advertise and connect plus both location permissions are asked
                // for in one request, and the result goes to handler mode 19.
                request.permissions(
                    listOf(
                        "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE",
                        "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                )
                request.request(PermissionResultHandler(19))
            }
            23 -> {
                val activity = owner as PersonalJLActivity
                val pickType = activity.pickType
                // `pickType` 1 means camera, 2 means album, and any other value makes confirmation
                // do nothing.
                if (pickType != 1) {
                    if (pickType == 2) {
                        // From API 30, the album is opened directly without a storage permission
                        // request. The avatar dialog is dismissed first, and failures go to
                        // `PersonalActionHandler` mode 17.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            activity.getAvatarDialog().dismiss()
                            val onPicked = PersonalJLAvatarCallback(activity, 3)
                            val onFailed = PersonalActionHandler(17)
                            val client = ImagePickClient.with(activity)
                            PickClient.of(AlbumRequestBuilder(client).createAndQueue())
                                .execute(PickImageFileCallback({ onFailed(it) }, onPicked, 0))
                        } else {
                            // Below API 30, storage read and write are requested first, and
                            // callback mode 3 continues the flow.
                            val request = PermissionRequest(activity)
                            request.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            request.permission("android.permission.READ_EXTERNAL_STORAGE")
                            request.request(PersonalJLPermissionCallback(activity, 3))
                        }
                    }
                } else {
                    val sdk = Build.VERSION.SDK_INT
                    // Camera on API 30 or newer asks for the camera permission alone with callback
                    // mode 0. Older versions also ask for storage, with mode 2.
                    if (sdk >= 30) {
                        val request = PermissionRequest(activity)
                        request.permission("android.permission.CAMERA")
                        request.request(PersonalJLPermissionCallback(activity, 0))
                    } else if (sdk >= 30) {
                        val request = PermissionRequest(activity)
                        request.permission("android.permission.CAMERA")
                        request.request(PersonalJLPermissionCallback(activity, 1))
                    } else {
                        val request = PermissionRequest(activity)
                        request.permission("android.permission.CAMERA")
                        request.permission("android.permission.READ_EXTERNAL_STORAGE")
                        request.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        request.request(PersonalJLPermissionCallback(activity, 2))
                    }
                }
            }
            else -> {
                val activity = owner as SettingActivity
                CacheUtils.deleteDir(activity.cacheDir)
                // External cache is touched only when storage reports the mounted state.
                if (Environment.getExternalStorageState() == "mounted") {
                    CacheUtils.deleteDir(activity.externalCacheDir)
                }
                val cacheItem = (activity.bindingLazy.value as SettingBinding).cacheAv
                // The size is recomputed after deletion, so the displayed figure shows what
                // remains rather than assuming zero.
                val totalSize = CacheUtils.getTotalCacheSize(activity)
                cacheItem.setHintStr(totalSize)
                activity.showToast(R.string.str_clear_cache_success)
            }
        }
    }

    override fun onRightClick() {
        when (kind) {
            // Kinds 19 and 20 wrap the About and Feedback screens, whose title bars take no
            // right-hand action.
            19, 20 -> {
            }
            else -> {
                val activity = target as PersonalActivity
                val user = activity.getProfileUser()
                // With no profile user loaded, the click does nothing; there is no loading state
                // and no request.
                if (user != null) {
                    val presenter = activity.getPresenter() as PersonalPresenter
                    w6_2.N(46, presenter)
                    presenter.user = user
                    (presenter.view as XXBaseActivity<*, *>).showLoading()
                    // Copies the profile into a `PersonBean`, converting height and weight to
                    // `Float`.
                    val bean = PersonBean()
                    bean.setNickName(user.name)
                    bean.setStepTarget(user.stepsTarget)
                    bean.setHeight(user.height.toFloat())
                    bean.setWeight(user.weight.toFloat())
                    bean.setGender(user.sex)
                    val instance = Calendar.getInstance()
                    val birthday = user.birthday
                    // birthday is stored in seconds
                    instance.timeInMillis = birthday.toLong() * 1000
                    bean.setBirthdayYear(instance.get(Calendar.YEAR))
                    // `Calendar.MONTH` counts from 0, so January becomes 1. The fields come from
                    // the default time zone, so the day can differ between zones.
                    bean.setBirthdayMonth(instance.get(Calendar.MONTH) + 1)
                    bean.setBirthdayDay(instance.get(Calendar.DAY_OF_MONTH))
                    w6_2.u(bean)
                }
            }
        }
    }

    override fun then(result: Any?): ResultTask {
        // The result must be a list; anything else throws `ClassCastException` before the task is
        // created.
        val list = result as List<*>
        return com.google.android.gms.internal.mlkit_vision_common.m_2.c(list)
    }

    override fun onBackClick() {
        // Back navigation picks the activity type by kind: 19 is About, 20 is Feedback, and any
        // other kind is the personal profile screen.
        when (kind) {
            19 -> (target as AboutActivity).onBackPressed()
            20 -> (target as FeedBackActivity).onBackPressed()
            else -> (target as PersonalActivity).onBackPressed()
        }
    }
}
