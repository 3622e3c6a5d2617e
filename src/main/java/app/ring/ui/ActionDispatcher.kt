/*
 * Acts as one adapter object for many listener and callback interfaces across the ring app. Each
 * instance holds a target and an integer type, and most callbacks cast target to the class that
 * type implies, then update that screen, presenter, service or data structure. So the same
 * instance can serve as a wheel adapter, a page listener, a title-bar click handler or a
 * dispatcher hook, depending only on how it was constructed. Several entry points ignore type and
 * assume a single target class, such as sendRequest with a TransportBackend, onPageResult with a
 * PagedListImpl and writeCharacteristic with a BleManager. Of this class's methods, only
 * registerPhoneListener reassigns target.
 */
package app.ring.ui

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import androidx.appcompat.widget.h2_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import bluetooth.callback.BleManager
import app.rx.ConsumerAdapter
import app.callback4.CancelableCallback
import app.callback4.TimeSetListener
import app.callback4.ValueCallback
import chart.HealthDetailClickListener
import clock.SystemTimeSource
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.network.api.UserApi
import com.example.network.base.HttpModel
import com.example.network.bean.MemberFriendBean
import com.example.network.bean.MemberFriendDataBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TMainRingActivity
import com.example.test.ui.testui.TRingFamilyActivity
import com.example.test.ui.testui.TRingFamilySportsActivity
import com.example.test.ui.testui.TRingHeartRateDescActivity
import com.example.test.ui.testui.TRingLongSitActivity
import com.example.test.ui.testui.TRingMuslinStatisticsActivity
import com.example.test.ui.testui.TRingMuslinTargetActivity
import com.example.test.ui.testui.TRingRecordActivity
import com.example.test.ui.testui.TRingRecordListActivity
import com.example.test.ui.testui.TRingSetpTargetActivity
import com.example.test.ui.testui.TRingSleepFragment
import com.example.test.ui.testui.TRingSleepModeActivity
import app.geometry.ShapeState
import com.example.test.ui.testui.TRingSportTypeActivity
import com.example.test.ui.testui.TRingSportTypeNewActivity
import com.example.test.ui.testui.TRingTempStatisticsActivity
import com.example.test.ui.testui.TRingVibrationActivity
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.ce_2
import com.google.android.gms.internal.mlkit_vision_barcode.kc_2
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.firebase.encoders.EncodingException
import com.belsara.xkllmagent.asr.SqlExecutor
import app.ble.RingBleDataManager
import controller.ContextMenuController
import app.config.ByteUtils
import app.sync.CustomPhoneStateListener
import app.sync.DeviceConnectService
import core.HttpResponse
import app.sync.DeviceSyncSession
import app.binding2.SleepFragmentBinding
import app.binding2.FragmentTRingMainBinding
import dispatch.Dispatcher
import dispatch.DispatcherEntry
import dispatch.PreReadService
import dispatch.ReceiverUnit
import factory.ContextFactory
import json.EncoderConfig
import json.JsonEncoderContext
import listener.DateSelectListener
import listener.SelectListener
import listener.TitleListener
import com.blankj.utilcode.util.LogUtils
import manager.KeyboardEvent
import manager.ManagerFragment
import model.LogBatch
import model.ServerResponse
import muslim.MuslimResultHandler
import app.device.presenter.MuslimTargetPresenter
import okio.internal.a_2
import app.paging.PagedListImpl
import app.paging.PositionalResult
import app.paging.PagedCallbackRef
import app.picker.LinkedWheelOptions
import picker.SportsHistoryFragment
import app.presenter2.ChartDataLoader
import app.presenter2.AlarmPresenter
import app.presenter2.SyncMapperFunction
import app.presenter2.TempSyncFunction
import app.presenter2.TempStatisticsPresenter
import app.presenter2.FamilyDataPresenter
import app.presenter2.FamilyRequestCallback
import app.presenter2.FamilySportsCallback
import app.presenter2.LoadingPresenter
import app.network.request.UserRequest
import family.OnItemClickListener2
import provider.OnMoreOptionsMenuAction
import provider.ValueHolder
import request.TransportRequest
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.mvp.base.BasePresenter
import scroll.ScrollHandler
import reactive.Observable
import task.DispatchTask
import timing.ClockSource
import toast.ToastUtils
import transport.TransportBackend
import com.contrarywind.adapter.WheelAdapter
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.text.DateFormat
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Routes callbacks of many listeners to their target; [type] selects the target and the branch.
 */
class ActionDispatcher(
    var target: Any?,
    val type: Int
) : ScrollHandler, DateSelectListener, SelectListener, CancelableCallback, TitleListener, ValueCallback, HealthDetailClickListener, TimeSetListener, WheelAdapter<Any?>, KeyboardEvent, h2_2, ContextMenuController, OnMoreOptionsMenuAction, OnItemClickListener2 {

    /**
     * Builds an instance with no target, so every callback that casts target with as fails until
     * target is assigned; onItemClick and onDeleteClick use safe casts and simply return.
     */
    constructor(type: Int) : this(null, type)

    /**
     * Default type 22 matches no branch anywhere in this class, so every when here takes its else
     * branch for such an instance.
     */
    constructor() : this(null, 22)

    companion object {
        // @JvmField exposes instance as a plain public static field to Java callers, so it can be
        // read or replaced without going through getInstance.
        @JvmField
        var instance: ActionDispatcher? = null

        @JvmStatic
        fun getInstance(): ActionDispatcher {
            // The first call creates the shared object and later calls return that same object,
            // unless the public field has been set to another value or to null in the meantime.
            if (instance == null) {
                // Type 18 matches no branch either, so the shared instance takes the else branch
                // of each when and starts with a null target.
                instance = ActionDispatcher(18)
            }
            return instance!!
        }
    }

    private fun trackEvent(eventId: String, eventName: String) {
    }
    private fun reportEvent(event: String,trackParams: String){
    }
    private fun logEvent(moduleName: String, eventName: String) {
    }

    /**
     * Type 26 drives a LinkedWheelOptions's row wheel; every other type only notifies a
     * SportsHistoryFragment.
     */
    override fun onPageSelected(position: Int) {
        when (type){
            26->{
                val fragment = target as LinkedWheelOptions
                // With no second-level lists, the selection is reported as (first wheel's current
                // item, 0, 0), read from the wheel rather than from position.
                if (fragment.secondItems == null) {
                    fragment.optionsChangeListener?.accept3(fragment.firstWheel.currentItem, 0, 0)
                } else {
                    // Keeps the row the second wheel showed before but clamps it to the last index
                    // of the list for the new position; e.g. a previous row 5 with a new list of 3
                    // items becomes row 2.
                    var rowNum = fragment.secondWheel.currentItem
                    if (rowNum >= (fragment.secondItems!![position] as MutableList<*>).size - 1) {
                        rowNum = (fragment.secondItems!![position] as MutableList<*>).size - 1
                    }
                    // A new type-21 instance over the chosen list becomes the second wheel's
                    // adapter, so its getItem and getItemsCount read from that list.
                    fragment.secondWheel.adapter = ActionDispatcher(
                        fragment.secondItems!![position] as MutableList<*>, 21)
                    // The clamped row is set after the adapter swap so that the index refers to
                    // the new list, not the old one.
                    fragment.secondWheel.currentItem = rowNum
                    // With a third level, the row change is passed to secondWheelListener.d
                    // instead of being reported here; otherwise both indexes are reported directly
                    // with 0 for the third.
                    if (fragment.thirdItems != null) {
                        fragment.secondWheelListener.d(rowNum)
                    } else {
                        fragment.optionsChangeListener?.accept3(position, rowNum, 0)
                    }
                }
            }
            else->{
                // Every type other than 26 ignores position and only tells the fragment that its
                // selection changed.
                val fragment = target as SportsHistoryFragment
                fragment.selectChangeCallback.onSelectChanged()
            }
        }
    }
    override fun onItemsSelected(
        bpName: String?,
        bpColor: String?,
    ) {

    }

    /**
     * data is parsed with toInt, so a non-numeric string throws NumberFormatException before any
     * field, view or presenter is touched.
     */
    override fun onValueSelected(data: String) {
        val fragment = target as TRingMuslinTargetActivity
        //设置穆斯林拜
        Log.d("TRingMuslinTargetActivity", "select muslin count = $data")
        fragment.targetCount = data.toInt()
        // The hint shows the raw string, a space and the localized count word, e.g. "5 " followed
        // by the text of str_count.
        fragment.binding.muslintargetAv.setHintStr(data + " " + fragment.getString(R.string.str_count))
        //上报至设备端拜功目标
        val presenter = fragment.getPresenter() as MuslimTargetPresenter
        val count = data.toInt()
        // curValue holds the goal being sent, and the loading view is shown before the BLE send
        // starts.
        presenter.curValue = count
        (presenter.baseView as XXBaseActivity<*, *>).showLoading()
        val sender = RingBleDataManager
        l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getMuslimCountCmdJL $count"))
        // The count is sent as the four bytes produced by intToBytes, in the order ByteUtils gives
        // them.
        val bytes = ByteUtils.intToBytes(count, 4)
        // Sends the goal as an UPDATE under BLE_KEY_MUSLIM_COUNT_GOAL with SET_ACK; the first four
        // bytes are copied into a new array, so the payload is exactly four bytes long.
        sender.send(
            BleKey.BLE_KEY_MUSLIM_COUNT_GOAL,
            BleKeyFlag.UPDATE,
            byteArrayOf(bytes[0], bytes[1], bytes[2], bytes[3]),
            SendDataType.SET_ACK
        )
    }

    /**
     * Type 5 loads Muslim statistics, type 1 loads a friend's sports data, and every other type
     * loads temperature statistics, each for the selected date string.
     */
    override fun onDateSelected(date: String) {
       when(type){
           5->{
               val fragment = target as TRingMuslinStatisticsActivity
               //拿数据
               val presenter = fragment.getPresenter() as AlarmPresenter
               // Passes date with a ChartDataLoader built with 7 and a MuslimResultHandler bound
               // to the statistics presenter, so the result reaches that presenter.
               BasePresenter.subscribeData(date, ChartDataLoader(7), MuslimResultHandler(presenter, 7))
           }
           1->{
                // The date string must be in yyyy/MM/dd form, because that is the only pattern
                // onTime parses.
                onTime(date,(target as TRingFamilySportsActivity))
            }
           else->{
               // Type 22, the no-argument default, also lands in this branch and therefore needs a
               // TRingTempStatisticsActivity target.
               val fragment = target as TRingTempStatisticsActivity
               //设置默认时间
               fragment.selectedDate = date
               //拿数据
               val presenter = fragment.getPresenter() as TempStatisticsPresenter
               BasePresenter.subscribeData(date, SyncMapperFunction(9), TempSyncFunction(presenter, 0))
           }
       }
    }

    /**
     * Types 2, 9, 12 and 13 close their screen when the bar status icon is tapped and ignore every
     * other view; any other type treats target as the HomeFragment and handles option1, option2
     * and the bar status icon.
     */
    override fun onViewClick(viewId: Int) {
       when(type){
           2->{
               if (viewId == R.id.barStatusIv) {
                   (target as TRingHeartRateDescActivity).finish()
               }
           }
           9->{
               if (viewId == R.id.barStatusIv) {
                   val fragment = target as TRingSetpTargetActivity
                   fragment.finish()
               }
           }
           12->{
               if (viewId == R.id.barStatusIv) {
                   val fragment = target as TRingSportTypeActivity
                   fragment.finish()
               }
           }
           13->{
               if (viewId == R.id.barStatusIv) {
                   val fragment = target as TRingSportTypeNewActivity
                   fragment.finish()
               }
           }
           else->{
               val fragment = target as HomeFragment
               if (viewId == R.id.option1) {
                   // Sync starts only while the device service reports a connection; otherwise a
                   // toast is shown and nothing else changes.
                   if (!DeviceConnectService.getInstance().isConnected()) {
                       ToastUtils.show(R.string.str_device_disconnected)
                   } else {
                       u_2.a().isClickSync = false
                       // startSync(true) may return null, in which case pendingSyncId keeps its
                       // old value; a non-null result is converted with toInt and stored.
                       DeviceSyncSession.startSync(true)?.let {
                           fragment.pendingSyncId = it.toInt()
                       }
                   }
               } else if (viewId == R.id.option2) {
                   fragment.showLoading()
                   // Without a binding, no screenshot work is set up after showLoading.
                   val binding = fragment.binding as FragmentTRingMainBinding?
                   if (binding != null) {
                       val recyclerView: RecyclerView = binding.recyclerView
                       // Two ScreenshotFunction instances share the fragment: the one built with 0
                       // goes into the observable together with the RecyclerView, and the one
                       // built with 1 is wrapped into the consumer that receives the result.
                       val task = ScreenshotFunction(fragment, 0)
                       val onResult = ScreenshotFunction(fragment, 1)
                       val observable = Observable.create(ObservableMapEmitter(task, recyclerView, 1))
                       val scheduled = f6_2.a(observable)
                       val consumer = UnitFunctionAdapter(onResult, 2)
                       val wrapper = ConsumerAdapter(consumer, 3)
                       // SqlExecutor.subscribe joins the scheduled observable to the wrapped
                       // consumer, using a_2(23) as its first argument.
                       SqlExecutor.subscribe(a_2(23), scheduled, wrapper)
                   }
               } else if (viewId == R.id.barStatusIv) {
                   // fragment.activity is cast to TMainRingActivity, so this branch requires the
                   // fragment to be attached to that activity.
                   val activity = fragment.activity as TMainRingActivity
                   // gravity 8388611 is START
                   val drawer: View? = activity.binding.drawerLayout.findDrawer(8388611)
                   // The drawer is prepared and opened only when findDrawer(8388611) returns null or the drawer is
                   // not open.
                   if (drawer == null || !activity.binding.drawerLayout.isDrawerOpen(drawer)) {
                       // refreshUserInfo runs every time the drawer is opened from here, right
                       // before openDrawer.
                       activity.refreshUserInfo()
                       activity.binding.drawerLayout.openDrawer(8388611)
                   }
               }
           }
       }
    }

    /**
     * Types 7, 8 and 4 close the record, record list or long-sit screen; every other type assumes
     * a TRingVibrationActivity target.
     */
    override fun onBackClick() {
        when(type){
            7->{
                val fragment = target as TRingRecordActivity
                fragment.finish()
            }
            8->{
                val fragment = target as TRingRecordListActivity
                fragment.finish()
            }
            4->{
                val fragment = target as TRingLongSitActivity
                fragment.finish()
            }
            else->{
                val fragment = target as TRingVibrationActivity
                fragment.finish()
            }
        }
    }

    override fun onMonthSelected(date: String) {
    }

    /** Family list (type 0): a tap on a friend opens that friend's sports page. */
    override fun onItemClick(position: Int) {
        // Safe casts make a wrong target or an out-of-range position return quietly instead of
        // throwing.
        val activity = target as? TRingFamilyActivity ?: return
        val friend = activity.friendList.getOrNull(position) as? MemberFriendBean ?: return
        val intent = Intent(activity, TRingFamilySportsActivity::class.java)
        // A null friendId is passed in the extra as 0.
        intent.putExtra("friendId", friend.friendId?.toInt() ?: 0)
        activity.startActivity(intent)
    }

    /** Family list (type 0): the delete button of a swiped friend row removes that friend. */
    override fun onDeleteClick(position: Long) {
        val activity = target as? TRingFamilyActivity ?: return
        // position arrives as a Long and is narrowed with toInt before the lookup; a friend
        // without a friendId is skipped before any progress is shown.
        val friend = activity.friendList.getOrNull(position.toInt()) as? MemberFriendBean ?: return
        val friendId = friend.friendId ?: return
        val presenter = activity.getPresenter() as FamilyDataPresenter
        // Progress is shown before the delete request is subscribed, and FamilyRequestCallback
        // built with 2 receives the outcome together with the presenter and activity.
        activity.showProgress()
        f6_2.b((UserRequest.instance.api as UserApi).memberFriendDelete(friendId.toInt()))
            .blockingSubscribe(FamilyRequestCallback(presenter, activity, CameraCompatHelper.getInstance(), 2))
    }

    /**
     * Turns the date into Unix seconds at local midnight, parsing yyyy/MM/dd in the default time
     * zone, and requests memberFriendData for the fragment's friendId at that time.
     */
    private fun onTime(date:String,fragment:TRingFamilySportsActivity){
        val format: DateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
        val time: Long
        val datetime: Date?
        time = try {
            datetime = format.parse(date)
            // parse yields milliseconds, which are divided by 1000 to get seconds; a null result
            // or a parse error falls back to 0, so the request is still sent, with time 0.
            if (datetime != null) datetime.time / 1000 else 0L
        } catch (e: Exception) {
            l6_2.c("$date date translate error ${e.message}")
            0L
        }
        val presenter = fragment.getPresenter() as LoadingPresenter
        val friendId = fragment.friendId
        // Nothing is requested and no loading is shown when friendId is 0 or negative.
        if (friendId > 0) {
            (presenter.view as XXBaseActivity<*, *>).showLoading()
            val observable = (UserRequest.instance.api as UserApi).memberFriendData(friendId, time)
            val scheduled = f6_2.c(observable)
            // presenter.view is cast both to XXBaseActivity and to TRingFamilySportsActivity, so
            // it must be that activity; FamilySportsCallback built with 1 receives the response.
            val activity = presenter.view as TRingFamilySportsActivity
            scheduled.subscribe(FamilySportsCallback(presenter, activity, CameraCompatHelper.getInstance(), 1))
        }
    }
    override fun onYearSelected(year: String) {
    }

    /**
     * target is cast to LogoutItemProvider only after the device unbinding, disconnect and
     * settings reset have run, so a wrong target throws only after those logout steps are done.
     */
    override fun onConfirm() {
        //退出登录的时候需要断开蓝牙，清除之前连接的设备信息
        DeviceConnectService.getInstance().clearBindInfo()
        //断开连接
        DeviceConnectService.getInstance().disconnect()
        u_2.a().onLogout()

        UserSettingsStore.getInstance().logout()
        //清除本地配置的数据
        UserSettingsStore.getInstance().setRingDevice(0)
        UserSettingsStore.getInstance().enableThemeFlag()
        val provider = target as LogoutItemProvider
        if (provider.context is Activity) {
            val context = provider.context as Activity
        }
        // CameraCompatHelper.clearAll runs last, after the device and settings steps above.
        CameraCompatHelper.clearAll()
    }

    override fun onCancel() {
    }

    override fun onClose() {
        val fragment = target as TRingSleepModeActivity
        fragment.isStart = false
    }
    override fun onTimeSet(
        i: Int,
        hour: Int,
        toMillis: Int,
    ) {
        // In both clock modes, toMillis is stored as the minute field unchanged.
        val fragment = target as TRingSleepModeActivity
        // isStart decides whether the start or the end time is written. onClose clears it,
        // so later picks update the end time.
        if (fragment.isStart) {
            if (android.text.format.DateFormat.is24HourFormat(fragment)) {
                fragment.brightScreenTimeBean.startHour = hour
                fragment.brightScreenTimeBean.startMin = toMillis
            } else {
                // In 12-hour mode the stored hour is hour + 1, plus 12 when i == 1 and the sum is
                // below 12, and 0 when i != 1 and the sum is 12; e.g. i=1, hour=2 gives 15; i=1,
                // hour=11 gives 12; i=0, hour=11 gives 0; i=0, hour=8 gives 9.
                fragment.brightScreenTimeBean.startHour = if (i == 1) if (hour + 1 < 12) hour + 1 + 12 else hour + 1 else if (hour + 1 == 12) 0 else hour + 1
                fragment.brightScreenTimeBean.startMin = toMillis
            }

        } else {
            if (android.text.format.DateFormat.is24HourFormat(fragment)) {
                fragment.brightScreenTimeBean.endHour = hour
                fragment.brightScreenTimeBean.endMin = toMillis
            } else {
                // The end hour uses the same 12-hour mapping as the start hour above.
                fragment.brightScreenTimeBean.endHour = if (i == 1) if (hour + 1 < 12) hour + 1 + 12 else hour + 1 else if (hour + 1 == 12) 0 else hour + 1
                fragment.brightScreenTimeBean.endMin = toMillis
            }

        }
        // updateTimeText runs after either pair of fields is set, so the shown text follows the
        // new values.
        fragment.updateTimeText()
    }

    /**
     * Empties every pending callback and message of the service handler, finds this dispatcher's
     * entry in activeDispatchers, and schedules a DispatchTask 200 ms later that carries the entry
     * after it.
     */
    override fun c(key: Dispatcher, whatHint: ReceiverUnit?) {
        val readerService = target as PreReadService
        readerService.handler.removeCallbacksAndMessages(null)
        val toPills = readerService.activeDispatchers
        val size = toPills.size
        // find the entry that belongs to this dispatcher
        var idx = 0
        // Linear search by identity (===), not by equals; e.g. with entries [A, B, C] and key B,
        // idx stops at 1.
        while (true) {
            if (idx >= size) {
                idx = -1
                break
            }
            if (key === (toPills[idx] as DispatcherEntry).dispatcher) {
                break
            }
            idx++
        }
        // An unknown dispatcher schedules nothing, but the handler has already been emptied above.
        if (idx == -1) return

        // The next entry is the one after the match, or null when the match is last; e.g. key C in
        // [A, B, C] gives null.
        idx++
        val next = if (idx < toPills.size) toPills[idx] as DispatcherEntry else null
        val task = DispatchTask(this, next, whatHint, key, 3)
        // Posting with key as the token lets l remove exactly this dispatcher's task through
        // removeCallbacksAndMessages(key).
        val time = SystemClock.uptimeMillis() + 200L
        readerService.handler.postAtTime(task, key, time)
    }

    /**
     * Cancels only the callbacks and messages posted with key as their token, such as the
     * DispatchTask scheduled by c; other dispatchers' tasks stay queued.
     */
    override fun l(key: Dispatcher, pill: ReceiverUnit?) {
        val dispensary = target as PreReadService
        dispensary.handler.removeCallbacksAndMessages(key)
    }

    /**
     * Only type 23 appends the ManagerFragment target to the text; every other type returns the
     * default Object form.
     */
    override fun toString(): String {
        when(type){
            23->{
                return super.toString() + "{fragment=" + (target as ManagerFragment) + "}"
            }
            else->{
                return super.toString()
            }
        }
    }

    /**
     * Negative or too-large positions return an empty string rather than throwing; e.g. for a list
     * of 3 items, position 3 returns "".
     */
    override fun getItem(position: Int): Any? {
        if (position >= 0) {
            val items = target as List<*>
            if (position < items.size) {
                return items[position]
            }
        }
        return ""
    }

    /**
     * Unlike getItem, this casts to MutableList, so target must be a non-null mutable list.
     */
    override fun getItemsCount(): Int {
        return (target as MutableList<*>).size
    }

    /**
     * Each call builds a new ContextFactory from the Context held in the ValueHolder target, with
     * a new SystemTimeSource and a ClockSource built with 18.
     */
    override fun get(): Any {
        return ContextFactory((target as ValueHolder).value as Context, SystemTimeSource(), ClockSource(18))
    }

    /**
     * Uses the same type mapping as onBackClick, but type 7 calls the activity's own
     * onBackPressed2, while the other types call onBackPressed.
     */
    override fun onBackPressed2() {
        when(type){
            7->{
                val fragment = target as TRingRecordActivity
                fragment.onBackPressed2()
            }
            8->{
                val fragment = target as TRingRecordListActivity
                fragment.onBackPressed()
            }
            4->{
                val fragment = target as TRingLongSitActivity
                fragment.onBackPressed()
            }
            else->{
                val fragment = target as TRingVibrationActivity
                fragment.onBackPressed()
            }
        }
    }

    /**
     * POSTs a gzip-compressed JSON LogBatch to request.url. Failures while writing become
     * responses instead of exceptions: connect and unknown-host errors give 500, and encoding and
     * other IO errors give 400.
     */
    @Throws(IOException::class)
    fun sendRequest(request: TransportRequest): HttpResponse {
        val backend = target as TransportBackend
        val url = request.url as URL
        ce_2.a("CctTransportBackend", "Making request to: %s", url)
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed, so 301, 302 and 307 come back to the caller together with
        // their Location header.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/2.3.3 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is added only when the request carries a key.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // use closes the gzip stream and then the connection stream, which finishes the
            // compressed body before responseCode is read below.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.dataEncoder
                    val body = request.body as LogBatch
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.config as EncoderConfig
                    // A JSON context is built from the encoder's config for each request; add
                    // writes the batch, close ends the JSON, and flush pushes buffered text into
                    // the gzip stream before it is closed.
                    val context = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    context.add(body)
                    context.close()
                    context.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            Log.e("TransportRuntime." + "CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Log.e("TransportRuntime." + "CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            // Encoding failures and other IO failures during the upload both map to 400, with no
            // redirect URL and a delay of 0.
            Log.e("TransportRuntime." + "CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            Log.e("TransportRuntime." + "CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        }
        // Reading responseCode happens outside the try, so an IOException raised here is not
        // caught and reaches the caller.
        val responseCode = connection.responseCode
        Log.i("TransportRuntime." + "CctTransportBackend", "Status Code: $responseCode")
        Log.i("TransportRuntime." + "CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"))
        Log.i("TransportRuntime." + "CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"))
        // 301, 302 and 307 skip the body and return the Location header as a URL; any other code
        // that is not 200 returns with no URL and a delay of 0.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return HttpResponse(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // The parsed nextRequestDelay becomes the third field of the result; e.g. a
                    // body giving 60000 yields HttpResponse(200, null, 60000).
                    val nextRequestMillis = ServerResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestDelay
                    return HttpResponse(responseCode, null, nextRequestMillis)
                }
            }
        }
        val location = connection.getHeaderField("Location")
        // URL(location) throws MalformedURLException, which is an IOException, when the header
        // value is not a valid URL.
        return HttpResponse(responseCode, URL(location), 0L)
    }

    /**
     * INVALID marks the PagedListImpl as detached; any other result replaces the storage contents
     * with just this page and tells the live callbacks about the insert.
     */
    fun onPageResult(result: PositionalResult) {
        val isInvalid = result === PositionalResult.INVALID
        val pagedList = target as PagedListImpl
        if (isInvalid) {
            // Once the detached flag is set, later results fail the check below and are ignored.
            pagedList.detached.set(true)
            return
        }
        if (!pagedList.detached.get()) {
            val storage = pagedList.storage
            // The storage is reset so the single page starts at position 0 with nothing before it;
            // storageCount, loadedCount and pageSize all take page.size, e.g. 20 for a 20-item
            // page.
            storage.leadingCount = 0
            val pages = storage.pages
            pages.clear()
            val page = result.page
            pages.add(page)
            storage.trailingCount = result.trailingCount
            storage.positionOffset = 0
            storage.storageCount = page.size
            storage.loadedCount = storage.storageCount
            storage.pageSize = page.size
            storage.prependedCount = 0
            storage.appendedCount = 0
            // size is read after the reset, and the insert is reported only when it is nonzero.
            val size = storage.size
            if (size != 0) {
                val callbacks = pagedList.callbacks
                // Callbacks are walked from last to first through weak references; collected ones
                // are skipped, and each live one gets onInserted(0, size).
                for (i in callbacks.size - 1 downTo 0) {
                    val callback = (callbacks[i] as WeakReference<*>).get() as PagedCallbackRef?
                    if (callback != null) {
                        callback.owner.updateCallback.onInserted(0, size)
                    }
                }
            }
            if (storage.leadingCount <= 0) {
                val trailing = storage.trailingCount
            }
            // A loadPosition of -1 is replaced by the middle of the page, e.g. 10 for a 20-item
            // page; any other value is kept.
            if (pagedList.loadPosition == -1) {
                pagedList.loadPosition = page.size / 2
            }
        }
    }

    /**
     * The new listener is subscribed through TelephonyManager.listen to call-state changes only.
     */
    fun registerPhoneListener(){
        // From this call on, target is the new CustomPhoneStateListener, and any previous target is
        // dropped.
        target = CustomPhoneStateListener()
        (u_2.a().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(target as CustomPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * Writes data to one GATT characteristic and returns whether the write was started. It returns
     * false on null or empty input, a failing kc_2.a check on the context, a missing service or
     * characteristic, or an exception.
     */
    fun writeCharacteristic(gatt: BluetoothGatt, serviceUUID: UUID?,characteristicUUID: UUID?, data: ByteArray?): Boolean {
        val bleManager = target as BleManager
        // An empty data array is rejected in the same way as a null one, before the service
        // lookup.
        if (serviceUUID == null || characteristicUUID == null || data == null || data.isEmpty() || !kc_2.a(bleManager.context)) {
            LogUtils.log(2, "BleManager", "writeDataByBle : param is invalid.")
            return false
        }
        val service = gatt.getService(serviceUUID)
        if (service == null) {
            LogUtils.log(2, "BleManager", "writeDataByBle : service is null.")
            return false
        }

        val characteristic = service.getCharacteristic(characteristicUUID)
        if (characteristic == null) {
            LogUtils.log(2, "BleManager", "writeDataByBle : characteristic is null")
            return false
        }

        var isSendOK = false
        try {
            // The value is set on the characteristic before writeCharacteristic sends it; if
            // either call throws, isSendOK stays false and the exception is only printed.
            characteristic.value = data
            isSendOK = gatt.writeCharacteristic(characteristic)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        LogUtils.log(2, "BleManager", "writeDataByBle : send ret : $isSendOK")
        return isSendOK
    }

    /**
     * Fills the sleep panel from a ShapeState: cornerRadius selects the stage text, corner is
     * shown as the duration and counted in minutes, and length is formatted as the start time in
     * milliseconds.
     */
    fun updateSleepStatus(sleepDuration: ShapeState){
        val fragment = target as TRingSleepFragment
        // The three status views are made visible only while tvStatus is INVISIBLE, which is the
        // state resetSleepViews leaves them in.
        val binding = fragment.binding as SleepFragmentBinding?
        if (binding != null && binding.tvStatus.visibility == View.INVISIBLE) {
            (fragment.binding as SleepFragmentBinding?)?.tvStatus?.visibility = View.VISIBLE
            (fragment.binding as SleepFragmentBinding?)?.vStatus?.visibility = View.VISIBLE
            (fragment.binding as SleepFragmentBinding?)?.tvOnBedTime?.visibility = View.VISIBLE
        }
        // Values 1, 2 and 3 select the light, deep and rapid-eye text; any other value shows the
        // wake-up text.
        when (sleepDuration.cornerRadius) {
            1 -> {
                (fragment.binding as SleepFragmentBinding?)?.tvStatus?.text = fragment.getString(R.string.str_light_sleep)
            }
            2 -> {
                (fragment.binding as SleepFragmentBinding?)?.tvStatus?.text = fragment.getString(R.string.str_deep_sleep)
            }
            3 -> {
                (fragment.binding as SleepFragmentBinding?)?.tvStatus?.text = fragment.getString(R.string.str_rapid_eye)
            }
            else -> {
                (fragment.binding as SleepFragmentBinding?)?.tvStatus?.text = fragment.getString(R.string.str_wake_up)
            }
        }

        (fragment.binding as SleepFragmentBinding?)?.tvOnBedDuration?.text =
            sleepDuration.corner.toString()

        val startTime = sleepDuration.length
        val format: Format = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        var endTimeStr: String? = null
        val startTimeStr: String? = try {
            // SimpleDateFormat.format takes the Number as epoch milliseconds in the default time
            // zone; if formatting fails, the range text shows "null" for that end.
            format.format(startTime)
        } catch (e: Exception) {
            l6_2.c("$startTime getTimeStr translate error ${e.message}")
            null
        }

        // The end time adds corner minutes as milliseconds; e.g. corner 90 adds 5400000 ms, so a
        // 23:00 start shows 23:00-00:30.
        val endTime = sleepDuration.length + sleepDuration.corner * 60000
        val endFormat: Format = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        try {
            endTimeStr = endFormat.format(endTime)
        } catch (e: Exception) {
            l6_2.c("$endTime getTimeStr translate error ${e.message}")
        }

        (fragment.binding as SleepFragmentBinding?)?.tvOnBedTime?.text =
            "$startTimeStr-$endTimeStr"
    }

    /**
     * Hides the status and on-bed-time views and sets the duration text to "--", which makes the
     * next updateSleepStatus call show the views again.
     */
    fun resetSleepViews(){
        val fragment = target as TRingSleepFragment
        (fragment.binding as SleepFragmentBinding?)?.tvStatus?.visibility = View.INVISIBLE
        (fragment.binding as SleepFragmentBinding?)?.vStatus?.visibility = View.INVISIBLE
        (fragment.binding as SleepFragmentBinding?)?.tvOnBedDuration?.text = "--"
        (fragment.binding as SleepFragmentBinding?)?.tvOnBedTime?.visibility = View.INVISIBLE
    }

}
