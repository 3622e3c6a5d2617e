/*
 * One class serves many callback interfaces: each instance holds an integer kind and a single
 * target object, and every callback casts target to the type it needs. The secondary constructors
 * wrap their arguments and pass them to the primary constructor with a fixed kind code. Only
 * accept, onValueSelected, onDismiss, onBack and notifyTimer branch on kind. Every other callback
 * assumes the target type outright. A caller must therefore build the instance with the target
 * that matches the callback it registers it for, or the cast throws ClassCastException.
 */
package app.adapter3

import app.presenter.ViewerAdapter
import android.graphics.Color
import android.graphics.Typeface
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.j1_2
import androidx.appcompat.widget.v3_2
import androidx.appcompat.widget.z0_2
import androidx.lifecycle.b0_2
import androidx.lifecycle.z_2
import androidx.recyclerview.widget.y1_2
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import app.core.InsetsDispatcher
import app.binding2.SportCountDownBinding as LayOutBinding
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.dh.imagepick.R
import com.example.database.db.SportImpl
import com.example.database.table.DataSport
import com.example.database.table.Devices
import com.example.database.table.User
import com.example.network.api.DataApi
import com.example.test.R as AppR
import com.example.test.healthconnect.HealthConnectActivity
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.main.model.PageViewModel
import com.example.test.ui.sport.activity.SportDetailActivity
import com.example.test.ui.sport.activity.SportDetailJLActivity
import com.example.test.ui.sport.activity.SportNewDetailJLActivity
import com.example.test.ui.sport.activity.SportRecordActivity
import com.example.test.ui.sport.activity.SportSettingActivity
import com.example.test.ui.sport.model.SportRecordModel
import com.example.test.ui.testui.BoReminderActivity
import com.example.test.ui.testui.HealthWatcherActivity
import com.example.test.utils.MultiPurposeHolder
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.tasks2.Task as ResultCompletion
import app.callback4.CancelableCallback as ConfirmCallback
import font.TypefaceCallback
import futures.FutureListener
import imageheader.HeaderReader
import imageheader.HeaderSource
import app.callback4.ValueCallback as InputCallback
import cc.f_2 as InstallClient
import install.InstallResultCallback
import com.google.android.gms.common.internal.a_2 as InstallServiceClient
import com.google.android.gms.internal.mlkit_vision_barcode.a_2 as InstallServiceProxy
import navigation.NavigationCallback
import app.network.request.StepsUploadRequest as ApiClient
import overlay.OverlayController
import pager.InsetsHolder
import parcelutil.ParcelWriter
import androidx.work.impl.model.PreferenceEntry
import app.sport2.SportSettingView
import app.sport2.SportDeleteCallback
import app.sport2.SportRecordPresenter
import reminder.BoReminderPresenter
import reminder.DrinkReminderPresenter
import remote.ServiceCall
import sport.TabCallback
import sport.TimerCallback
import sport.SportTypeFragment
import app.telemetry.TelemetryGmsClient as TelemetryServiceClient
import app.telemetry.TelemetryServiceProxy
import tasks.ViewerState as ViewerTransition
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.TimeoutException

open class MultiAdapter : ConfirmCallback,
    InputCallback,
    HeaderReader,
    HeaderSource,
    ServiceCall<Any?, Any?>,
    j1_2,
    v3_2,
    z0_2,
    FutureListener,
    b0_2<Any?>,
    NavigationCallback,
    TimerCallback,
    TabCallback,
    TypefaceCallback {


    /**
     * Deletes the record at the activity's selected position, and does nothing when that position
     * is outside the item list. It also returns silently when there is no logged-in user or no
     * bound device.
     */
    override fun onConfirm() {

        val recordActivity = target as SportRecordActivity
        val size: Int = recordActivity.getItemList().size
        val selected: Int = recordActivity.selectedPosition
        if (selected >= 0 && selected < size) {
            val presenter = recordActivity.getPresenter() as SportRecordPresenter
            val position: Int = recordActivity.selectedPosition
            val recordModel: SportRecordModel =
                recordActivity.getItemList()[recordActivity.selectedPosition] as SportRecordModel
            val id: Long = recordModel.id
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            val store = UserSettingsStore.instance ?: return
            val user: User = store.getLoggedUser() ?: return
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            val device: Devices = UserSettingsStore.instance?.getBoundDevice() ?: return
            val userId: String = user.userId
            val macAddress: String = device.macAddress
            val select: DataSport? = SportImpl.getData(
                userId,
                id,
                macAddress
            )
            // A record with isUpdate set is deleted through the server API. Any other record,
            // including one that SportImpl.getData cannot find, is deleted only from the local
            // database.
            if (select != null && select.isUpdate) {
                val timestamp: String = select.timestamp
                // The timestamp must be a decimal string, or toLong throws NumberFormatException.
                // Example: "1000" in a zone with an 8-hour raw offset and no daylight time gives
                // 1000 + 28800 = 29800. A zone that observes daylight time at any point in the
                // year gets an extra 3600 s.
                val parseLong = timestamp.toLong()
                // Local zone offset in seconds is added to the stored timestamp
                val toolsTime: Int = ((TimeZone.getDefault().rawOffset +
                        (if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L)) / 1000 +
                        parseLong).toInt()
                (presenter.view as XXBaseActivity<*, *>).showLoading()
                // SportDeleteCallback receives the presenter, position and record id, so that it
                // can act on the server's answer for this record.
                val baseModelObservable = (ApiClient.api as DataApi).delSportData(toolsTime)
                val background = f6_2.a(baseModelObservable)
                val currentActivity = u_2.a().currentOrTopActivity()
                val dialogManager = CameraCompatHelper.getInstance()
                // The request runs in the background and its answer is handled on the main thread.
                background.subscribe(
                    SportDeleteCallback(presenter, position, id, currentActivity!!, dialogManager, 1)
                )
            } else {
                SportImpl.delSportById(
                    userId,
                    id,
                    macAddress
                )
            }

            (presenter.view as SportRecordActivity)
                .onSportDeleted(position)
        }

    }


    /**
     * Selects the branch in the callbacks that switch on it. Codes 2, 3, 6, 7 and 22 each pick a
     * specific branch, and any other value falls to the default branch.
     */
    val kind: Int
    /**
     * The single object that every callback casts to the type it needs, such as an activity,
     * stream, database, field or request.
     */
    val target: Any?


    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        // Combines two bytes big-endian. Reading 0x12 and then 0x34 gives 0x1234 = 4660. End of
        // stream throws from readByte, so -1 never enters the result.
        return readByte().toInt() shl 8 or readByte().toInt()
    }


    override fun onCancel() {

    }


    /**
     * Picks the compat wrapper for the capture session by platform level. API 28 and later gets
     * one wrapper with no handler, while older levels wrap the handler first. The result is stored
     * with kind 12.
     */
    constructor(session: CameraCaptureSession, handler: Handler) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) androidx.camera.camera2.internal.compat.i_2(
            session,
            null
        ) else MultiPurposeHolder(
            session, androidx.camera.camera2.internal.compat.j_2(handler)
        ),
        12
    )

    /**
     * Like the session constructor, but for a camera device, and stored with kind 13. On API 28
     * and later, requireNonNull throws NullPointerException at once for a null device.
     */
    constructor(device: CameraDevice, handler: Handler) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) androidx.camera.camera2.internal.compat.q_2(
            Objects.requireNonNull(device), null
        ) else androidx.camera.camera2.internal.compat.p_2(
            device,
            androidx.camera.camera2.internal.compat.j_2(handler)
        ),
        13
    )

    /**
     * The field is stored first through the delegated constructor and only then made accessible.
     * Reflective reads through target therefore work without further setup. The kind is 26.
     */
    constructor(field: Field) : this(field, 26) {

        field.setAccessible(true)

    }

    /**
     * The install client is not kept. Only the request is stored, with kind 20, so accept takes
     * its non-7 branch and writes this request.
     */
    constructor(client: InstallClient, request: ApiFeatureRequest) : this(request, 20)


    /**
     * Marks any pending font callback as cancelled, so a font that arrives later does not replace
     * the typeface set here.
     */
    override fun applyTypeface(w: Typeface) {

        val textHelper = target as com.google.android.material.internal.b

        val fontCallback = textHelper.A
        if (fontCallback != null) {
            fontCallback.cancelled = true
        }
        // Assigns the typeface and calls i(false) only when the new typeface differs from the
        // current one. Passing the same typeface again has no further effect.
        if (textHelper.w != w) {
            textHelper.w = w
            textHelper.i(false)
        }

    }

    /**
     * The owner argument is ignored. Only layoutInfo is stored, with kind 15.
     */
    constructor(layoutInfo: z_2<*>, owner: InsetsDispatcher) : this(
        layoutInfo,
        15
    )

    /**
     * Primary constructor that every other constructor delegates to.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Stores the group's overlay rather than the group itself, with kind 25.
     */
    constructor(group: ViewGroup) : this(group.getOverlay(), 25)


    override fun onTrimMemory(level: Int) {

    }

    override fun onMemoryPressure(level: Int) {

    }

    /**
     * Kind 7 sends TelemetryData, and every other kind sends an install request. In both cases the
     * parcel is filled in the order the receiving side reads it.
     */
    override fun accept(function: Any?, command: Any?) {
        when (kind) {
            7 -> {


                val client: com.google.android.gms.common.internal.a_2 = function as TelemetryServiceClient
                val completion = command as ResultCompletion

                val holder: com.google.android.gms.internal.mlkit_vision_barcode.a_2 =
                    client.d() as TelemetryServiceProxy

                val fragment: Parcel = holder.b()
                ParcelWriter.writeParcelable(fragment, target as TelemetryData)
                // The recycle in finally releases the parcel even if transact throws. The
                // completion is set to null only after transact returns normally.
                try {
                    holder.b_3.transact(1, fragment, null, 1)
                } finally {
                    fragment.recycle()
                }
                completion.setResult(null)


            }

            else -> {


                val client: com.google.android.gms.common.internal.a_2 = function as InstallServiceClient
                val completion = command as ResultCompletion

                // Here the completion is not set directly. It is wrapped in a callback that is
                // written into the parcel, so the remote side reports the result through it.
                val settings = InstallResultCallback(completion, 1)

                val kotlinModule: com.google.android.gms.internal.mlkit_vision_barcode.a_2 =
                    client.d() as InstallServiceProxy


                val params: ApiFeatureRequest = target as ApiFeatureRequest
                val service: Parcel = kotlinModule.b()
                ParcelWriter.writeStrongInterface(service, settings)
                ParcelWriter.writeParcelable(service, params)
                service.writeStrongBinder(null)
                kotlinModule.f(service, 2)
            }


        }


    }


    /**
     * Returns 0 to 255 as a Short. End of stream throws instead of returning -1, so callers never
     * see a sentinel value.
     */
    @Throws(IOException::class)
    override fun readByte(): Short {
        val stream = target as InputStream
        val read = stream.read()
        if (read == -1) {
            throw DefaultImageHeaderParser.Reader.EndOfFileException()
        }
        return read.toShort()
    }

    /**
     * Locks on the class rather than the instance, so every instance shares one sequence of ids.
     * Inside a transaction it returns the stored id and saves the next one, starting from 0 when
     * nothing is stored and wrapping to 0 after Int.MAX_VALUE. An id outside 0..maxId is not
     * returned. Instead the method returns 0 and stores 1. Example with maxId 10: stored 5 returns
     * 5 and saves 6. Stored 11 returns 0 and saves 1, so the next call returns 1.
     */
    fun nextJobSchedulerId(maxId: Int): Int {
        var result = 0
        synchronized(MultiAdapter::class.java) {
            val database = target as WorkDatabase
            database.beginTransaction()
            val currentId: Int = try {
                val stored: Long? = database.b().r("next_job_scheduler_id")
                val storedId = stored?.toInt() ?: 0
                val nextId = if (storedId == Int.MAX_VALUE) 0 else storedId + 1
                database.b().u(PreferenceEntry("next_job_scheduler_id", nextId.toLong()))
                database.setTransactionSuccessful()
                storedId
            } finally {
                database.endTransaction()
            }
            if (currentId >= 0 && currentId <= maxId) {
                result = currentId
            } else {
                (target as WorkDatabase).b().u(PreferenceEntry("next_job_scheduler_id", 1L))
            }
        }
        return result
    }

    /**
     * Blends the viewer background toward black by fraction f1. It does nothing when the adapter
     * has no listener, and it throws if the viewer's binding is null.
     */
    fun applyColor(viewHolder: y1_2, view: View, f1: Float) {
        val listener = (target as ViewerAdapter).listener ?: return

        val viewer = listener.viewer

        val binding = viewer.binding!!
        binding.backgroundView.setBlendedColor(Color.BLACK, f1, 0)
        viewer.actionHandler
    }


    /**
     * The value may be null, since formatSectionText takes Int?. The formatted text is passed to k
     * on the target.
     */
    override fun g(value: Any?) {

        val format: String = PageViewModel.formatSectionText(value as Int?)
        @Suppress("UNCHECKED_CAST")
        (target as z_2<String?>).k(format)
    }

    /**
     * Animates the viewer background back to black, the counterpart of applyColor. It has the same
     * early return when there is no listener and the same requirement for a binding.
     */
    fun resetColor(viewHolder: y1_2, view: View, f1: Float) {
        val listener = (target as ViewerAdapter).listener ?: return

        val viewer = listener.viewer

        val binding = viewer.binding!!
        binding.backgroundView.animateColor(Color.BLACK)
        viewer.actionHandler
    }


    /**
     * The target index comes from the view passed in, but the move is applied to the pager held by
     * target. That pager moves only when its r flag is set. The method returns true in every case.
     */
    override fun onNavigatePrevious(view: View): Boolean {

        val currentPager: ViewPager2 = view as ViewPager2
        val prevIndex: Int = currentPager.getCurrentItem() - 1
        val viewPager2: ViewPager2 = (target as InsetsHolder).pager as ViewPager2
        if (viewPager2.r) {
            viewPager2.c(prevIndex, true)
        }
        return true

    }

    private fun reset() {

    }

    /**
     * Copies the result into a new ArrayList before handing it to a on the target. The list passed
     * on is therefore a separate instance from the one received.
     */
    override fun onSuccess(result: Any?) {
        result as List<*>
        val list: MutableList<Any?> = ArrayList<Any?>(result)
        (target as androidx.concurrent.futures.b).a(list)

    }

    /**
     * Only a TimeoutException is passed on as a failure. Any other error is turned into an
     * empty-list result.
     */
    override fun onFailure(throwable: Throwable) {

        val isTimeout = throwable is TimeoutException

        val completer = target as androidx.concurrent.futures.b
        if (isTimeout) {
            completer.b(throwable)
            return
        }
        completer.a(Collections.EMPTY_LIST)
    }


    /**
     * Kind 6 parses the choice as a distance, and a non-numeric string throws
     * NumberFormatException. Every other kind treats the choice as a heart-rate reminder interval.
     */
    override fun onValueSelected(data: String) {
        when (this.kind) {
            6 -> {
                val activity = target as SportSettingActivity
                val distance = data.toInt()
                activity.targetBean.setDistance(distance)
                activity.refreshSummary()
            }

            else -> {
                val activity = target as HealthWatcherActivity
                // Only "30" and "60" turn the reminder on with that duration. Any other string
                // turns it off and resets the duration to 60.
                when (data) {
                    "30" -> {
                        activity.heartReminder.isOpen = true
                        activity.heartReminder.remindDuration = 30
                    }

                    "60" -> {
                        activity.heartReminder.isOpen = true
                        activity.heartReminder.remindDuration = 60
                    }

                    else -> {
                        activity.heartReminder.isOpen = false
                        activity.heartReminder.remindDuration = 60
                    }
                }
                // The switches are refreshed before the reminder is saved, so the screen reflects
                // the choice whichever save path runs.
                activity.refreshSwitches()
                // The ring keeps its heart rate monitor itself, as the screen's switches write theirs.
                if (DrinkReminderPresenter.isMonitorEnabled()) {
                    (activity.getPresenter() as DrinkReminderPresenter).reminderModel.saveMonitorReminder(0, activity.heartReminder)
                } else {
                    (activity.getPresenter() as DrinkReminderPresenter)
                        .writeDrinkReminder(activity.heartReminder)
                }
            }
        }
    }

    /**
     * Loops because InputStream.skip may skip fewer bytes than asked. When skip makes no progress,
     * a single read tells a stall apart from end of stream. Returns the number of bytes actually
     * skipped: asking for 10 with only 3 bytes left returns 3. A negative count returns 0.
     */
    @Throws(IOException::class)
    override fun skip(count: Long): Long {
        if (count < 0L) return 0L


        var toSkip = count
        while (toSkip > 0L) {
            val stream = target as InputStream
            val skipped = stream.skip(toSkip)

            if (skipped > 0L) {
                toSkip -= skipped
            } else {
                val b = stream.read()
                if (b == -1) break
                toSkip -= 1L
            }
        }
        return count - toSkip
    }


    /**
     * Kind 22 ignores the dismiss. Every other kind saves the reminder bean through the presenter.
     */
    override fun onDismiss() {
        when (this.kind) {
            22 -> {
            }

            else -> {
                val activity = this.target as BoReminderActivity
                (activity.getPresenter() as BoReminderPresenter)
                    .saveReminder(activity.getReminderBean())
            }
        }

    }

    /**
     * Stores the tab as the selected type and asks the presenter for that type's total distance
     * before updating the labels.
     */
    override fun onTabSelected(position: Int) {

        val holder = target as SportTypeFragment
        holder.selectedType = position
        (holder.getPresenter() as SportSettingView).loadTotalDistance(holder.selectedType)

        // Type 4 shows the background at 15% alpha with the indoor label, and every other type
        // hides it with the outdoor label. A null binding leaves the UI unchanged.
        if (holder.selectedType == 4) {
            (holder.binding as LayOutBinding?)?.bg?.alpha = 0.15f

            (holder.binding as LayOutBinding?)?.tvDistanceEntry?.text =
                holder.getString(AppR.string.str_run_indoor_total_distance)
        } else {
            (holder.binding as LayOutBinding?)?.bg?.alpha = 0.0f

            (holder.binding as LayOutBinding?)?.tvDistanceEntry?.text =
                holder.getString(AppR.string.str_run_outdoor_total_distance)
        }

    }


    /**
     * Posts an empty message to the target activity's handler. Kind 2 sends what 0, kind 3 sends
     * what 1, and every other kind sends what 1 to a third activity type.
     */
    override fun notifyTimer() {

        val targetObj: Any? = this.target
        when (this.kind) {
            2 -> {
                val act = targetObj as SportDetailActivity
                val handler = act.timerHandler
                handler.sendEmptyMessage(0)
            }

            3 -> {
                val act = targetObj as SportDetailJLActivity
                val handler = act.uiHandler
                handler.sendEmptyMessage(1)
            }

            else -> {
                val act = targetObj as SportNewDetailJLActivity
                val handler = act.mainHandler
                handler.sendEmptyMessage(1)
            }
        }
    }

    /**
     * Kind 22 finishes the activity outright. Every other kind goes through onBackPressed, so the
     * activity's own back handling runs.
     */
    override fun onBack() {
        when (this.kind) {
            22 -> {
                val act = this.target as HealthConnectActivity
                act.finish()
            }

            else -> {
                val act = this.target as BoReminderActivity
                act.onBackPressed()
            }
        }
    }

    /**
     * Returns early when there is no listener. Otherwise it changes the viewer state, fades the
     * background to transparent and then forwards the selection to the viewer's action handler, in
     * that order.
     */
    fun onItemSelected(viewHolder: y1_2, view: View) {
        val listener = (target as ViewerAdapter).listener ?: return


        val tag = view.getTag(R.id.viewer_adapter_item_key)
        val key = tag as? Long

        val viewer = listener.viewer

        if (key != null) {
            viewer.overlayController as OverlayController
        }

        ViewerTransition.changeState(viewer, viewHolder)

        val binding = viewer.binding!!
        binding.backgroundView.animateColor(Color.TRANSPARENT)
        viewer.actionHandler.onItemSelected(viewHolder, view)
    }
}
