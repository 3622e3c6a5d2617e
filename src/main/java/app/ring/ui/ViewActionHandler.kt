/*
 * Routes many unrelated callback interfaces through one object. Each override switches on kind,
 * which is fixed at construction, casts the mutable target to the type that kind expects, and
 * forwards the call to it. Screens, wheel pickers, Rx operators, firmware-upload callbacks, a
 * content builder and a floating action button all share this dispatch. A handler is therefore
 * only usable for the methods its kind serves: any other method either does nothing or casts
 * target to a type it is not, which throws ClassCastException. Methods with only an else branch
 * treat every kind alike. The companion object keeps process-wide reflection state for GhostView.
 */
package app.ring.ui

import android.app.Notification
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import app.binding2.SleepFragmentBinding
import app.binding2.TempStatisticsBinding
import app.ble3.BleGattManager
import app.callback4.CancelableCallback
import app.callback4.ValueCallback
import app.camera.zoom.ZoomStateMachine
import app.mvp.base.UnitFunctionAdapter
import app.rx.ConsumerAdapter
import app.mvp.base.ObservableMapEmitter
import app.content.ContentPayload
import app.content.ContentPayloadBuilder
import app.content.platform.PlatformContentPayload
import app.imageloader.RequestTreeNode
import app.imageloader.TrackedFragment
import app.velmerix.loader.FirmwareLoaderManager
import app.velmerix.transport.VelmeRixCallback
import app.velmerix.transport.MtuManager
import app.velmerix.upload.ImageUploader
import permission.PermissionRequest
import app.picker.LinkedWheelOptions
import com.contrarywind.listener.OnItemSelectedListener
import app.presenter2.HealthStatisticsPresenter
import app.presenter2.HeartRatePresenter
import app.presenter2.VibrationPresenter
import app.rx.RxBiConsumer
import app.rx.RxBiFunction
import reactive.Consumer
import app.rx.RxFunction
import app.rx.RxNotification
import reactive.Observable
import app.sync.ActionRunnable
import app.sync.SyncService
import listener.DateSelectListener
import listener.SelectListener
import listener.TitleListener
import app.util.factory.Checks
import app.view.FabSize
import app.view.GhostOverlay
import com.example.test.R
import com.example.test.ui.testui.TRingHeartRateStatisticsActivity
import com.example.test.ui.testui.TRingLongSitActivity
import com.example.test.ui.testui.TRingMuslinStatisticsActivity
import com.example.test.ui.testui.TRingMuslinTargetActivity
import com.example.test.ui.testui.TRingPCycleSettingsActivity
import com.example.test.ui.testui.TRingRecordDetailActivity
import com.example.test.ui.testui.TRingSleepFragment
import com.example.test.ui.testui.TRingSleepTargetActivity
import com.example.test.ui.testui.TRingSportTypeActivity
import com.example.test.ui.testui.TRingStressStatisticsActivity
import com.example.test.ui.testui.TRingTempStatisticsActivity
import com.example.test.ui.testui.TRingVibrationActivity
import com.example.test.ui.testui.TringAlarmActivity
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.belsara.xkllmagent.asr.SqlExecutor
import io.reactivex.internal.util.NotificationLite
import no.nordicsemi.android.mcumgr.McuMgrErrorCode
import no.nordicsemi.android.mcumgr.exception.InsufficientMtuException
import no.nordicsemi.android.mcumgr.exception.McuMgrErrorException
import no.nordicsemi.android.mcumgr.exception.McuMgrException
import no.nordicsemi.android.mcumgr.response.McuMgrResponse
import no.nordicsemi.android.mcumgr.response.img.McuMgrImageUploadResponse
import java.lang.reflect.Method
import java.util.Locale
import java.util.Objects

/**
 * The target and kind must match. Every callback below decides its cast from kind alone, so
 * pairing a target with the wrong kind surfaces only as a ClassCastException at the first
 * callback.
 */
class ViewActionHandler(
    var target: Any?,
    val kind: Int,
) : DateSelectListener,
    ValueCallback,
    SelectListener,
    TitleListener,
    CancelableCallback,
    GhostOverlay,
    RequestTreeNode,
    VelmeRixCallback,
    FabSize,
    RxFunction<Any?, Any?>,
    Consumer<Any?>,
    RxBiConsumer<Any?, Any?>,
    OnItemSelectedListener,
    ContentPayloadBuilder {

    /**
     * Creates kind 15 with no target. Only toString has a dedicated branch for kind 15, and it
     * prints the notification as null.
     */
    constructor() : this(null, 15)

    /**
     * Creates kind 29. The three content setters and buildContentInfo cast target to
     * ContentInfo.Builder, so the value built here from data and flags has to be one for those
     * calls to work.
     */
    constructor(data: ClipData, flags: Int) : this(com.amap.location.signal.impl.a.h_2.k(data, flags), 29)

    /**
     * Kind 0 serves the heart-rate screen and every other kind the stress screen. The date is
     * stored on the activity before the load, so healthDate already matches the request when the
     * presenter answers. On the heart-rate screen, heartType 0 loads plain heart rate and any
     * other value loads HRV.
     */
    override fun onDateSelected(date: String) {
        when (kind) {
            0 -> {
                val heartRateActivity = target as TRingHeartRateStatisticsActivity
                heartRateActivity.healthDate = date
                if (heartRateActivity.heartType == 0) {
                    (heartRateActivity.getPresenter() as HeartRatePresenter).loadHeartRateForDate(date)
                } else {
                    (heartRateActivity.getPresenter() as HeartRatePresenter).loadHrvForDate(date)
                }
            }
            else -> {
                val stressStatisticsActivity = target as TRingStressStatisticsActivity
                stressStatisticsActivity.healthDate = date
                (stressStatisticsActivity.getPresenter() as HealthStatisticsPresenter).loadDailyData(date)
            }
        }
    }

    /**
     * Week selection does nothing for any kind.
     */
    override fun onWeekSelected(start: String?, end: String?) {
        when (kind) {
            else -> {
            }
        }
    }

    /**
     * Kind 2 maps the chosen label to a duration by position, because durationLabels and
     * remindDurations are parallel lists: the label at index 3 sets remindDurations[3]. A label
     * missing from the list gives index -1 and leaves the reminder unchanged. Every other kind is
     * the vibration screen. There the three level strings give levels 1 to 3 and any other text
     * gives level 0, after which the display refreshes and the whole bean is sent.
     */
    override fun onValueSelected(selectValue: String) {
        when (kind) {
            2 -> {
                val sitActivity = target as TRingLongSitActivity
                val idx: Int = (sitActivity.durationLabels as kotlin.collections.List<*>).indexOf(selectValue)
                if (idx >= 0) {
                    sitActivity.reminderBean.setRemindDuration(sitActivity.remindDurations[idx])
                    sitActivity.refreshReminder()
                }
            }
            else -> {
                val activity = target as TRingVibrationActivity
                if (selectValue == activity.getString(R.string.str_ring_vibration_1)) {
                    activity.vibrationBean.setLevel(1)
                } else if (selectValue == activity.getString(R.string.str_ring_vibration_2)) {
                    activity.vibrationBean.setLevel(2)
                } else if (selectValue == activity.getString(R.string.str_ring_vibration_3)) {
                    activity.vibrationBean.setLevel(3)
                } else {
                    activity.vibrationBean.setLevel(0)
                }
                activity.updateDisplay()
                (activity.getPresenter() as VibrationPresenter).sendVibration(activity.vibrationBean)
            }
        }
    }

    /**
     * Year selection, month selection and view-transition reservation are no-ops for every kind.
     */
    override fun onYearSelected(year: String) {
        when (kind) {
            else -> {}
        }
    }

    override fun onMonthSelected(month: String) {
        when (kind) {
            else -> {}
        }
    }

    override fun reserveViewTransition(group: ViewGroup?, view: View?) {
        when (kind) {
            else -> {}
        }
    }

    // The wheel's item-selected callback (onItemSelected), under the wheel library's name d.
    override fun d(position: Int) {
        when (kind) {
            else -> {
                val secondAdapter = target as LinkedWheelOptions
                // Only a three-level picker rebuilds the third wheel. The first index is clamped
                // to thirdItems.size-1, the picked second index to that row's size-1, and the
                // third wheel's old position to the new list's size-1, so a shorter list keeps a
                // valid selection. Example: first at 5 with 3 rows gives 2, position 4 in a row of
                // 3 gives 2, and third at 7 in a list of 4 gives 3.
                if (secondAdapter.thirdItems != null) {
                    var positionF: Int = secondAdapter.firstWheel.currentItem
                    positionF = if (positionF < secondAdapter.thirdItems.size - 1) positionF else secondAdapter.thirdItems.size - 1
                    val index = if (position < (secondAdapter.secondItems[positionF] as List<*>).size - 1) position else (secondAdapter.secondItems[positionF] as List<*>).size - 1
                    val second: Int
                    if (secondAdapter.thirdWheel.currentItem >= ((secondAdapter.thirdItems[positionF] as List<*>)[index] as List<*>).size - 1) {
                        second = ((secondAdapter.thirdItems[positionF] as List<*>)[index] as List<*>).size - 1
                    } else {
                        second = secondAdapter.thirdWheel.currentItem
                    }
                    secondAdapter.thirdWheel.setAdapter(ActionDispatcher((secondAdapter.thirdItems[secondAdapter.firstWheel.currentItem] as List<*>)[index] as List<*>, 21))
                    secondAdapter.thirdWheel.setCurrentItem(second)
                    val listener = secondAdapter.optionsChangeListener
                    if (listener != null) {
                        // The listener, when set, receives the clamped second and third indices,
                        // which are the positions the wheels now show.
                        listener.accept3(secondAdapter.firstWheel.currentItem, index, second)
                    }
                } else {
                    val listener = secondAdapter.optionsChangeListener
                    if (listener != null) {
                        // A two-level picker reports the raw position with a third index of 0.
                        listener.accept3(secondAdapter.firstWheel.currentItem, position, 0)
                    }
                }
            }
        }
    }

    private fun onDetach() {
        when (kind) {
            else -> {}
        }
    }

    private fun onRecycle() {
        when (kind) {
            else -> {}
        }
    }

    /**
     * Fills a map keyed by a computed key: target is the key function, so a value v is stored
     * under apply(v). Two values that yield the same key leave only the later one, as Map.put
     * replaces the earlier entry.
     */
    override fun accept(p0: Any?, p1: Any?) {
        when (kind) {
            else -> {
                (p0 as kotlin.collections.MutableMap<Any?, Any?>).put((target as RxFunction<Any?, Any?>).apply(p1), p1)
            }
        }
    }

    /**
     * Turns an error into an error notification for the target consumer, so the failure travels as
     * a value instead of being thrown. The error first passes through Checks.requireNonNull with
     * the message "error is null", before it is wrapped.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            else -> {
                val error: Throwable? = p0 as Throwable?
                Checks.requireNonNull(error, "error is null")
                val result: RxNotification<Any> = RxNotification(NotificationLite.error(error))
                (target as Consumer<Any?>).accept(result)
            }
        }
    }

    private fun logDebug(str: String?, msg: String?) {
        when (kind) {
            else -> {}
        }
    }

    private fun logTrace(str: String?, msg: String?) {
        when (kind) {
            else -> {}
        }
    }

    /**
     * Kinds 3, 6, 4 and 7, and the temperature-statistics else branch, each own one screen. An id
     * that a screen does not list is ignored. In kind 3 both option buttons open the same target
     * screen.
     */
    override fun onViewClick(id: Int) {
        when (kind) {
            3 -> {
                val activity = target as TRingMuslinStatisticsActivity
                if (id == R.id.barStatusIv) {
                    activity.finish()
                } else if (id == R.id.option1) {
                    activity.startActivity(Intent(Objects.requireNonNull(activity), TRingMuslinTargetActivity::class.java))
                } else if (id == R.id.option2) {
                    activity.startActivity(Intent(Objects.requireNonNull(activity), TRingMuslinTargetActivity::class.java))
                }
            }
            6 -> {
                val activity = target as TRingSleepFragment
                if (id == R.id.option2) {
                    // A null binding, as when the fragment's view is not there, skips the capture
                    // and share entirely with no feedback.
                    val binding = activity.binding as SleepFragmentBinding?
                    if (binding != null) {
                        // Capture the scroll view off-screen, then hand the result to the share action
                        val scrollView = binding.scrollView
                        // Both actions wrap the same fragment and differ only in their second
                        // argument: 0 for the capture and 1 for the share.
                        val captureAction = SleepScreenshotFunction(activity, 0)
                        val shareAction = SleepScreenshotFunction(activity, 1)
                        val observable = Observable.create(ObservableMapEmitter(captureAction, scrollView, 1))
                        val scheduled = f6_2.a(observable)
                        val resultConsumer = UnitFunctionAdapter(shareAction, 2)
                        val observer = ConsumerAdapter(resultConsumer, 3)
                        SqlExecutor.subscribe(okio.internal.a_2(23), scheduled, observer)
                    }
                } else if (id == R.id.option1) {
                    activity.startActivity(Intent(activity.context2, TRingSleepTargetActivity::class.java))
                } else if (id == R.id.barStatusIv) {
                    // The sleep screen is a fragment, so it closes through its host activity. When
                    // the fragment has no activity, the ?. call does nothing.
                    activity.activity?.finish()
                }
            }
            4 -> {
                // Kinds 4 and 7 react only to the back icon, which closes the screen.
                if (id == R.id.barStatusIv) (target as TRingPCycleSettingsActivity).finish()
            }
            7 -> {
                if (id == R.id.barStatusIv) (target as TRingSleepTargetActivity).finish()
            }
            else -> {
                val activity = target as TRingTempStatisticsActivity
                if (id == R.id.option1) {
                    activity.showLoading()
                    val binding = activity.bindingLazy.value as TempStatisticsBinding?
                    if (binding != null) {
                        // Capture the scroll view off-screen, then hand the result to the share action
                        val scrollView = binding.scrollView
                        // Builds the same capture-then-share chain as the sleep branch, but with
                        // this activity's own pair of actions.
                        val captureAction = ShareCaptureFunction(activity, 0)
                        val shareAction = ShareCaptureFunction(activity, 1)
                        val observable = Observable.create(ObservableMapEmitter(captureAction, scrollView, 1))
                        val scheduled = f6_2.a(observable)
                        val resultConsumer = UnitFunctionAdapter(shareAction, 2)
                        val observer = ConsumerAdapter(resultConsumer, 3)
                        SqlExecutor.subscribe(okio.internal.a_2(23), scheduled, observer)
                    }
                } else if (id == R.id.barStatusIv) {
                    activity.finish()
                }
            }
        }
    }

    override fun onResponse(response: McuMgrResponse) {
        when (kind) {
            // Kind 17 logs the loader name held in the holder and then runs its stored
            // ActionRunnable to continue the flow. Its onError counterpart below handles the
            // failure side.
            17 -> {
                val holder = target as androidx.camera.core.impl.e_2
                FirmwareLoaderManager.LOG.info("Firmware Loader name set to: {}", holder.d as String?)
                (holder.e as ActionRunnable).run()
            }
            else -> {
                // Every other kind treats the response as an image-upload reply on an
                // ImageUploader target. A non-zero rc is logged and reported through
                // notifyFailure.
                val uploadResponse = response as McuMgrImageUploadResponse
                val rc = uploadResponse.rc
                val uploader = target as ImageUploader
                if (rc == 0) {
                    throw NullPointerException()
                }
                ImageUploader.LOG.error("Upload failed: {}", rc)
                McuMgrErrorException(McuMgrErrorCode.valueOf(uploadResponse.rc))
                ImageUploader.notifyFailure(uploader)
            }
        }
    }

    override fun onConfirm() {
        when (kind) {
            // Kind 8 chooses permissions by sport type, and each permission set goes to its own
            // handler kind. Any type but 4 needs coarse, fine and background location (handler 4).
            // Type 4 needs activity recognition and body sensors (handler 5 on API 30 and up),
            // plus storage writing below API 30 (handler 6).
            8 -> {
                val activity = target as TRingSportTypeActivity
                if (activity.sportType != 4) {
                    val requester = PermissionRequest(activity)
                    requester.addPermission("android.permission.ACCESS_COARSE_LOCATION")
                    requester.addPermission("android.permission.ACCESS_FINE_LOCATION")
                    requester.addPermission("android.permission.ACCESS_BACKGROUND_LOCATION")
                    requester.request(PermissionResultHandler(activity, 4))
                } else if (Build.VERSION.SDK_INT >= 30) {
                    val requester = PermissionRequest(activity)
                    requester.addPermission("android.permission.ACTIVITY_RECOGNITION")
                    requester.addPermission("android.permission.BODY_SENSORS")
                    requester.request(PermissionResultHandler(activity, 5))
                } else {
                    val requester = PermissionRequest(activity)
                    requester.addPermission("android.permission.ACTIVITY_RECOGNITION")
                    requester.addPermission("android.permission.BODY_SENSORS")
                    requester.addPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                    requester.request(PermissionResultHandler(activity, 6))
                }
            }
            else -> {
                // Every other kind is the sync service's pairing prompt. It checks only that
                // target is a SyncService, then bonds the device of the shared BleGattManager.
                // Bonding happens only while a GATT connection exists and a device is known.
                target as SyncService
                l6_2.c("SyncService", "======== pair")
                val manager = BleGattManager.getInstance()
                if (manager.gatt != null) {
                    val device = manager.bluetoothDevice
                    device?.createBond()
                }
            }
        }
    }

    /**
     * Kind 8 ignores cancel. Every other kind logs and then dismisses the sync dialog.
     */
    override fun onCancel() {
        when (kind) {
            8 -> {
            }
            else -> {
                val service = target as SyncService
                l6_2.c("SyncService", "======== cancel")
                service.dismissSyncDialog()
            }
        }
    }

    override fun onRightClick() {
        when (kind) {
            5 -> (target as TRingRecordDetailActivity).finish()
            else -> {}
        }
    }

    /**
     * Kind 5, the record-detail screen, finishes on the right button and goes back on the back
     * button. For any other kind, back assumes the alarm screen while a right click does nothing.
     */
    override fun onBackClick() {
        when (kind) {
            5 -> (target as TRingRecordDetailActivity).onBackPressed()
            else -> (target as TringAlarmActivity).onBackPressed()
        }
    }

    /**
     * The three setters pass the bundle, URI and flags on to the builder held in target. The
     * nullable casts let a null target reach those calls instead of failing here.
     */
    override fun setExtras(extras: Bundle?) {
        when (kind) {
            else -> {
                com.amap.location.signal.impl.a.h_2.s(target as ContentInfo.Builder?, extras)
            }
        }
    }

    override fun setImageUri(imageUri: Uri?) {
        when (kind) {
            else -> com.amap.location.signal.impl.a.h_2.r(target as ContentInfo.Builder?, imageUri)
        }
    }

    override fun setImageFlags(flags: Int) {
        when (kind) {
            else -> {
                com.amap.location.signal.impl.a.h_2.q(target as ContentInfo.Builder?, flags)
            }
        }
    }

    /**
     * Builds the platform ContentInfo, a class added in API 31, from the builder. It wraps the
     * result first as PlatformContentPayload and then as ContentPayload, so callers receive the
     * app's type.
     */
    override fun buildContentInfo(): ContentPayload {
        when (kind) {
            else -> {
                return ContentPayload(PlatformContentPayload((target as ContentInfo.Builder).build()))
            }
        }
    }

    /**
     * Left and right map to the button's extended start and end padding as they are, with no flip
     * for right-to-left layouts.
     */
    override fun getPaddingLeft(): Int {
        when (kind) {
            else -> return (target as ExtendedFloatingActionButton).extendedPaddingStart
        }
    }

    override fun getPaddingRight(): Int {
        when (kind) {
            else -> return (target as ExtendedFloatingActionButton).extendedPaddingEnd
        }
    }

    override fun onError(error: McuMgrException) {
        when (kind) {
            // Kind 17 logs the failure and hands the error, together with the loader from the
            // holder, to the ZoomStateMachine held there.
            17 -> {
                FirmwareLoaderManager.LOG.error("Failed to save settings", error)
                val holder = target as androidx.camera.core.impl.e_2
                (holder.f as ZoomStateMachine).fail(holder.b_3 as FirmwareLoaderManager?, error)
            }
            else -> {
                // An MTU error first retries with a new MTU. If the transport already uses the
                // size the error reports, it steps down by one; otherwise it adopts the reported
                // size. For example, current 498 and reported 498 gives 497, while current 498 and
                // reported 252 gives 252. Errors of any other type report failure straight away.
                if (error is InsufficientMtuException) {
                    val mtu = error.mtu
                    val transport: MtuManager = target as ImageUploader
                    if (transport.setMtu(if (transport.mtu == mtu) {
                            mtu - 1
                        } else {
                            mtu
                        })
                    ) {
                        synchronized(target as ImageUploader) {
                            ImageUploader.LOG.error("Could not restart upload after MTU change")
                            ImageUploader.notifyFailure(target as ImageUploader)
                            return
                        }
                    }
                }
                ImageUploader.notifyFailure(target as ImageUploader)
            }
        }
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams {
        when (kind) {
            else -> {
                // -2 by -2 means WRAP_CONTENT in both directions.
                return ViewGroup.LayoutParams(-2, -2)
            }
        }
    }

    /**
     * Kind 15 prints a fixed configuration text with the notification in target. Kind 16 appends
     * the tracked fragment to the default Object text. All other kinds use that default alone.
     */
    override fun toString(): String =
        when (kind) {
            15 -> {
                "ForegroundServiceConfig{notificationId=17301506, notificationChannelId='filedownloader_channel', notificationChannelName='Filedownloader', notification=${target as Notification?}, needRecreateChannelId=true}"
            }
            16 -> "${super.toString()}{fragment=${target as TrackedFragment?}}"
            else -> super.toString()
        }

    /**
     * Adapts a two-argument function to one that takes an array: target receives arr[0] and
     * arr[1]. Any other length throws, for example "Array of size 2 expected but got 3". A
     * non-array input fails at the cast instead.
     */
    override fun apply(combined: Any?): Any? {
        when (kind) {
            else -> {
                val arr = combined as Array<*>
                if (arr.size != 2) {
                    throw IllegalArgumentException("Array of size 2 expected but got ${arr.size}")
                } else {
                    return (target as RxBiFunction<Any?, Any?, Any?>).apply(arr[0], arr[1])
                }
            }
        }
    }

    override fun setVisibility(value: Int) {
        when (kind) {
            else -> {
                // The value is passed straight to View.visibility, so it is expected to be
                // VISIBLE, INVISIBLE or GONE.
                val viewObj = target as View
                if (viewObj != null) viewObj.visibility = value
            }
        }
    }

    /**
     * Copies size bytes from the byte array in target, starting at offset, into the start of dst.
     * System.arraycopy throws if either range runs past its array, as offset 8 with size 4 on a
     * 10-byte source would.
     */
    fun copyBytesTo(offset: Int, size: Int, dst: ByteArray) {
        when (kind) {
            else -> {
                val locale = Locale.US
                System.arraycopy(target as ByteArray, offset, dst, 0, size)
            }
        }
    }

    /**
     * Measured sizes read 0 until the button has gone through a measure pass.
     */
    override fun getHeight(): Int {
        when (kind) {
            else -> return (target as ExtendedFloatingActionButton).measuredHeight
        }
    }

    /**
     * The width takes the measured width, removes the collapsed padding on both sides and adds the
     * extended start and end padding. Example: 200 - 2·16 + 24 + 20 = 212.
     */
    override fun getWidth(): Int {
        when (kind) {
            else -> return (target as ExtendedFloatingActionButton).measuredWidth - 2 * (target as ExtendedFloatingActionButton).collapsedPadding + (target as ExtendedFloatingActionButton).extendedPaddingEnd + (target as ExtendedFloatingActionButton).extendedPaddingStart
        }
    }

    /**
     * Static state shared by every instance in the process. Each lookup target has its own
     * resolved flag alongside the cached value.
     */
    companion object {
        @JvmField
        var ghostViewClass: Class<*>? = null

        @JvmField
        var ghostViewResolved: Boolean = false

        @JvmField
        var ghostViewAddMethod: Method? = null

        @JvmField
        var ghostViewAddResolved: Boolean = false

        @JvmField
        var ghostViewSetVisibilityMethod: Method? = null

        @JvmField
        var ghostViewSetVisibilityResolved: Boolean = false

        /**
         * Looks up the hidden android.view.GhostView class once. The flag is set even when the
         * lookup fails, so a missing class is logged a single time. Later calls then return at
         * once, with ghostViewClass left null.
         */
        @JvmStatic
        fun ensureGhostViewLoaded() {
            when {
                ghostViewResolved -> {
                }
                else -> {
                    try {
                        val tempClass = Class.forName("android.view.GhostView")
                        ghostViewClass = tempClass
                    } catch (e: ClassNotFoundException) {
                        Log.i("GhostViewApi21", "Failed to retrieve GhostView class", e)
                    }

                    ghostViewResolved = true
                }
            }
        }
    }
}
