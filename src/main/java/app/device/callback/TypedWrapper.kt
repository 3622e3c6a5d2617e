/*
 * A single callback class stands in for many unrelated listeners. The constructor fixes a target
 * object and an integer kind, and each interface method casts target to the type it needs, so a
 * wrapper works only for the methods that match what it was built with. Where one method serves
 * several screens, kind picks the branch: v() saves the screen-light setting for kind 1 and the
 * video-HID setting for kind 3, onBackClick forwards back presses per kind, and onApplyInsets
 * splits kind 13 from all other kinds. Camera reader methods delegate to a wrapped
 * CameraImageReader and pass returned images through wrapImage, and the calendar methods drive a
 * CalendarView's pagers and week bar. No state is kept beyond the two final fields; everything
 * else lives in the target.
 */
package app.device.callback

import android.content.Context
import android.content.res.AssetManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.media.Image
import android.os.Build
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.EditText
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.core.impl.h1_2
import androidx.camera.core.impl.p0_2
import androidx.camera.core.impl.q0_2
import androidx.camera.core.impl.v1_2
import app.ble.RingBleDataManager
import camera.CameraImage
import camera.CameraImageReader
import camera.WrappedCameraImage
import com.example.blesdk.bean.function.BaseReminderBean
import com.example.blesdk.bean.function.BrightScreenBean
import com.example.blesdk.bean.function.VideoHidBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.ScheduleActivity
import com.example.test.ui.device.activity.ScreenLightActivity
import com.example.test.ui.device.activity.ScreenLongActivity
import com.example.test.ui.device.activity.VideoHidActivity
import com.example.test.ui.main.activity.BODetailActivity
import com.example.test.ui.main.activity.BTDetailActivity
import com.example.test.ui.main.activity.SleepDetailActivity
import com.example.test.ui.main.activity.SugarDetailActivity
import com.google.android.gms.internal.mlkit_vision_barcode.ie_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.haibin.calendarview.BaseWeekView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.WeekBar
import com.haibin.calendarview.WeekViewPager
import com.lxj.xpopup.widget.e_2
import com.lxj.xpopup.widget.h_2
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.config.AppConfig
import bindings.ScreenLightBinding
import app.binding2.VideoHidBinding
import dynamicrange.DynamicRangeDefaults
import dynamicrange.ProfilesSource
import edge.EdgeInsetsCallback
import futures.FutureListener
import app.ble3.BleGattManager
import imageinfo.ImmutableInfo
import viewinsets.InsetsListener
import insets.ViewSupport
import viewinsets.WindowInsetsData
import insetsui.InsetsBinder
import loader.AssetFetcherFactory
import loader.AssetLoader
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import metadata.CaptureMetadata
import objects.ObjectsHelper
import app.device.presenter.ScreenLightPresenter
import app.device.presenter.VideoHidPresenter
import quirks.QuirkHolder
import reminder.ScreenLightPresenter as ScreenLightRingHandler
import reminder.VideoHidPresenter as VideoHidRingHandler
import app.tasks2.TaskState
import tasks.TaskCompleteListener
import app.tasks2.Task
import textinput.EditTextHelper
import listener.TitleListener
import app.callback4.ValueCallback
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

/**
 * Shared callback implementation; [kind] selects which behaviour applies to [target].
 */
class TypedWrapper(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : TitleListener, ValueCallback, h_2, e_2, InsetsListener, TaskCompleteListener,
    FutureListener, q0_2, LoaderFactory, AssetFetcherFactory
{

    // The target comes from createTarget, so kind alone decides what is built; for kind 8 it is a
    // new Task.
    constructor(kind: Int) : this(createTarget(kind), kind)

    constructor(context: Context) : this(androidx.emoji2.text.m_2(context, 1), 19)

    // Kind 11 holds the quirk the given list returns, which may be null.
    constructor(quirks: h1_2) : this(
        quirks.e(CaptureSessionOnClosedNotCalledQuirk::class.java) as CaptureSessionOnClosedNotCalledQuirk?,
        11
    )

    // Kind 28 holds an EditTextHelper wrapped around the given edit text as its target.
    constructor(text: EditText) : this(EditTextHelper(text), 28)

    companion object {

        // Kind 8 holds a Task and every unlisted kind wraps a kind-8 wrapper, which
        // complete() unwraps; the recursion stops because kind 8 never builds another wrapper.
        // Quirk lookups may yield null.
        private fun createTarget(kind: Int): Any? {
            return when (kind) {
                8 -> Task()
                // Kinds 10 and 12 read from the shared QuirkHolder.quirks rather than from a list
                // passed in.
                10 -> QuirkHolder.quirks.e(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
                12 -> {
                    val quirk = QuirkHolder.quirks.e(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
                    quirk
                }
                // Kind 14 starts with a new empty set owned by this wrapper.
                14 -> HashSet<Any?>()
                else -> TypedWrapper(8)
            }
        }

        // Null passes straight through. Otherwise the image is kept as is and paired with a Size
        // made from its own width and height. It also gets metadata carrying v1_2.b and the
        // image's timestamp, with a null first argument.
        @JvmStatic
        fun wrapImage(image: CameraImage?): WrappedCameraImage? {
            if (image == null) {
                return null
            }
            val emptyBundle = v1_2.b
            return WrappedCameraImage(
                image,
                Size(image.getWidth(), image.getHeight()),
                ImmutableInfo(CaptureMetadata(null, emptyBundle, image.getImageInfo().getTimestamp()))
            )
        }

        // Profiles are read only on API 33 and up, and when present they are wrapped as kind 6. On
        // lower API levels, or when the characteristic is absent, the shared
        // DynamicRangeDefaults.DEFAULT is returned instead of a new wrapper.
        @JvmStatic
        fun fromCharacteristics(characteristics: androidx.camera.camera2.internal.compat.m_2): TypedWrapper {
            val sdk = Build.VERSION.SDK_INT
            var result: TypedWrapper? = null
            if (sdk >= 33) {
                val profiles = characteristics.a(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (profiles != null) {
                    // The condition passed to ie_2.f is always true inside this branch.
                    ie_2.f(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdk >= 33
                    )
                    result = TypedWrapper(ProfilesSource(profiles), 6)
                }
            }
            if (result == null) {
                return DynamicRangeDefaults.DEFAULT
            }
            return result
        }
    }

    private fun noOpR() {
        // No-op
    }

    private fun noOpS() {
        // No-op
    }

    private fun noOpT() {
        // No-op
    }

    private fun noOpU() {
        // No-op
    }

    private fun noOpW() {
        // No-op
    }

    // Used when target is a CameraImage: the image is closed whatever the error.
    override fun onFailure(error: Throwable) {
        (target as CameraImage).close()
    }

    // The always-bright label maps to 0 seconds, and any other value must be a decimal integer
    // string, so "30" sets 30. A non-numeric label throws NumberFormatException before the hint is
    // refreshed.
    override fun onValueSelected(data: String) {
        val alwaysBright = R.string.str_always_bright
        val activity = target as ScreenLongActivity
        if (activity.getString(alwaysBright) == data) {
            activity.brightScreenTimeBean.setTimeSecond(0)
        } else {
            activity.brightScreenTimeBean.setTimeSecond(Integer.parseInt(data))
        }
        activity.refreshHintText()
    }

    // target must be an AssetManager; this wrapper, which also implements AssetFetcherFactory, is
    // handed to the loader as its third argument.
    override fun build(registry: LoaderRegistry): Loader {
        return AssetLoader(0, target as AssetManager, this)
    }

    // Images taken from the reader through a() and g() are wrapped by wrapImage, so a null from
    // the reader stays null.
    override fun a(): CameraImage? {
        return wrapImage((target as CameraImageReader).a())
    }

    // The remaining reader calls forward to the wrapped CameraImageReader and return its values
    // unchanged.
    override fun b(): Int {
        return (target as CameraImageReader).b()
    }

    override fun c() {
        (target as CameraImageReader).c()
    }

    override fun close() {
        (target as CameraImageReader).close()
    }

    override fun d(): Surface? {
        return (target as CameraImageReader).d()
    }

    // Works only when target is a wrapper built by createTarget's default branch, whose own target
    // is the Task.
    fun complete() {
        ((target as TypedWrapper).target as Task).setResult(null)
    }

    override fun f(): Int {
        return (target as CameraImageReader).f()
    }

    override fun g(): CameraImage? {
        return wrapImage((target as CameraImageReader).g())
    }

    override fun getHeight(): Int {
        return (target as CameraImageReader).getHeight()
    }

    override fun getWidth(): Int {
        return (target as CameraImageReader).getWidth()
    }

    // A new forwarding listener is created on each call, and the executor is passed to the inner
    // reader as is.
    override fun h(listener: p0_2, executor: Executor) {
        // Report images to the listener with this wrapper as the source reader.
        val forwarding = p0_2 { listener.b(this) }
        (target as CameraImageReader).h(forwarding, executor)
    }

    // Each completion, successful or not, lowers the latch count by one.
    override fun onComplete(task: TaskState) {
        (target as CountDownLatch).countDown()
    }

    // The plane accessors need target to be an Image.Plane and return its values unchanged.
    fun getBuffer(): ByteBuffer {
        return (target as Image.Plane).getBuffer()
    }

    // Kind 13 keeps the toolbar layout's lastInsets in step and returns the consumed insets. Every
    // other kind rebinds the edge callback and returns the insets as received.
    override fun onApplyInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val target = this.target
        when (kind) {
            13 -> {
                val layout = target as CollapsingToolbarLayout
                // Insets are remembered only when the layout fits system windows; otherwise null
                // is stored.
                val newInsets: WindowInsetsData? = if (ViewSupport.getFitsSystemWindows(layout)) {
                    insets
                } else {
                    null
                }
                // A relayout is requested only when the stored insets change, so repeated equal
                // insets cause no extra layout pass.
                if (!ObjectsHelper.areEqual(layout.lastInsets, newInsets)) {
                    layout.lastInsets = newInsets
                    layout.requestLayout()
                }
                return insets.impl.consume()
            }

            else -> {
                val binder = target as InsetsBinder
                val current = binder.edgeCallback
                // Removing the previous callback first leaves at most one callback of this binder
                // in the host's list.
                if (current != null) {
                    binder.host.insetCallbacks.remove(current)
                }
                val callback = EdgeInsetsCallback(binder.contentView, insets)
                binder.edgeCallback = callback
                val callbacks = binder.host.insetCallbacks
                // The contains check keeps a duplicate entry out of the host's list.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback)
                }
                return insets
            }
        }
    }

    override fun openAssetFetcher(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.j_2(manager, path, 1)
    }

    fun getPixelStride(): Int {
        return (target as Image.Plane).getPixelStride()
    }

    override fun onSuccess(result: Any?) {
        // Nothing to do on success.
    }

    fun getRowStride(): Int {
        return (target as Image.Plane).getRowStride()
    }

    // Acts when the chosen day lies in another year or month than currentMonthDate, or when the
    // month pager's current item already equals currentMonthItem; otherwise nothing changes. The
    // index always moves, but selectedCalendar and the week bar follow only in selectMode 0 or on
    // a click. For example, in selectMode 1 with isClick false, the index moves and the selection
    // stays.
    fun onMonthDateSelected(calendar: Calendar, isClick: Boolean) {
        val year = calendar.getYear()
        val calendarView = target as CalendarView
        val delegate = calendarView.a
        if (year != delegate.currentMonthDate.getYear()
            || calendar.getMonth() != delegate.currentMonthDate.getMonth()
            || calendarView.b.getCurrentItem() == delegate.currentMonthItem
        ) {
            delegate.indexCalendar = calendar
            if (delegate.selectMode == 0 || isClick) {
                delegate.selectedCalendar = calendar
            }
            calendarView.c.y(calendar)
            calendarView.b.z()
            val weekBar: WeekBar? = calendarView.f
            if (weekBar != null && (delegate.selectMode == 0 || isClick)) {
                weekBar.b(calendar, delegate.weekStart)
            }
        }
    }

    // Kinds 1 and 3 first copy the screen's switch states into the bean, then send it by one of
    // several routes; kind 0 and all other kinds do nothing.
    override fun v() {
        val target = this.target
        when (kind) {
            0 -> {}
            1 -> {
                val activity = target as ScreenLightActivity
                activity.getBrightScreenBean().setOpen((activity.bindingLazy.value as ScreenLightBinding).brightScreenAv.getItemOpen())
                val presenter = activity.getPresenter() as ScreenLightPresenter
                val bean: BrightScreenBean = activity.getBrightScreenBean()
                // Ring route: the ring presenter keeps the bean and shows loading, then five bytes
                // go out as an update: open flag, start hour, start minute, end hour and end
                // minute. Each value is masked to its low 8 bits, so open with start 22:30 and end
                // 7:00 gives 1, 22, 30, 7, 0, while an hour of 300 would become 44.
                if (ScreenLightPresenter.isConnected()) {
                    val handler = presenter.lazyDelegate.value as ScreenLightRingHandler
                    handler.brightScreen = bean
                    (handler.view as XXBaseActivity<*, *>).showLoading()
                    val manager = RingBleDataManager
                    val key = BleKey.BLE_KEY_GESTURE_WAKE
                    val flag = BleKeyFlag.UPDATE
                    val logArgs = arrayOf<Any?>("CmdHelper", "getBrightWCmdJL " + bean)
                    l6_2.b(l6_2.d, *logArgs)
                    val open = if (bean.isOpen()) 1 else 0
                    val startHour = bean.getStartHour()
                    manager.send(
                        key, flag,
                        byteArrayOf(
                            open.toByte(), (startHour and 0xff).toByte(), (bean.getStartMin() and 0xff).toByte(),
                            (bean.getEndHour() and 0xff).toByte(), (bean.getEndMin() and 0xff).toByte()
                        ),
                        SendDataType.SET_ACK
                    )
                    // Returning here leaves this presenter's own bean and the later routes
                    // untouched.
                    return
                }
                // The remaining routes store the bean and show loading before connection is
                // checked, so loading is shown even when the not-connected result is reported.
                presenter.brightScreenBean = bean
                (presenter.view as XXBaseActivity<*, *>).showLoading()
                // With useJlProtocol, the same five values are queued after the bytes 2, 12, 0
                // under code -29, and the same code is reported through notifyFlag7 when not
                // connected.
                if (AppConfig.useJlProtocol) {
                    if (!BleGattManager.getInstance().connected) {
                        BleResultHelper.getInstance().notifyFlag7((-29).toByte())
                        return
                    }
                    val commandQueue: CommandQueue = CommandQueue.getInstance()
                    val logArgs = arrayOf<Any?>("CmdHelper", "getBrightWCmdJL " + bean)
                    l6_2.b(l6_2.d, *logArgs)
                    val open = if (bean.isOpen()) 1 else 0
                    val startHour = bean.getStartHour()
                    commandQueue.enqueue(
                        (-29).toByte(),
                        byteArrayOf(
                            2, 12, 0, open.toByte(), (startHour and 0xff).toByte(),
                            (bean.getStartMin() and 0xff).toByte(), (bean.getEndHour() and 0xff).toByte(),
                            (bean.getEndMin() and 0xff).toByte()
                        )
                    )
                    return
                }
                // Otherwise code 41 serves both for the not-connected report and for sending the
                // five bare values directly.
                if (!BleGattManager.getInstance().connected) {
                    BleResultHelper.getInstance().notifyFlag7(41.toByte())
                    return
                }
                val commandSender: CommandHandler = CommandHandler.getInstance()
                val logArgs = arrayOf<Any?>("CmdHelper", "getBrightCmd " + bean)
                l6_2.b(l6_2.d, *logArgs)
                val open = if (bean.isOpen()) 1 else 0
                val startHour = bean.getStartHour()
                commandSender.sendCommand(
                    41.toByte(),
                    byteArrayOf(
                        open.toByte(), (startHour and 0xff).toByte(), (bean.getStartMin() and 0xff).toByte(),
                        (bean.getEndHour() and 0xff).toByte(), (bean.getEndMin() and 0xff).toByte()
                    )
                )
            }

            3 -> {
                val activity = target as VideoHidActivity
                val bean: BaseReminderBean = activity.getVideoHidBean()
                val bindingLazy = activity.bindingLazy
                bean.setOpen((bindingLazy.value as VideoHidBinding).videoHidOpenAv.getItemOpen())
                activity.getVideoHidBean().setDefaultOpen((bindingLazy.value as VideoHidBinding).videoHidOpenDefaultAv.getItemOpen())
                val presenter = activity.getPresenter() as VideoHidPresenter
                val item: VideoHidBean = activity.getVideoHidBean()
                // The ring route sends two bytes under the ring HID key: getHidOpen as a byte,
                // then 1 or 0 for default open. Otherwise the presenter stores the bean and either
                // reports code 19 when disconnected or queues 2, 100, 0 followed by the same two
                // bytes under 19.
                if (VideoHidPresenter.isConnected()) {
                    val handler = presenter.presenterLazy.value as VideoHidRingHandler
                    handler.videoHid = item
                    (handler.view as XXBaseActivity<*, *>).showLoading()
                    val manager = RingBleDataManager
                    val key = BleKey.BLE_KEY_RING_HID
                    val flag = BleKeyFlag.UPDATE
                    val logArgs = arrayOf<Any?>("CmdHelper", "getVideoHidWCmdJL " + item.getHidOpen())
                    l6_2.b(l6_2.d, *logArgs)
                    manager.send(
                        key, flag,
                        byteArrayOf(item.getHidOpen().toByte(), (if (item.isDefaultOpen()) 1 else 0).toByte()),
                        SendDataType.SET_ACK
                    )
                } else {
                    presenter.bean = item
                    (presenter.view as XXBaseActivity<*, *>).showLoading()
                    if (!BleGattManager.getInstance().connected) {
                        BleResultHelper.getInstance().notifyFlag7(19.toByte())
                    } else {
                        val commandQueue: CommandQueue = CommandQueue.getInstance()
                        val logArgs = arrayOf<Any?>("CmdHelper", "getVideoHidWCmdJL " + item.isOpen())
                        l6_2.b(l6_2.d, *logArgs)
                        commandQueue.enqueue(
                            19.toByte(),
                            byteArrayOf(2, 100, 0, item.getHidOpen().toByte(), (if (item.isDefaultOpen()) 1 else 0).toByte())
                        )
                    }
                }
                return
            }

            else -> return
        }
    }

    // Unlike onMonthDateSelected, this always acts, and it also keeps the selection when the new
    // day equals the current one. The pager position is the month plus twelve per year past
    // delegate.W, minus delegate.Y; for example, two years past W, month 3 and Y 1 give 3 + 24 - 1
    // = 26.
    fun onWeekDateSelected(calendar: Calendar, isClick: Boolean) {
        val calendarView = target as CalendarView
        val delegate = calendarView.a
        delegate.indexCalendar = calendar
        if (delegate.selectMode == 0 || isClick || calendar.equals(delegate.selectedCalendar)) {
            delegate.selectedCalendar = calendar
        }
        val yearOffset = (calendar.getYear() - delegate.W) * 12
        val position = delegate.indexCalendar.getMonth() + yearOffset - delegate.Y
        val weekPager: WeekViewPager = calendarView.c
        // In a non-zero select mode, each week view whose o lacks its selectedCalendar gets v
        // reset to -1 and is redrawn.
        if (weekPager.e0.selectMode != 0) {
            for (i in 0 until weekPager.getChildCount()) {
                val child = weekPager.getChildAt(i) as BaseWeekView
                if (!child.o.contains(child.a.selectedCalendar)) {
                    child.v = -1
                    child.invalidate()
                }
            }
        }
        calendarView.b.v(position, false)
        calendarView.b.z()
        // The week bar follows the same rule as the selection, tested on indexCalendar, which was
        // set to calendar above.
        if (calendarView.f != null && (delegate.selectMode == 0 || isClick || delegate.indexCalendar.equals(delegate.selectedCalendar))) {
            calendarView.f.b(calendar, delegate.weekStart)
        }
    }

    /** The title's right button: kind 1 saves the screen-light setting through v(). */
    override fun onRightClick() = v()

    // Each listed kind forwards the back press to its own activity; every other kind treats target
    // as a SugarDetailActivity.
    override fun onBackClick() {
        when (kind) {
            0 -> (target as ScheduleActivity).onBackPressed()
            1 -> (target as ScreenLightActivity).onBackPressed()
            3 -> (target as VideoHidActivity).onBackPressed()
            20 -> (target as BODetailActivity).onBackPressed()
            21 -> (target as BTDetailActivity).onBackPressed()
            22 -> (target as SleepDetailActivity).onBackPressed()
            else -> (target as SugarDetailActivity).onBackPressed()
        }
    }

}
