/*
 * Routes callbacks from many listener interfaces to one `target` object, with the integer `kind`
 * given at construction choosing the branch. Each method casts `target` to the type its branch
 * expects, so the creator must pair target and kind correctly or a ClassCastException is thrown.
 * The callbacks cover reminder switches, wheel pickers, list clicks, a permission result,
 * completer attachment, image submission and a health-service version query. Most UI branches
 * write into the target's model or bean, and some then refresh the target's views. The instance
 * keeps no state beyond its two constructor values, and several methods ignore `kind` entirely.
 */
package app.core

import android.content.Intent
import android.os.IInterface
import android.os.RemoteException
import android.text.format.DateFormat
import android.view.View
import app.ble.device.BleDevice
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dh.imagepick.ImagePickClient
import com.example.test.R
import com.example.test.ui.device.activity.AlarmAddActivity
import com.example.test.ui.device.activity.BoWatcherActivity
import com.example.test.ui.device.activity.BreatheSettingActivity
import com.example.test.ui.device.activity.BtWatcherActivity
import com.example.test.ui.device.activity.DeviceScanActivity
import com.example.test.ui.device.activity.DialListActivity
import com.example.test.ui.device.activity.DrinkActivity
import com.example.test.ui.device.activity.HrWatcherActivity
import com.example.test.ui.device.activity.HrWatcherJlActivity
import com.example.test.ui.device.activity.LongSitActivity
import com.example.test.ui.device.activity.OptionActivity
import com.example.test.ui.device.activity.QrCodeDetailActivity
import com.example.test.ui.device.activity.ScheduleAddActivity
import com.example.test.ui.device.activity.ScreenLightActivity
import com.example.test.ui.device.activity.WomenHealthActivity
import com.example.test.ui.device.activity.WomenHealthJLActivity
import com.example.test.utils.PickImageResultCallback as PickCallback
import com.google.android.gms.internal.mlkit_vision_barcode.ie_2
import com.google.android.gms.internal.mlkit_vision_common.d6_2
import app.sync.DeviceConnectService
import connect.DispatchTask
import consumer.ValueConsumer
import ui.dial.RecommendDialFragment
import app.mvp.base.UnitFunctionAdapter
import future.CompleterResolver
import health.RemoteCall
import listener.WheelSelectListener
import app.callback4.RangeCallback
import permission.PermissionResultListener
import app.pick.builder.PreviewBuilder as PickLauncher
import app.device.presenter.BleScanPresenter
import app.device.callback.QrCodeDetailAction as PickResultHandler
import app.dialog.RingSelectDialog
import selector.SelectionHolder
import app.dialog.SingleSelectDialog
import listener.SwitchListener

/**
 * `target` and `kind` are fixed when the instance is built, so each instance serves a single role
 * for its whole life.
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int
) : CompleterResolver,
    androidx.lifecycle.b0_2<Any?>, androidx.camera.core.impl.p0_2, RemoteCall, SwitchListener,
    OnItemClickListener, PermissionResultListener, WheelSelectListener, OnItemChildClickListener,
    RangeCallback, ValueConsumer {

    /**
     * Only kind 27 takes the UnitFunctionAdapter path. Every other kind falls to the else cast, so
     * a target of the wrong type throws rather than being skipped.
     */
    override fun accept(value: Any?) {
        when (kind) {
            27 -> (target as UnitFunctionAdapter).invoke(value)
            else -> (target as okio.internal.a_2).invoke(value)
        }
    }

    /**
     * Ignores `kind`: the target is always cast to DeviceSyncHelper. A non-null result from the
     * reader is submitted to the helper's imageBuffer, and a null result does nothing. An
     * IllegalStateException is caught and logged, so it never reaches the caller.
     */
    override fun b(reader: androidx.camera.core.impl.q0_2) {
        val helper = target as DeviceSyncHelper
        try {
            val image = reader.a()
            if (image != null) {
                helper.imageBuffer.submit(image)
                return
            }
        } catch (e: IllegalStateException) {
            d6_2.b("ZslControlImpl", "Failed to acquire latest image IllegalStateException = ${e.message}")
        }
    }

    /**
     * Every branch passes the completer on to the target side and returns a label string naming
     * the operation.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.b): Any? {
        when (kind) {
            0 -> {
                val manager = target as ServiceManager
                // The manager and the completer go into a DispatchTask built with 24, which runs
                // on the manager's executor. This method does not wait on the task before
                // returning the label.
                val task = DispatchTask(24, manager, completer)
                manager.executor.execute(task)
                return "updateSessionConfigAsync"
            }
            3 -> {
                val session = target as androidx.camera.camera2.internal.m_2
                // The check on the session's completer slot and the store into it happen in one
                // synchronized block on the session's lock object. Other code locking the same
                // object cannot run between them.
                synchronized(session.a) {
                    ie_2.f("Release completer expected to be null", session.k == null)
                    session.k = completer
                    return "Release[session=$session]"
                }
            }
            else -> {
                // Any kind other than 0 and 3 lands here, and the completer is stored directly on
                // the listener.
                val listener = target as androidx.camera.camera2.internal.compat.e_2
                listener.b = completer
                return "RequestCompleteListener[$listener]"
            }
        }
    }

    /**
     * Only rightEdge is used. It serves both as the stored advance index and as the index into
     * remindOptions, whose timeInMinutes becomes the advance. For example, rightEdge 2 stores
     * index 2 and the minutes of the third option. An out-of-range index throws at the lookup
     * after the index has already been stored.
     */
    override fun onRange(leftEdge: Int, rightEdge: Int) {
        val activity = target as ScheduleAddActivity
        activity.scheduleModel.setAdvanceIndex(rightEdge)
        activity.scheduleModel.setAdvance(activity.remindOptions.get(rightEdge).timeInMinutes)
        activity.refreshHints()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Negative positions and positions at or past the end of the dial type list are ignored,
        // so only an in-range item opens DialListActivity.
        if (position > -1) {
            val fragment = target as RecommendDialFragment
            if (position < fragment.getDialTypes().size) {
                val requireContext = fragment.requireContext()
                val dialType = fragment.getDialTypes().get(position).getType()
                val typeId = fragment.getDialTypes().get(position).getClassifyId()
                val intent = Intent(requireContext, DialListActivity::class.java)
                // The clicked type and its classify id travel as the extras dial_type and type_id.
                // The activity is started from the fragment's context.
                intent.putExtra("dial_type", dialType)
                intent.putExtra("type_id", typeId)
                requireContext.startActivity(intent)
            }
        }
    }

    /**
     * Ignores `kind` and `perms`. On grant it opens the image picker for the QrCodeDetailActivity
     * target, routing the pick through PickCallback to a QrCodeDetailAction built with the
     * activity and 1. A denial does nothing.
     */
    override fun onPermissionResult(perms: ArrayList<*>?, granted: Boolean) {
        val defaultValue = QrCodeDetailActivity.defaultValue
        if (granted) {
            val activity = target as QrCodeDetailActivity
            val resultHandler = PickResultHandler(activity, 1)
            val mapper = okio.internal.a_2(12)
            val request = ImagePickClient.with(activity)
            PickLauncher(request).start(PickCallback(mapper, resultHandler, 0))
        }
    }

    /**
     * Ignores `kind` and asks InsetsDispatcher.getApiVersion for the health service's version over
     * Binder, then gives the integer to the future. A RemoteException from the query propagates,
     * and in that case the future receives nothing here.
     */
    @Throws(RemoteException::class)
    override fun onTransact(item: IInterface, future: com.google.common.util.concurrent.j_2<Int>) {
        target as InsetsDispatcher
        future.j(InsetsDispatcher.getApiVersion(item))
    }

    /**
     * Forwards every value, null included, to the StateRelay target's post, whatever the kind.
     */
    override fun g(value: Any?) {
        (target as StateRelay).post(value)
    }

    /**
     * Each listed kind sets the open flag on its activity's reminder or settings bean. Kinds 6 to
     * 17 only change the bean, while 18 and the fallback also refresh their screens. Unlisted
     * kinds such as 9 or 14 fall to the WomenHealthJLActivity cast.
     */
    override fun onSwitchChanged(isChecked: Boolean) {
        val receiver = target
        when (kind) {
            6 -> {
                (receiver as BoWatcherActivity).getDrinkReminder().setOpen(isChecked)
            }
            7 -> {
                (receiver as BreatheSettingActivity).getBreatheBean().setOpen(isChecked)
            }
            8 -> {
                (receiver as BtWatcherActivity).drinkReminder.setOpen(isChecked)
            }
            10 -> {
                (receiver as DrinkActivity).drinkReminder.setOpen(isChecked)
            }
            11 -> {
                (receiver as HrWatcherActivity).getHrMonitorBean().setOpen(isChecked)
            }
            12 -> {
                (receiver as HrWatcherJlActivity).getReminderBean().setOpen(isChecked)
            }
            13 -> {
                (receiver as LongSitActivity).reminderBean.setOpen(isChecked)
            }
            17 -> {
                (receiver as ScreenLightActivity).getBrightScreenBean().setOpen(isChecked)
            }
            18 -> {
                val defaultSize = WomenHealthActivity.defaultValue
                val activity = receiver as WomenHealthActivity
                // The flag is set before updateViews so the redrawn screen shows the new state.
                activity.healthBean.setOpen(isChecked)
                activity.updateViews()
            }
            else -> {
                val activity = receiver as WomenHealthJLActivity
                activity.healthBean.setOpen(isChecked)
                activity.refreshView()
            }
        }
    }

    /**
     * The three arguments are wheel indexes. Kind 5 reads all three as time wheels, while 25 and
     * the fallback read only `first` as a list index and throw if it is out of range.
     */
    override fun onWheelSelected(first: Int, second: Int, third: Int) {
        val receiver = target
        when (kind) {
            5 -> {
                val activity = receiver as AlarmAddActivity
                // In 24-hour mode `first` is stored as the hour and `second` as the minute. In
                // 12-hour mode the minute comes from `third` instead.
                if (DateFormat.is24HourFormat(activity)) {
                    activity.getAlarmModel().setStartHour(first)
                    activity.getAlarmModel().setStartMin(second)
                } else {
                    val alarmModel1 = activity.getAlarmModel()
                    // 12-hour wheels: first is AM (0) / PM (1), second indexes hours 1..12
                    val numberOfBucket = second + 1
                    // Worked cases: PM with second 2 gives 3, stored as 15. PM with second 11
                    // gives 12, kept as 12. AM with second 11 gives 12, stored as 0. AM with
                    // second 6 stays 7.
                    val resolution = if (first == 1) {
                        if (numberOfBucket < 12) second + 13 else numberOfBucket
                    } else {
                        if (numberOfBucket == 12) 0 else numberOfBucket
                    }
                    alarmModel1.setStartHour(resolution)
                    activity.getAlarmModel().setStartMin(third)
                }
            }
            25 -> {
                val dialog = receiver as SingleSelectDialog
                dialog.selectedValue = dialog.items.get(first)
            }
            else -> {
                val dialog = receiver as RingSelectDialog
                dialog.selectedItem = dialog.selectData.get(first)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val receiver = target
        when (kind) {
            9 -> {
                // Scanning stops and a connecting message shows first. A new BleDevice is then
                // filled from the clicked entry's name, mac and rawDataFlag and handed to the
                // DeviceConnectService singleton.
                val activity = receiver as DeviceScanActivity
                activity.getPresenter() as BleScanPresenter
                BleScanPresenter.stopScan()
                activity.showLoading(R.string.str_device_connecting)
                val bleDevice = BleDevice()
                bleDevice.bleName = activity.deviceList.get(position).name
                bleDevice.bleMac = activity.deviceList.get(position).mac
                bleDevice.rawDataFlag = activity.deviceList.get(position).rawDataFlag
                DeviceConnectService.getInstance().startConnect(bleDevice)
            }
            14 -> {
                val activity = receiver as OptionActivity
                val check = activity.singleChoice.value
                val optionAdapter = activity.optionAdapter
                // In single-choice mode all options are cleared before the clicked one is flipped
                // from false. The clicked option therefore always ends checked, every other one
                // ends unchecked, and the whole range is redrawn. For example, clicking an already
                // checked option leaves it checked.
                if (check) {
                    activity.getOptions().forEach { it.isCheck = false }
                    activity.getOptions().get(position).isCheck =
                        activity.getOptions().get(position).isCheck.not()
                    optionAdapter.value.notifyItemRangeChanged(0, activity.getOptions().size)
                    if (activity.getOptions().get(position).isCheck) {
                        activity.reminderMode.value.setReminderMode(position)
                    }
                } else {
                    // In multi-choice mode only the clicked option toggles, so only its row is
                    // redrawn.
                    activity.getOptions().get(position).isCheck =
                        activity.getOptions().get(position).isCheck.not()
                    optionAdapter.value.notifyItemChanged(position)
                }
            }
            else -> {
                val holder = receiver as SelectionHolder
                val listener = holder.listener
                // With no listener set on the holder, the click is dropped.
                listener?.onItemSelected(position)
            }
        }
    }
}
