/*
 * One class plays many unrelated roles, picked by kind and by which constructor built it. Each
 * role keeps its objects in the two untyped slots primary and secondary. The roles include a
 * camera capture-result view, a work-operation state holder, a grouped bucket map with
 * least-recently-used eviction, a cached key-to-hex hasher, a pending-post queue, WorkManager
 * database helpers, a ViewPager window-insets dispatcher, an event-store loader, and callbacks for
 * health-monitor, avatar-picker and OTA flows. Every method casts the slots to the types its role
 * expects, so calling a method from another role throws ClassCastException.
 */
package app.bluetooth

import android.app.Dialog
import android.bluetooth.BluetoothDevice
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView

import androidx.camera.camera2.internal.compat.i_2
import androidx.camera.core.CameraState
import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.impl.TagBundle
import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.x_2
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.viewpager.widget.ViewPager
import androidx.work.Operation
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.utils.futures.SettableFuture

import app.network.request.FirmwareRequest
import bitmappool.LinkedEntry
import bitmappool.Poolable
import blecallback.HealthSettingCallback
import blecommand.BleCommands
import camerastate.CameraStateValue
import collectors.MapCollector
import completion.CompletionListener
import completion.CompletionResult
import completion.RequestKey
import app.ble3.BleGattManager

import com.dh.imagepick.ImagePickClient
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.HealthMonitorBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.CustomJLDialActivity
import com.example.test.ui.mine.activity.PersonalJLActivity
import settings.AppSettings
import com.example.test.utils.ImageCapture
import app.core.DeviceUtils
import com.example.test.utils.PickImageFileCallback
import com.example.test.utils.InstallCallback
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_barcode.be_2
import app.sync.FirmwareUpdateService
import com.google.android.gms.internal.mlkit_vision_barcode.me
import com.google.android.gms.internal.mlkit_vision_common.d6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2

import dao.InsertAdapter
import dao.Record
import app.dialog.ListSelectDialog
import app.device.presenter.CustomDialPresenter
import diskcache.PoolableDigestContainer
import dispatch.DispatchRunnable
import factory.InstanceFactory
import app.device2.HeadsetOtaFragment
import app.pick.builder.PreviewBuilder
import app.account.UserCallback
import handles.SharedHandle
import healthcommand.HealthMonitorCommand
import healthpresenter.BloodOxygenCallback
import app.health.measure.OxygenMeasurer
import healthpresenter.BloodSugarCallback
import app.presenter2.BloodSugarStatisticsPresenter
import insets.OnApplyWindowInsetsListener
import insets.ViewCompat
import insets.WindowInsetsCompat
import app.callback4.PositionCallback
import com.bumptech.glide.load.Key
import otacallback.OtaCallback
import otainfo.TargetInfo
import permission.PermissionRequest
import persistence.EventStoreFunction
import persistence.Metadata
import app.data.store.PersistedEvent
import persistence.SQLiteEventStore
import app.callback5.PersonalJLAvatarCallback
import picker.ImagePickBuilder
import pool.FactoryPools
import queue.PendingPost
import registry.RequestRegistry
import services.ApiAvailability
import services.CommandCallback
import transport.TransportInfo
import app.sync.FirmwareInfoCallback
import app.sync.OtaFirmwareCallback
import upgrade.OtaScheduler
import app.presenter2.DownloadPresenter
import com.bumptech.glide.util.LruCache
import com.bumptech.glide.util.Util

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared callback and helper object; [kind] selects the role an instance plays.
 */
class TypedDispatcher : EventStoreFunction, CameraCaptureResult, OnApplyWindowInsetsListener, InstallCallback,
    Operation, CompletionListener, OtaCallback, HealthSettingCallback, PositionCallback {

    /**
     * Selects behaviour in constructor(kind), onFailure, onReady and onResult (19 versus anything
     * else) and toString (12 versus anything else). The single-object constructors fix it at 1 for
     * a card, 4 for i_2, 5 for a camera state registry and 6 for a pager.
     */
    val kind: Int
    /**
     * Its meaning depends on the role. Examples: the live data for kind 9, the sentinel head entry
     * for kind 12, the queue head for enqueue and pollHead, and the device for the OTA callbacks.
     */
    var primary: Any? = null
    /**
     * Companion slot to primary. Examples: the future for kind 9, the key-to-entry map for kind
     * 12, the queue tail, the main-thread Handler, and the HeadsetOtaFragment for the OTA
     * callbacks.
     */
    var secondary: Any? = null

    /**
     * Stores both slots as given; the callback roles (health monitor, avatar picker, OTA, event
     * store, request registry) read them back with casts.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(secondary: Any?, kind: Int, primary: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Builds the slot contents from kind alone. Any kind not listed gets an empty list and a
     * Handler on the main looper, which runOnMainThread posts to.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                primary = MutableLiveData<Any?>()
                secondary = SettableFuture<Any?>()
                // Starts kind 9 at IN_PROGRESS. This posts to the live data but leaves the future
                // pending until a SUCCESS or FAILURE arrives.
                setFutureResult(Operation.IN_PROGRESS)
            }

            12 -> {
                // Sentinel with a null key. The bucket entries form a circular doubly linked list
                // through it: pollEntry moves entries to head.next, addToBucket inserts new ones
                // at head.prev, and evictOldest walks backwards from head.prev.
                primary = LinkedEntry(null)
                secondary = HashMap<Poolable, LinkedEntry>()
            }

            13 -> {
                // Cache for hashToHex results, created with a size limit of 1000.
                primary = LruCache<Any, Any?>(1000L)
                // Pool of digest containers created with size 10. hashToHex borrows one per cache
                // miss and releases it in a finally block.
                secondary = FactoryPools.threadSafe(10, InstanceFactory { PoolableDigestContainer() })
            }

            21 -> {
                val availability = ApiAvailability.instance
                // An empty SparseIntArray goes in primary, and the availability singleton is read
                // once here and kept in secondary.
                primary = SparseIntArray()
                secondary = availability
            }

            else -> {
                primary = ArrayList<Any?>()
                secondary = Handler(Looper.getMainLooper())
            }
        }
    }

    /**
     * Kind 18 pairs the database with an InsertAdapter built with 5, and every other kind with 1.
     * runInTransaction, loadLongPreference and getTagsForWorkSpec all read the database back from
     * primary.
     */
    constructor(database: WorkDatabase_Impl, kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                primary = database
                secondary = InsertAdapter(database, 5)
            }

            else -> {
                primary = database
                secondary = InsertAdapter(database, 1)
            }
        }
    }

    constructor(registry: CameraStateRegistry) {
        kind = 5
        primary = registry
        val states = MutableLiveData<Any?>()
        secondary = states
        // postValue delivers on the main thread later, so observers see CLOSED asynchronously and
        // not during construction.
        states.postValue(CameraStateValue(CameraState.Type.CLOSED, null))
    }

    constructor(pager: ViewPager) {
        kind = 6
        secondary = pager
        // Scratch Rect reused by every onApplyWindowInsets call to collect the per-side minimum
        // insets.
        primary = Rect()
    }

    constructor(card: CardView) {
        kind = 1
        // Card used by setCardPadding.
        secondary = card
    }

    constructor(camera: i_2) {
        kind = 4
        secondary = camera
        primary = null
    }

    /** Kind 9: the states setFutureResult posts. */
    @Suppress("UNCHECKED_CAST")
    override val state: androidx.lifecycle.LiveData<Operation.State>
        get() = primary as androidx.lifecycle.LiveData<Operation.State>

    /**
     * Capture-result role: secondary must hold a TotalCaptureResult and primary the TagBundle
     * returned by getTagBundle.
     */
    override fun getCaptureResult(): CaptureResult {
        return secondary as TotalCaptureResult
    }

    override fun getAfState(): CameraCaptureMetaData.AfState {
        // A missing key yields UNKNOWN without logging. Both ACTIVE_SCAN and PASSIVE_SCAN collapse
        // to SCANNING, and any other unmapped value is logged before UNKNOWN is returned.
        val afState = (secondary as TotalCaptureResult).get(CaptureResult.CONTROL_AF_STATE) ?: return CameraCaptureMetaData.AfState.UNKNOWN
        return when (afState) {
            CaptureResult.CONTROL_AF_STATE_INACTIVE -> CameraCaptureMetaData.AfState.INACTIVE
            CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN, CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN -> CameraCaptureMetaData.AfState.SCANNING
            CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED -> CameraCaptureMetaData.AfState.LOCKED_FOCUSED
            CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED -> CameraCaptureMetaData.AfState.LOCKED_NOT_FOCUSED
            CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED -> CameraCaptureMetaData.AfState.PASSIVE_NOT_FOCUSED
            CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED -> CameraCaptureMetaData.AfState.PASSIVE_FOCUSED
            else -> {
                d6_2.b("C2CameraCaptureResult", "Undefined af state: $afState")
                CameraCaptureMetaData.AfState.UNKNOWN
            }
        }
    }

    override fun getAwbState(): CameraCaptureMetaData.AwbState {
        val awbState = (secondary as TotalCaptureResult).get(CaptureResult.CONTROL_AWB_STATE) ?: return CameraCaptureMetaData.AwbState.UNKNOWN
        return when (awbState) {
            CaptureResult.CONTROL_AWB_STATE_INACTIVE -> CameraCaptureMetaData.AwbState.INACTIVE
            // The camera's SEARCHING value is reported as METERING.
            CaptureResult.CONTROL_AWB_STATE_SEARCHING -> CameraCaptureMetaData.AwbState.METERING
            CaptureResult.CONTROL_AWB_STATE_CONVERGED -> CameraCaptureMetaData.AwbState.CONVERGED
            CaptureResult.CONTROL_AWB_STATE_LOCKED -> CameraCaptureMetaData.AwbState.LOCKED
            else -> {
                d6_2.b("C2CameraCaptureResult", "Undefined awb state: $awbState")
                CameraCaptureMetaData.AwbState.UNKNOWN
            }
        }
    }

    override fun getAeState(): CameraCaptureMetaData.AeState {
        val aeState = (secondary as TotalCaptureResult).get(CaptureResult.CONTROL_AE_STATE) ?: return CameraCaptureMetaData.AeState.UNKNOWN
        return when (aeState) {
            CaptureResult.CONTROL_AE_STATE_CONVERGED -> CameraCaptureMetaData.AeState.CONVERGED
            CaptureResult.CONTROL_AE_STATE_INACTIVE -> CameraCaptureMetaData.AeState.INACTIVE
            CaptureResult.CONTROL_AE_STATE_LOCKED -> CameraCaptureMetaData.AeState.LOCKED
            CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED -> CameraCaptureMetaData.AeState.FLASH_REQUIRED
            // PRECAPTURE is folded into SEARCHING; an absent key returns UNKNOWN without logging.
            CaptureResult.CONTROL_AE_STATE_SEARCHING, CaptureResult.CONTROL_AE_STATE_PRECAPTURE -> CameraCaptureMetaData.AeState.SEARCHING
            else -> {
                d6_2.b("C2CameraCaptureResult", "Undefined ae state: $aeState")
                CameraCaptureMetaData.AeState.UNKNOWN
            }
        }
    }

    override fun getTimestamp(): Long {
        // Returns -1 when the result carries no sensor timestamp.
        return (secondary as TotalCaptureResult).get(CaptureResult.SENSOR_TIMESTAMP) ?: -1L
    }

    override fun getTagBundle(): TagBundle {
        return primary as TagBundle
    }

    /**
     * Acts only when unzip is true. It installs the dial at the path held in secondary and resets
     * the activity's progress button to zero. When unzip is false, nothing happens.
     */
    override fun onUnzipResult(mInstallDir: String?, unzip: Boolean) {
        if (unzip) {
            val ac = primary as CustomJLDialActivity
            (ac.getPresenter() as CustomDialPresenter).installDial(secondary as String)
            // The percent sign is appended outside String.format, because a bare % inside the
            // pattern would be read as a format specifier. With the installing string
            // "Installing", the button reads "Installing: 0%".
            val progress = String.format("%s: %d", ac.getString(R.string.str_installing), 0) + "%"
            ac.binding.progressBtn.setProgress(0f)
            ac.binding.progressBtn.setText(progress)
        }
    }

    /**
     * Kind 19 treats primary as an OxygenMeasurer and any other kind as a
     * BloodSugarStatisticsPresenter. In both cases the loading indicator is hidden and the failure
     * type is logged only while the presenter is still attached.
     */
    override fun onFailure(type: Int) {
        when (kind) {
            19 -> {
                val presenter = primary as OxygenMeasurer
                if (!presenter.detached) {
                    (presenter.view as XXBaseActivity<*, *>).hideLoading()
                    l6_2.c("BloodOxygenPresenter", "setHealthMonitor fail: $type")
                }
            }

            else -> {
                val presenter = primary as BloodSugarStatisticsPresenter
                if (!presenter.detached) {
                    (presenter.view as XXBaseActivity<*, *>).hideLoading()
                    l6_2.c("BloodSugarStatisticsPresenter", "setHealthMonitor fail: $type")
                }
            }
        }
    }

    /**
     * Sends the HealthMonitorBean from secondary through BleCommands while the presenter is
     * attached. Kind 19 builds the command with 9 and a BloodOxygenCallback; other kinds use 11
     * and a BloodSugarCallback.
     */
    override fun onReady() {
        when (kind) {
            19 -> {
                val presenter = primary as OxygenMeasurer
                if (!presenter.detached) {
                    val bean = secondary as HealthMonitorBean
                    BleCommands.setHealthMonitor(bean, HealthMonitorCommand(9, bean), BloodOxygenCallback(presenter, 2))
                }
            }

            else -> {
                val presenter = primary as BloodSugarStatisticsPresenter
                if (!presenter.detached) {
                    val bean = secondary as HealthMonitorBean
                    BleCommands.setHealthMonitor(bean, HealthMonitorCommand(11, bean), BloodSugarCallback(presenter, 0))
                }
            }
        }
    }

    /**
     * Handles the avatar source list: position 0 is the camera, 1 is the gallery and 2 closes the
     * dialog. Any other position does nothing.
     */
    override fun onPosition(position: Int) {
        val dialog: Dialog = primary as ListSelectDialog
        val activity = secondary as PersonalJLActivity
        when (position) {
            0 -> {
                // Below Android 11 (API 30), the camera path also needs both storage permissions.
                // If any is missing, the flow stops before the camera-only check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !PermissionRequest.hasPermissions(
                        activity,
                        arrayOf(
                            "android.permission.CAMERA",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        )
                    )
                ) {
                    // pickType records the requested source (1 camera, 2 gallery) before the hint dialog
                    // opens. The photo dialog stays open in that case.
                    activity.pickType = 1
                    activity.permissionHintDialog.show()
                    return
                }
                // This check runs on every version, so from API 30 on the camera permission alone
                // is required.
                if (!PermissionRequest.hasPermissions(activity, arrayOf("android.permission.CAMERA"))) {
                    activity.pickType = 1
                    activity.permissionHintDialog.show()
                    return
                }
                // The list dialog is dismissed only after the permission checks pass, so a refused
                // check leaves it on screen.
                dialog.dismiss()
                // The captured image goes to PersonalJLAvatarCallback built with 5, and errors go
                // to UserCallback(18).
                ImageCapture.startCapture(activity, PersonalJLAvatarCallback(activity, 5), { UserCallback(18)(it) })
            }

            1 -> {
                // From API 30 on, the gallery path checks no permission at all; below it, both
                // storage permissions are required.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !PermissionRequest.hasPermissions(
                        activity,
                        arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    )
                ) {
                    activity.pickType = 2
                    activity.permissionHintDialog.show()
                    return
                }
                dialog.dismiss()
                val onPicked = PersonalJLAvatarCallback(activity, 6)
                val onError = UserCallback(19)
                val session = ImagePickClient.with(activity)
                // Creates a pick session for the activity and runs it. A picked file reaches
                // onPicked and errors reach UserCallback(19).
                ImagePickBuilder.of(PreviewBuilder(session).createAndQueue()).execute(PickImageFileCallback({ onError(it) }, onPicked, 0))
            }

            2 -> dialog.dismiss()
        }
    }

    /**
     * When the b field of newState is 0, OTA mode is turned off, the device address is stored, and
     * a fixed command is sent over bleManager. Any other value destroys and clears bleManager,
     * then marks OtaScheduler finished before resuming it.
     */
    override fun onStateChanged(newState: x_2) {
        if (newState.b == 0) {
            AppSettings.instance!!.setOtaMode(false)
            val settings = AppSettings.instance!!
            // Falls back to an empty string when primary holds no device.
            val address = (primary as BluetoothDevice?)?.address ?: ""
            settings.putString(address, "setting_jl_ota_truemac")
            val command = me.a(byteArrayOf(90, -91, 72, 4))
            (secondary as HeadsetOtaFragment).bleManager?.sendCommand(command, CommandCallback())
            return
        }
        (secondary as HeadsetOtaFragment).bleManager?.destroy()
        (secondary as HeadsetOtaFragment).bleManager = null
        OtaScheduler.getInstance().finished = true
        OtaScheduler.getInstance().resume()
    }

    /**
     * Removes this request's key from the registry's pending map whatever the result is; a key
     * that is already gone makes Map.remove a no-op.
     */
    override fun onComplete(callback: CompletionResult) {
        ((secondary as RequestRegistry).pending as MutableMap<Any?, Any?>).remove(primary as RequestKey)
    }

    /**
     * Applies the insets to the pager first and stops if that consumed them. Otherwise it seeds
     * bounds with the pager's insets, dispatches the same insets to each child, and keeps the
     * smallest value each side reported. It returns the insets with those minimums as system
     * window insets.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val rect = ViewCompat.onApplyWindowInsets(v, insets)
        if (rect.mImpl.isConsumed()) {
            return rect
        }
        // Holds the left inset, which seeds bounds.left.
        val deltaTop = rect.getSystemWindowInsetLeft()
        val bounds = primary as Rect
        bounds.apply {
            left = deltaTop
            top = rect.getSystemWindowInsetTop()
            right = rect.getSystemWindowInsetRight()
            bottom = rect.getSystemWindowInsetBottom()
        }
        with(secondary as ViewPager) {
            for (i in 0 until childCount) {
                // Every child receives the pager's insets as they were, not the minimums gathered
                // so far.
                val childInsets = ViewCompat.dispatchApplyWindowInsets(getChildAt(i), rect)
                bounds.left =
                    Math.min(childInsets.getSystemWindowInsetLeft(), bounds.left)
                bounds.top = Math.min(
                    childInsets.getSystemWindowInsetTop(),
                    bounds.top
                )
                bounds.right = Math.min(
                    childInsets.getSystemWindowInsetRight(),
                    bounds.right
                )
                bounds.bottom = Math.min(
                    childInsets.getSystemWindowInsetBottom(),
                    bounds.bottom
                )
            }
        }
        // Example: the pager's top inset is 80 and two children report 80 and 0, so bounds.top
        // ends at 0 and 0 is the top inset passed upward.
        return rect.replaceSystemWindowInsets(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom
        )
    }

    /**
     * Runs the task at once on the main thread; from any other thread it is posted to the
     * main-looper Handler, which only the default constructor branch puts in secondary.
     */
    fun runOnMainThread(task: be_2) {
        val runnable = DispatchRunnable(this, 16, task, false)
        if (Thread.currentThread().id == Looper.getMainLooper().thread.id) {
            runnable.run()
            return
        }
        (secondary as Handler).post(runnable)
    }

    /**
     * Sets the handle's flag before cancelling its future with interruption allowed, then clears
     * primary so later calls do nothing.
     */
    fun cancelPending() {
        val handle = primary as SharedHandle?
        if (handle != null) {
            (handle.flag as AtomicBoolean).set(true)
            (handle.future as ScheduledFuture<*>).cancel(true)
        }
        primary = null
    }

    /**
     * Loads the stored events for the transport context in secondary and attaches each event's
     * metadata. If the context has no id, the event list stays empty.
     */
    override fun apply(db: Any?): Any {
        val store = primary as SQLiteEventStore
        val transportContext = secondary as TransportInfo
        val loaded = (db as SQLiteDatabase).let { sqLiteDatabase ->
            val events: MutableList<PersistedEvent> = ArrayList()
            val contextId = SQLiteEventStore.getTransportContextId(sqLiteDatabase, transportContext)
            if (contextId != null) {
                // The limit argument caps each call at the store's loadBatchSize rows.
                val cursor = sqLiteDatabase.query("events", arrayOf("_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"), "context_id = ?", arrayOf(contextId.toString()), null, null, null, store.config.loadBatchSize.toString())
                val listener = SharedHandle(store, 3, events, transportContext)
                // The SharedHandle appends each row read from the cursor to events.
                SQLiteEventStore.tryWithCursor(cursor, listener)
            }
            val metadataById: MutableMap<Long, Set<Metadata>> = HashMap()
            // Builds the id list for the metadata query, for example ids 3, 7 and 9 give event_id
            // IN (3,7,9). With no events it becomes event_id IN (), which SQLite accepts and which
            // matches nothing.
            val queryBuilder = StringBuilder("event_id IN (")
            for (index in events.indices) {
                queryBuilder.append(events[index].id)
                if (index < events.size - 1) {
                    queryBuilder.append(',')
                }
            }
            queryBuilder.append(')')
            val metadataCursor = sqLiteDatabase.query("event_metadata", arrayOf("event_id", "name", "value"), queryBuilder.toString(), null, null, null, null)
            val metadataConsumer = MapCollector()
            metadataConsumer.map = metadataById
            SQLiteEventStore.tryWithCursor(metadataCursor, metadataConsumer)
            val iterator = events.listIterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                // Events without metadata are kept unchanged.
                if (!metadataById.containsKey(event.id)) {
                    continue
                }
                val eventBuilder = event.event.toBuilder()
                val id = event.id
                val eventMetadata = metadataById[id]!!
                for (metadata in eventMetadata) {
                    eventBuilder.addMetadata(metadata.key, metadata.value)
                }
                // iterator.set replaces the event in place, so the list keeps the order the events
                // query returned.
                iterator.set(PersistedEvent(id, event.transportContext, eventBuilder.build()))
            }
            events
        }
        return loaded
    }

    /**
     * Marks OTA mode and stores the OTA address derived from the device in primary; a null device
     * throws at the non-null assertion. If an OTA is pending, it reloads firmware info: a download
     * URL opens the OTA dialog and starts the download through the fragment's bleManager, while an
     * empty URL resets the info and fetches it again. If nothing is pending, firmware info is
     * requested for the current BLE device.
     */
    override fun onSuccess(result: Any?) {
        result as TargetInfo
        val address = (primary as BluetoothDevice?)!!.address
        val jlOtaMac = DeviceUtils.toOtaMac(address)
        AppSettings.instance!!.setOtaMode(true)
        AppSettings.instance!!.putString(jlOtaMac, "setting_jl_ota_truemac")
        val screen = secondary as HeadsetOtaFragment
        // Only an explicit true takes the pending path; false falls through to the fresh request
        // below.
        if (AppSettings.instance?.isOtaPending() == true) {
            screen.firmwareInfo = FirmwareUpdateService.a().getFirmwareInfo()
            val downloadUrl = screen.firmwareInfo.downloadUrl
            if (!downloadUrl.isNullOrEmpty()) {
                // Avoids calling show on a dialog that is already visible.
                if (!screen.otaDialog.isShowing) {
                    screen.otaDialog.show()
                }
                (screen.getPresenter() as DownloadPresenter).downloader = screen.bleManager
                val dialog = screen.otaDialog
                // Hides the close icon so the dialog cannot be dismissed with it during the
                // download.
                dialog.findViewById<ImageView>(R.id.iv_find_close).visibility = View.GONE
                dialog.progressListener?.onRange(100, 0)
            } else {
                val repository = FirmwareUpdateService.a()
                repository.resetFirmwareInfo()
                val applicationContext = u_2.a().applicationContext
                // Without an application context or a current device, the re-fetch is skipped
                // silently and nothing else happens.
                if (applicationContext != null) {
                    val device = AppSettings.instance?.getCurrentDevice()
                    if (device != null) {
                        val appInfo = DeviceUtils.getAppInfo(u_2.a().applicationContext)
                        val request = FirmwareRequest.instance.fetchFirmwareInfo("0.0.1", device.macAddress, appInfo.versionName)
                        val tracker = CameraCompatHelper.getInstance()
                        request.subscribe(FirmwareInfoCallback(applicationContext, tracker, repository))
                    }
                }
            }
            return
        }
        AppSettings.instance?.setOtaMode(true)
        // This path takes the address from BleGattManager's connected device, not from primary,
        // and asserts it is non-null.
        val currentMacAddress = BleGattManager.getInstance().bluetoothDevice.address!!
        val macAddr = DeviceUtils.toOtaMac(currentMacAddress)
        val repository = FirmwareUpdateService.a()
        repository.resetFirmwareInfo()
        val appInfo = DeviceUtils.getAppInfo(u_2.a().applicationContext)
        val request = FirmwareRequest.instance.fetchFirmwareInfo("", macAddr, appInfo.versionName)
        val applicationContext = u_2.a().applicationContext
        val tracker = CameraCompatHelper.getInstance()
        request.subscribe(OtaFirmwareCallback(applicationContext, tracker, repository))
    }

    /**
     * Both branches only cast the result, so anything other than a DrinkReminderBean throws
     * ClassCastException, and nothing else is done with it.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            19 -> {
                result as DrinkReminderBean
            }

            else -> {
                result as DrinkReminderBean
            }
        }
    }

    /**
     * Appends to the queue whose head is primary and tail is secondary, under this object's
     * monitor. It then wakes every thread waiting on that monitor.
     */
    @Synchronized
    fun enqueue(newEntry: PendingPost) {
        val oldTail = secondary as PendingPost?
        if (oldTail != null) {
            oldTail.next = newEntry
            secondary = newEntry
        } else {
            // Keeps the invariant that head and tail are both null or both set; a head without a
            // tail means the queue was corrupted, so it throws instead of linking.
            if (primary as PendingPost? != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            secondary = newEntry
            primary = newEntry
        }
        (this as java.lang.Object).notifyAll()
    }

    /**
     * Removes and returns the head without waiting, returning null when the queue is empty.
     */
    @Synchronized
    fun pollHead(): PendingPost? {
        val head = primary as PendingPost?
        if (head != null) {
            primary = head.next
            if (primary == null) {
                // Clearing the tail when the last entry leaves keeps the invariant enqueue checks.
                secondary = null
            }
        }
        return head
    }

    /**
     * Finds or creates the bucket for key and marks it most recently used by moving it just after
     * the head. It then pops the bucket's last value. When the bucket already existed, the lookup
     * key is handed to its offer method.
     */
    fun pollEntry(key: Poolable): Any? {
        val entries = secondary as HashMap<Poolable, LinkedEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entries[key] = entry
        } else {
            key.offer()
        }
        // Move the entry to the head of the linked list
        val prev = entry.prev
        // Unlinks the entry from its current neighbours before it is spliced in after the
        // sentinel.
        prev.next = entry.next
        entry.next.prev = prev
        entry.prev = primary as LinkedEntry
        entry.next = entry.prev.next
        entry.next.prev = entry
        entry.prev.next = entry

        val values = entry.values
        val size = values?.size ?: 0
        // A new bucket has no list yet, so it returns null.
        if (size > 0) {
            // Values come out last-in first-out within a bucket.
            return entry.values.removeAt(size - 1)
        }
        return null
    }

    /**
     * Appends item to the bucket for key. A new key's bucket goes just before the sentinel, the
     * least recently used end that evictOldest visits first. For an existing key, the lookup key
     * is offered back. Duplicate items are kept.
     */
    fun addToBucket(key: Poolable, item: Any?) {
        val entries = secondary as HashMap<Poolable, LinkedEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            // Add it to the end of the linked list
            entry.prev = entry
            val head = primary as LinkedEntry
            // Splices the new entry between the current last entry and the sentinel.
            entry.prev = head.prev
            entry.next = head

            head.prev = entry
            entry.prev.next = entry
            entries[key] = entry
        } else {
            key.offer()
        }

        // Created lazily, since entries made by pollEntry start without a list.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(item)
    }

    /**
     * Walks buckets from the least recently used end. It pops the last value of the first
     * non-empty bucket; each empty bucket passed is unlinked, dropped from the map, and has its
     * key offered. Example: the oldest bucket A is empty and B holds [x, y], so A is removed and y
     * is returned. When every bucket is empty, it returns null.
     */
    fun evictOldest(): Any? {
        val head = primary as LinkedEntry
        var previous = head.prev
        while (previous != head) {
            var removed: Any? = null
            val values = previous.values
            val size = values?.size ?: 0
            if (size > 0) {
                removed = previous.values.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }

            // Remove the full entry from the linked list since it is now empty.
            val prev = previous.prev
            prev.next = previous.next
            previous.next.prev = prev

            val entries = secondary as HashMap<Poolable, LinkedEntry>
            val key = previous.key
            entries.remove(key)
            key.offer()
            // previous.prev still points at the neighbour, because unlinking changed only the
            // neighbours' pointers.
            previous = previous.prev
        }
        return null
    }

    /**
     * Every result is posted to the live data. Only a SUCCESS or FAILURE state completes the future, so other
     * states leave it pending.
     */
    fun setFutureResult(result: Operation.State) {
        (primary as MutableLiveData<Any?>).postValue(result)
        val future = secondary as SettableFuture<Any?>
        if (result is Operation.State.SUCCESS) {
            future.set(result)
        } else if (result is Operation.State.FAILURE) {
            future.setException(result.throwable)
        }
    }

    /**
     * Returns the cached hex string for key, or on a miss hashes it with a pooled digest and
     * hex-encodes the result. The cache is locked separately for the read and the write, so two
     * threads missing the same key may both hash it; the later put wins with an equal value.
     */
    fun hashToHex(key: Key): String? {
        val cache = primary as LruCache<Any, Any?>
        var hex: String?
        synchronized(cache) {
            hex = cache.get(key) as String?
        }
        if (hex == null) {
            val pool = secondary as SharedHandle
            val hasher = pool.acquire() as PoolableDigestContainer
            try {
                key.updateDiskCacheKey(hasher.messageDigest)
                val digest = hasher.messageDigest.digest()
                val chars = Util.SHA_256_CHARS
                // The shared character buffer is reused by every caller, so encoding and the
                // String copy both happen under its lock. Example: byte -89 gives 167, whose high
                // nibble 10 maps to 'a' and low nibble 7 to '7'.
                synchronized(chars) {
                    for (i in digest.indices) {
                        val byte = digest[i].toInt()
                        val index = i * 2
                        chars[index] = Util.HEX_CHAR_ARRAY[(byte and 0xFF) ushr 4]
                        chars[index + 1] = Util.HEX_CHAR_ARRAY[byte and 0x0F]
                    }
                    hex = String(chars)
                }
            } finally {
                // The container goes back to the pool even when hashing throws.
                pool.release(hasher)
            }
        }
        // Runs on cache hits too, so the entry is written again each time.
        synchronized(cache) {
            cache.put(key, hex)
            return hex
        }
    }

    /**
     * For kind 12, lists buckets from most recently used, each with its value count. Two buckets
     * give "GroupedLinkedMap( {k:2}, {j:0} )"; the last ", " is trimmed, and an empty map prints
     * "GroupedLinkedMap(  )".
     */
    override fun toString(): String {
        when (kind) {
            12 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = primary as LinkedEntry
                var current = head.next
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * Records the shadow insets on the card and passes CardView.b the shadow plus content padding
     * for each side; a left shadow of 4 with content padding 8 gives 12.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val card = secondary as CardView
        card.mShadowBounds.set(left, top, right, bottom)
        val contentPadding = card.mContentPadding
        CardView.b(
            card,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom
        )
    }

    /**
     * Runs the insert inside a transaction; it is marked successful only if insert returns
     * normally, and endTransaction always runs, so a thrown insert is rolled back.
     */
    fun runInTransaction(body: Record) {
        val database: RoomDatabase = primary as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (secondary as InsertAdapter).insert(body)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns null both when no row matches the key and when long_value is NULL. The cursor and
     * statement are released even if reading throws.
     */
    fun loadLongPreference(key: String): Long? {
        val _statement = RoomSQLiteQuery.a(1, "SELECT long_value FROM Preference where `key`=?")
        _statement.bindString(1, key)
        val database: RoomDatabase = primary as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val _cursor = database.query(_statement, null)
        try {
            return if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getLong(0) else null
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * DISTINCT drops repeated tags. A null id binds SQL NULL, and since = never matches NULL, that
     * returns an empty list.
     */
    fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String> {
        val statement = RoomSQLiteQuery.a(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, workSpecId)
        }
        val database: RoomDatabase = primary as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = database.query(statement, null)
        return try {
            ArrayList<String>(cursor.count).apply {
                while (cursor.moveToNext()) {
                    add(cursor.getString(0))
                }
            }
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
