/*
 * Routes callbacks from many unrelated interfaces to one stored receiver, and for several of them
 * uses the constructor's kind code to choose the branch. Each method casts target, and sometimes
 * its argument, to the type that branch expects, so pairing the wrong kind with the wrong target
 * fails with a ClassCastException at that cast. Methods that never read kind always treat target
 * as a single fixed type. No state is kept beyond target and kind, so one instance can be reused
 * for as many calls as needed.
 */
package app.viewer

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.support.v4.media.session.f_2
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.a_2
import androidx.concurrent.futures.b
import androidx.lifecycle.b0_2
import androidx.swiperefreshlayout.widget.j_2
import app.action.ActionErrorCallback
import app.action.ActionResultCallback
import app.ble.BleDeviceCallback
import app.calendar.OnCalendarSelectCallback
import app.camera.ImageOutput
import app.camera.SettableFutureHolder
import app.datepicker.DatePickerHelper
import app.event.Cancellable
import future.CompleterResolver
import app.callback3.IntTripleCallback
import app.picker.PickerChangeListener
import app.preview.ViewerBindingState
import consumer.ValueConsumer
import com.google.gson.internal.reflect.ReflectionHelper
import app.action.ActionRunner
import app.callback2.SportActionHandler
import app.sport.SportResultHandler
import app.callback2.SportTaskFunction
import app.sync.OtaQueryFailureHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.blesdk.bean.function.ReminderModeBean
import com.example.test.R
import com.example.test.healthconnect.HealthConnectActivity
import com.example.test.healthconnect.HealthConnectRefreshCallback
import com.example.test.ui.device.adapter.TRingOptionAdapter
import com.example.test.ui.device.model.AlarmModel
import com.example.test.ui.device.model.OptionModel
import com.example.test.ui.mine.activity.AboutActivity
import com.example.test.ui.mine.activity.MyQrCodeActivity
import com.example.test.ui.mine.activity.PersonalJLActivity
import com.example.test.ui.mine.activity.SettingActivity
import com.example.test.ui.testui.TMainRingActivity
import com.example.test.ui.testui.TRingFamilyActivity
import com.example.test.ui.testui.TRingOptionActivity
import com.example.test.ui.testui.TringAlarmAddActivity
import com.example.test.ui.translate.FileTranslateActivity
import com.example.test.ui.translate.MeetingAnalysisActivity
import com.example.test.utils.LocationInfoReporter
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.material.navigation.h_2
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Objects
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

/**
 * 依 [kind] 分派的共用回呼實作，[target] 為各分支的接收者。
 */
class EventDispatcher(val target: Any?, val kind: Int) :
    b0_2<Any?>,
    a_2<Any?>,
    ValueConsumer,
    ObjectConstructor<Any?>,
    h_2,
    j_2,
    OnItemClickListener,
    OnCalendarSelectCallback,
    IntTripleCallback,
    CompleterResolver,
    PickerChangeListener,
    Cancellable<Any?>,
    EventListener.Factory,
    EventSource.Factory,
    events.EventDispatcher {

    /**
     * Kind 10 treats target as a Constructor and calls it with no arguments. Every other kind
     * treats target as a Class and allocates an instance without running any constructor. Each
     * failure is rethrown as a RuntimeException that carries the original exception or its cause.
     */
    override fun construct(): Any? {
        val source = target
        return when (kind) {
            10 -> {
                val constructor = source as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor)
                            + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The cause is unwrapped so the caller sees the exception thrown inside the
                    // constructor body, not the reflective wrapper around it.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor)
                            + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e)
                }
            }
            else -> {
                // The allocator path leaves every field at its default value, because no
                // constructor or field initializer runs.
                val type = source as Class<*>
                try {
                    UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + type
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e)
                }
            }
        }
    }

    /**
     * Handles drawer menu selections whatever the kind is. Each of the four known ids opens its
     * activity and closes the drawer, then returns true to mark the item as consumed. Any other id
     * returns false and leaves the selection to other handlers.
     */
    override fun a(item: MenuItem): Boolean {
        val code = TMainRingActivity.defaultTab
        val itemId = item.itemId
        val activity = target as TMainRingActivity
        if (itemId == R.id.nav_qcoder) {
            activity.startActivity(Intent(Objects.requireNonNull(activity), MyQrCodeActivity::class.java))
            activity.closeDrawer()
            return true
        }
        if (itemId == R.id.nav_persional) {
            activity.startActivity(Intent(Objects.requireNonNull(activity), PersonalJLActivity::class.java))
            activity.closeDrawer()
            return true
        }
        if (itemId == R.id.nav_settings) {
            activity.startActivity(Intent(Objects.requireNonNull(activity), SettingActivity::class.java))
            activity.closeDrawer()
            return true
        }
        if (itemId == R.id.nav_about) {
            activity.startActivity(Intent(Objects.requireNonNull(activity), AboutActivity::class.java))
            activity.closeDrawer()
            return true
        }
        return false
    }

    /**
     * Kinds 7, 8, 9 and 19 to 23 each have their own branch. Kinds 22 and 23 and any unlisted kind
     * all reach the same SportResultHandler call.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            7 -> (target as ActionResultCallback).invoke(p0)
            8 -> (target as ActionErrorCallback).invoke(p0)
            // For kind 9, p0 must be a Throwable. The reporter is told about the failure first,
            // then a two-element argument array is built from a fixed tag followed by the error
            // text.
            9 -> {
                val args = arrayOfNulls<Any>(2)
                args[0] = "LocationInfoUtils"
                val error = p0 as Throwable
                (target as LocationInfoReporter).onLocationFailed()
                args[1] = f_2.q(error, StringBuilder("获取位置错误 "))
                l6_2.c(*args)
            }
            19 -> (target as SportActionHandler).invoke(p0)
            20 -> (target as SportTaskFunction).invoke(p0)
            21 -> (target as OtaQueryFailureHandler).invoke(p0)
            22 -> (target as SportResultHandler).invoke(p0)
            23 -> (target as SportResultHandler).invoke(p0)
            else -> (target as SportResultHandler).invoke(p0)
        }
    }

    /**
     * Kind 5 passes a document Uri to the file translation screen, and every other kind passes an
     * ActivityResult to the meeting screen. Both casts accept null, so a cancelled pick reaches
     * the target as null.
     */
    override fun b(p0: Any?) {
        when (kind) {
            5 -> FileTranslateActivity.invokeCopyDocumentToCache(target as FileTranslateActivity, p0 as Uri?)
            else -> MeetingAnalysisActivity.onAudioSelected(target as MeetingAnalysisActivity, p0 as ActivityResult?)
        }
    }

    /**
     * Ignores both arguments and rebuilds the calendar from the current picker values. The
     * calendar is cleared first so a missing picker leaves its field unset instead of keeping an
     * old value.
     */
    override fun onPickerChanged(first: Int, second: Int) {
        val helper = target as DatePickerHelper
        helper.calendar.clear()
        val yearPicker = helper.yearPicker
        if (yearPicker != null) {
            helper.calendar.set(1, yearPicker.value)
        }
        val monthPicker = helper.monthPicker
        if (monthPicker != null) {
            // The stored month is one lower than the picker shows, so picker value 3 is stored as
            // 2.
            helper.calendar.set(2, monthPicker.value - 1)
        }
        val year = helper.yearPicker?.value
        // The day limit comes from the chosen year and month, and a missing month picker passes
        // -1. If the day picker shows 31 and the limit is 30, it is pulled back to 30 before the
        // day field is written.
        val dayMaxValue = DatePickerHelper.maxDayOf(year, (helper.monthPicker?.value ?: 0) - 1)
        if ((helper.dayPicker?.value ?: 0) >= dayMaxValue) {
            helper.dayPicker?.value = dayMaxValue
        }
        val dayPicker = helper.dayPicker
        if (dayPicker != null) {
            helper.calendar.set(5, dayPicker.value)
        }
        val hourPicker = helper.hourPicker
        if (hourPicker != null) {
            helper.calendar.set(11, hourPicker.value)
        }
        val minutePicker = helper.minutePicker
        if (minutePicker != null) {
            helper.calendar.set(12, minutePicker.value)
        }
        val secondPicker = helper.secondPicker
        if (secondPicker != null) {
            helper.calendar.set(13, secondPicker.value)
        }
        // The display is refreshed before listeners are notified, so they see the updated text.
        helper.refreshDisplay()
        helper.dispatchChange()
    }

    /**
     * Every call gets the same listener instance.
     */
    override fun create(call: Call): EventListener = target as EventListener

    /**
     * The roles are swapped here: the argument is the callback and target is the device passed to
     * it.
     */
    override fun dispatch(p0: Any?) {
        (p0 as BleDeviceCallback).onDevice(target as BluetoothDevice)
    }

    /**
     * Kinds 0 and 1 both forward to PagedListCallback, and kind 2 handles viewer actions. Kind 3
     * and every other kind refresh Health Connect.
     */
    override fun g(p0: Any?) {
        val source = target
        when (kind) {
            0 -> (source as PagedListCallback).invoke(p0)
            1 -> (source as PagedListCallback).invoke(p0)
            2 -> {
                val actionPair = p0 as Pair<*, *>?
                val fragment = source as ImageViewerFragment
                // The pair holds an action name and an optional argument. A null pair or an
                // unknown name does nothing.
                val action = if (actionPair != null) actionPair.first as String? else null
                if (action == "setCurrentItem") {
                    val binding = fragment.binding!!
                    val second = actionPair!!.second
                    // A negative index is clamped to 0, so -1 opens the first page. The second
                    // value must be an Int.
                    val position = Math.max(second as Int, 0)
                    binding.pager.setCurrentItem(position)
                } else if (action == "dismiss") {
                    fragment.dismiss()
                }
            }
            3 -> {
                val code = HealthConnectActivity.DEFAULT_CODE
                (source as HealthConnectRefreshCallback).invoke(p0)
            }
            else -> {
                val code = HealthConnectActivity.DEFAULT_CODE
                (source as HealthConnectRefreshCallback).invoke(p0)
            }
        }
    }

    /**
     * In 24-hour mode p0 is the hour, p1 is the minute and p2 is unused. In 12-hour mode p2 is the
     * minute.
     */
    override fun accept3(p0: Int, p1: Int, p2: Int) {
        val code = TringAlarmAddActivity.DEFAULT_CODE
        val activity = target as TringAlarmAddActivity
        if (DateFormat.is24HourFormat(activity)) {
            activity.alarmModel.setStartHour(p0)
            activity.alarmModel.setStartMin(p1)
            return
        }
        val model: AlarmModel = activity.alarmModel
        // 12 小時制：p0 為上下午，p1 為小時索引（0 對應 1 點）
        var hour = p1 + 1
        // For PM, hours 1 to 11 gain 12, so p1 = 2 gives 15, while 12 PM stays 12. For AM, 12
        // becomes 0, and p1 = 6 gives 7.
        if (p0 == 1) {
            if (hour < 12) {
                hour = p1 + 13
            }
        } else if (hour == 12) {
            hour = 0
        }
        model.setStartHour(hour)
        activity.alarmModel.setStartMin(p2)
    }

    /**
     * Stores the completer on target and returns a label that names the future. Kind 17 uses a
     * holder, kind 18 an image output, and every other kind a viewer's frame completer.
     */
    override fun attachCompleter(p0: b): Any? {
        return when (kind) {
            17 -> {
                val holder = target as SettableFutureHolder
                holder.completer = p0
                "SettableFuture hashCode: " + holder.hashCode()
            }
            18 -> {
                (target as ImageOutput).closeCompleter = p0
                "SurfaceOutputImpl close future complete"
            }
            else -> {
                (target as ViewerBindingState).frameCompleter.set(p0)
                "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun l() {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. ActionRunner code 20 runs after two seconds.
        Handler().postDelayed(ActionRunner(target as TRingFamilyActivity, 20), 2000L)
    }

    /**
     * A new SSE factory is built from the stored client on every call.
     */
    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource =
        EventSources.createFactory(target as OkHttpClient).newEventSource(request, listener)

    /**
     * When clickAble is true the list acts as single-select: every row is cleared, then the tapped
     * row is toggled. Because all rows were just cleared, the toggle always leaves the tapped row
     * checked, so tapping row 2 sets reminder mode 2.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val code = TRingOptionActivity.DEFAULT_CODE
        val activity = target as TRingOptionActivity
        val clickAble = activity.clickAble
        val optionAdapter = activity.optionAdapter
        if (clickAble) {
            for (model in activity.optionModels as List<OptionModel>) {
                model.setCheck(false)
            }
            (activity.optionModels[position] as OptionModel)
                .setCheck(!(activity.optionModels[position] as OptionModel).isCheck())
            (optionAdapter as TRingOptionAdapter).notifyItemRangeChanged(0, activity.optionModels.size)
            if ((activity.optionModels[position] as OptionModel).isCheck()) {
                (activity.reminderModeBean as ReminderModeBean).setReminderMode(position)
            }
            // When clickAble is false, only the tapped row is toggled and redrawn, and the
            // reminder mode stays unchanged.
            return
        }
        (activity.optionModels[position] as OptionModel)
            .setCheck(!(activity.optionModels[position] as OptionModel).isCheck())
        (optionAdapter as TRingOptionAdapter).notifyItemChanged(position)
    }
}
