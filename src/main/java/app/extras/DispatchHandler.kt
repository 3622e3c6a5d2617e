/*
 * Bundles many unrelated callback interfaces into one class and routes each call by the fixed
 * `type` code and the `target` object given at construction. The constructors fill `target` in one
 * of three ways: with a caller object, with a writable SQLite database (type 7), or with a
 * reusable 8-byte `ByteBuffer` (every type except 7 and 17). Methods that switch on `type` pick a
 * branch, and the remaining methods cast `target` to a single class. Any call that does not match
 * the construction fails with a `ClassCastException`. The download-store methods all share the
 * database through the "filedownloader" and "filedownloaderConnection" tables, and `fromCursor`
 * turns rows back into models.
 */
package app.extras

import sport.TimerCallback
import android.animation.Animator
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.os.Build
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.e0_2
import androidx.appcompat.app.n0_2
import androidx.appcompat.widget.m_2
import androidx.appcompat.widget.q_2
import androidx.camera.core.impl.z0_2
import androidx.lifecycle.o0_2

import app.network.request.StepsUploadRequest as ApiClient
import config.AppFlags
import app.mvp.base.BasePresenter
import app.binding2.ActivityFragmentBinding
import app.presenter2.BloodSugarStatisticsPresenter
import cachekey.CacheKeyUpdater
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.BasePresenter as MvpPresenter
import app.mvp.base.UnitFunctionAdapter as ShotResultConsumer
import app.callback4.ValueCallback
import app.callback4.CancelableCallback as ConfirmListener
import listener.TitleListener
import com.liulishuo.filedownloader.model.ConnectionModel as ConnectionRecord
import downloaddb.DownloadDbHelper
import downloaddb.DownloadStore
import app.device.callback.CommonHelpers
import insets.InsetsSnapshot
import app.ui.listener.MultiTypeListener
import menuview.MenuModel
import menuview.MenuModelCallback
import menuview.MenuPresenterCallback
import menuview.SubMenuModel
import permission.PermissionRequest
import pickers.CallbackHolder
import reminder.BoReminderPresenter
import app.device.presenter.HrReminderPresenter
import reminder.ReminderCallback
import listener.DateSelectListener
import listener.SelectListener
import app.callback4.TimeSetListener as TimeSelectListener
import app.device.callback.PersonalContract
import app.sport2.SportDeleteCallback
import app.sport2.SportDetailPresenter2 as SportDetailPresenter
import app.sport2.SportRecordPresenter2 as SportRecordPresenter
import com.example.test.presenter.sport.SportSettingPresenter
import app.sport3.SportRecordPresenter as OnlineSportPresenter
import app.sync.HealthDetailPresenter
import sportsetting.TargetWriter
import app.sport.SportNewDetailJLDelayedTask
import sporttype.SportPermissionCallback
import sport.SportTypeFragment
import app.ring.ui.FragmentScrollShotTask as ActivityShareStep
import app.ring.ui.BloodOxygenScrollShotTask as BloodOxygenShareStep
import app.ring.ui.ScanCallback2

import com.example.baselibrary.base.activity.BaseActivity
import com.example.blesdk.bean.function.BaseReminderBean
import com.example.blesdk.bean.function.SportTargetBean
import com.example.database.db.SportImpl
import com.example.database.table.Devices
import com.example.network.api.DataApi
import com.example.network.base.HttpModel
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.sport.activity.SportDetailActivity
import com.example.test.ui.sport.activity.SportNewDetailJLActivity
import com.example.test.ui.sport.activity.SportNewRecordActivity
import com.example.test.ui.sport.activity.SportRecordActivity
import com.example.test.ui.sport.activity.SportSettingActivity
import com.example.test.ui.sport.model.SportRecordModel
import com.example.test.ui.testui.BoReminderActivity
import com.example.test.ui.testui.HrReminderActivity
import com.example.test.ui.testui.TRingActivityFragment
import com.example.test.ui.testui.TRingBloodOxygenStatisticsActivity
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity
import com.example.test.ui.testui.TRingDeviceScanActivity
import com.example.test.ui.testui.TRingDrinkActivity
import com.example.test.utils.AppSingleton
import com.example.test.utils.AppUtils
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_barcode.nc
import com.google.android.gms.internal.mlkit_vision_barcode.oc_2
import com.google.android.gms.internal.mlkit_vision_common.d6_2
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.internal.a0_2
import com.google.android.material.internal.b0_2
import com.google.gson.JsonIOException
import com.google.gson.internal.n_2
import com.liulishuo.filedownloader.model.FileDownloadModel
import com.belsara.xkllmagent.asr.SqlExecutor
import font.TypefaceCallback as TypefaceApplier

import ej.l_2

import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Objects
import java.util.TimeZone

/**
 * Shared callback implementation: [type] selects the behaviour and [target] holds the object it acts on.
 */
class DispatchHandler : o0_2, CacheKeyUpdater<Any>, CallbackHolder, ConfirmListener, DateSelectListener, DownloadStore,
    MenuPresenterCallback, MenuModelCallback, q_2, z0_2<Any>, a0_2, TypefaceApplier, n_2<Any>, ValueCallback,
    SelectListener, TimeSelectListener, TitleListener, TimerCallback {

    /**
     * Set once by a constructor and never changed; only `onViewClick`, `onBackClick`, `onConfirm`,
     * `onMenuClosed`, `onSubMenuOpened`, `onModeChanged` and `onRightClick` read it.
     */
    @JvmField
    val type: Int

    /**
     * A mutable `var`, so code holding the instance can swap the receiver. Each method casts it to
     * the class it expects, and a mismatch throws `ClassCastException` at the cast.
     */
    @JvmField
    var target: Any? = null

    /**
     * Use this constructor when the callback acts on an existing object; the object is stored as
     * given, with no copying or checks.
     */
    constructor(target: Any?, type: Int) {
        this.target = target
        this.type   = type
    }

    /**
     * Builds `target` itself from the type code, so the instance can serve as the download store
     * (7) or as the cache-key updater (any type other than 7 and 17).
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            // Opens a writable database named "filedownloader.db" at schema version 4 through
            // `DownloadDbHelper`; every download-store method below casts `target` back to
            // `SQLiteDatabase`.
            7  -> target = DownloadDbHelper(nc.a, "filedownloader.db", null, 4).writableDatabase
            // Type 17 leaves `target` null, so any method that casts it to a non-null type fails.
            17 -> {}
            else -> target = ByteBuffer.allocate(8)
        }
    }

    /**
     * Stores the initializer array as `target` with type 0; `s` reads it back to create instances
     * by class.
     */
    constructor(initializers: Array<ModelInitializer>) : this(initializers, 0)

    /**
     * Always throws and never returns. `target` must be a `String` or null to become the exception
     * message; any other object makes the cast itself throw.
     */
    override fun E(): Any {
        throw JsonIOException(target as String?)
    }

    /**
     * Type 25 treats `target` as a `TRingActivityFragment`, and every other type treats it as a
     * `TRingBloodOxygenStatisticsActivity`. In both screens a click on option1 or option2
     * respectively is ignored.
     */
    override fun onViewClick(viewId: Int) {
        when (type) {
            // For `option2`, wraps the fragment's `scrollContent` together with step 0 in an
            // `ObservableMapEmitter`. It then hands the result of `l_2.create` through `f6_2.a` to
            // `SqlExecutor.subscribe`, with step 1 wrapped in a `UnitFunctionAdapter` and a
            // `MultiTypeListener` as the consumer.
            25 -> {
                if (viewId != R.id.option1) {
                    val fragment = target as TRingActivityFragment
                    if (viewId == R.id.option2) {
                        val binding = fragment.binding as ActivityFragmentBinding?
                        if (binding != null) {
                            val scrollView = binding.scrollContent
                            val before = ActivityShareStep(fragment, 0)
                            val after = ActivityShareStep(fragment, 1)
                            val source = l_2.create(ObservableMapEmitter(before, scrollView, 1))
                            val scheduled = f6_2.a(source)
                            val onResult = ShotResultConsumer(after, 2)
                            val consumer = MultiTypeListener(onResult, 3)
                            SqlExecutor.subscribe(okio.internal.a_2(23), scheduled, consumer)
                        }
                    } else if (viewId == R.id.barStatusIv) {
                        // The safe call does nothing when the fragment is no longer attached to an
                        // activity.
                        fragment.activity?.finish()
                    }
                }
            }
            else -> {
                if (viewId != R.id.option2) {
                    val activity = target as TRingBloodOxygenStatisticsActivity
                    if (viewId == R.id.option1) {
                        // Either a missing support menu or a support menu without
                        // `isSupportBoReminder` leads to the scroll-content chain below. Only a
                        // menu that supports it opens `BoReminderActivity` instead.
                        val supportMenu = AppUtils.getInstance()?.supportMenu
                        if (supportMenu == null || !supportMenu.isSupportBoReminder) {
                            activity.showLoading()
                            val basePresenter = activity.binding as app.binding2.ActivityBloodOxygenStatisticsBinding?
                            if (basePresenter != null) {
                                // Same chain as the fragment branch, built on `nsvData` with the
                                // activity's own two steps (0 before, 1 after).
                                val nestedScrollView = basePresenter.nsvData
                                val before = BloodOxygenShareStep(activity, 0)
                                val after = BloodOxygenShareStep(activity, 1)
                                val source = l_2.create(ObservableMapEmitter(before, nestedScrollView, 1))
                                val scheduled = f6_2.a(source)
                                val onResult = ShotResultConsumer(after, 2)
                                val consumer = MultiTypeListener(onResult, 3)
                                SqlExecutor.subscribe(okio.internal.a_2(23), scheduled, consumer)
                            }
                        } else {
                            activity.startActivity(Intent(Objects.requireNonNull(activity), BoReminderActivity::class.java))
                        }
                    } else if (viewId == R.id.barStatusIv) {
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Every status writer in this group builds `ContentValues` and passes them to `updateRecord`,
     * which matches the row by `_id`. If no row has that id, the update changes nothing and
     * reports no error. This one writes status -2 together with the current byte count.
     */
    override fun updatePaused(id: Int, sofar: Long) {
        val values = ContentValues()
        values.put("status", (-2).toByte())
        values.put("sofar", sofar)
        updateRecord(id, values)
    }

    /**
     * Writes status 3 and the byte count; the row keeps its other columns.
     */
    override fun updateProgress(id: Int, sofar: Long) {
        val values = ContentValues()
        values.put("status", 3.toByte())
        values.put("sofar", sofar)
        updateRecord(id, values)
    }

    /**
     * Stores the exception's `toString()` in `errMsg` with status -1 and the byte count at the
     * time of failure.
     */
    override fun updateError(id: Int, error: Exception, sofar: Long) {
        val values = ContentValues()
        values.put("errMsg", error.toString())
        values.put("status", (-1).toByte())
        values.put("sofar", sofar)
        updateRecord(id, values)
    }

    /**
     * Unlike `updateError`, this leaves `sofar` as it was and only writes the message and status
     * 5.
     */
    override fun updateRetry(error: Exception, id: Int) {
        val values = ContentValues()
        values.put("errMsg", error.toString())
        values.put("status", 5.toByte())
        updateRecord(id, values)
    }

    /**
     * Converts the record with its own `toContentValues()` and adds a row to the connection table.
     * It does not check whether a row for the same id and index already exists.
     */
    override fun insertConnection(connection: ConnectionRecord) {
        val values = connection.toContentValues()
        (target as SQLiteDatabase).insert("filedownloaderConnection", null, values)
    }

    /**
     * Deletes every connection row for the download id, whatever its connection index.
     */
    override fun removeConnections(id: Int) {
        val sql = "DELETE FROM filedownloaderConnection WHERE id = " + id
        (target as SQLiteDatabase).execSQL(sql)
    }

    /**
     * Matches on both the download id and the connection index, so only that one segment's
     * `currentOffset` moves.
     */
    override fun updateConnectionOffset(id: Int, connectionIndex: Int, offset: Long) {
        val values = ContentValues()
        values.put("currentOffset", offset)
        val whereArgs = arrayOf(id.toString(), connectionIndex.toString())
        (target as SQLiteDatabase).update("filedownloaderConnection", values, "id = ? AND connectionIndex = ?", whereArgs)
    }

    /**
     * Writes the count into the main "filedownloader" row, not into the connection table.
     */
    override fun updateConnectionCount(id: Int, connectionCount: Int) {
        val values = ContentValues()
        values.put("connectionCount", connectionCount)
        (target as SQLiteDatabase).update("filedownloader", values, "_id = ? ", arrayOf(id.toString()))
    }

    /**
     * Refreshes size, etag and connection count in one update without touching `status`.
     */
    override fun updateEtagOverdue(id: Int, connectionCount: Int, soFarBytes: Long, totalBytes: Long, eTag: String?) {
        val values = ContentValues()
        values.put("sofar", soFarBytes)
        values.put("total", totalBytes)
        values.put("etag", eTag)
        values.put("connectionCount", connectionCount)
        updateRecord(id, values)
    }

    /**
     * Sets status 2 and records the total size, etag and file name reported on connect.
     */
    override fun updateConnected(totalBytes: Long, eTag: String?, fileName: String?, id: Int) {
        val values = ContentValues()
        values.put("status", 2.toByte())
        values.put("total", totalBytes)
        values.put("etag", eTag)
        values.put("filename", fileName)
        updateRecord(id, values)
    }

    /**
     * Shared by the status writers above. Binding the id as a `?` argument makes the string form
     * of the `Int` the only value compared against `_id`.
     */
    fun updateRecord(id: Int, values: ContentValues) {
        val whereArgs = arrayOf(id.toString())
        (target as SQLiteDatabase).update("filedownloader", values, "_id = ? ", whereArgs)
    }

    /**
     * Completion deletes the row through `remove` rather than storing a final status, so `find`
     * later returns null for that id. Connection rows for the id are not removed here.
     */
    override fun markCompleted(id: Int) {
        remove(id)
    }

    /**
     * Deliberately empty; this callback has no behaviour for index changes.
     */
    override fun onIndexChanged(index: Int) {}

    /**
     * Pending downloads get no database write here; the row is only written by the other update
     * methods.
     */
    override fun onPending(id: Int) {}

    /**
     * Returns one `ConnectionRecord` per connection row of the id, in cursor order, or an empty
     * list when there are none. The id field comes from the argument rather than the row.
     */
    override fun findConnections(id: Int): ArrayList<ConnectionRecord> {
        val list = ArrayList<ConnectionRecord>()
        var cursor: Cursor? = null
        try {
            cursor = (target as SQLiteDatabase).rawQuery(
                "SELECT * FROM filedownloaderConnection WHERE id = ?",
                arrayOf(id.toString())
            )
            while (cursor.moveToNext()) {
                val connectionModel = ConnectionRecord()
                connectionModel.id = id
                connectionModel.index = cursor.getInt(cursor.getColumnIndex("connectionIndex"))
                connectionModel.startOffset = cursor.getLong(cursor.getColumnIndex("startOffset"))
                connectionModel.currentOffset = cursor.getLong(cursor.getColumnIndex("currentOffset"))
                connectionModel.endOffset = cursor.getLong(cursor.getColumnIndex("endOffset"))
                list.add(connectionModel)
            }
        } finally {
            // The `finally` closes the cursor even when a column read throws, and the null check
            // covers a failed `rawQuery`.
            cursor?.close()
        }
        return list
    }

    /**
     * The week, month and year selections are accepted and ignored; only `onDateSelected` acts.
     */
    override fun onWeekSelected(startDate: String?, endDate: String?) {}

    override fun onMonthSelected(month: String) {}

    override fun onYearSelected(year: String) {}

    /**
     * Stores the date on the activity before loading, so the screen's `selectedDate` and the data
     * requested from the presenter stay the same.
     */
    override fun onDateSelected(date: String) {
        val activity = target as TRingBloodSugarStatisticsActivity
        activity.selectedDate = date
        (activity.getPresenter() as BloodSugarStatisticsPresenter).loadDailyData(date)
    }

    /**
     * Passes the value through unchanged to the `ValueConsumer` held in `target`.
     */
    override fun j(value: Any?) {
        (target as consumer.ValueConsumer).accept(value)
    }

    /**
     * `isEditingStart` on the drink activity decides whether the start or end time is written, and
     * `onClose` resets it to false. In 24-hour mode the picker hour is stored as is. In 12-hour
     * mode, `hour` is zero-based, with 0 meaning 1 o'clock.
     */
    override fun onTimeSet(amPm: Int, hour: Int, minute: Int) {
        val tRingDrinkActivity = target as TRingDrinkActivity
        var hourOfDay = 0
        if (tRingDrinkActivity.isEditingStart) {
            if (DateFormat.is24HourFormat(tRingDrinkActivity)) {
                tRingDrinkActivity.getDrinkBean().setStartHour(hour)
                tRingDrinkActivity.getDrinkBean().setStartMin(minute)
            } else {
                // convert the 12-hour picker value to a 24-hour hour
                val bean: BaseReminderBean = tRingDrinkActivity.getDrinkBean()
                // Worked values: hour 5 with amPm 1 gives 5 + 13 = 18. Hour 11 with amPm 1 gives
                // hour12 = 12, stored as 12. Hour 11 with amPm 0 leaves hourOfDay at 0. Hour 0
                // with amPm 0 gives 1.
                val hour12 = hour + 1
                if (amPm == 1) {
                    hourOfDay = if (hour12 < 12) hour + 13 else hour12
                } else if (hour12 != 12) {
                    hourOfDay = hour12
                }
                bean.setStartHour(hourOfDay)
                tRingDrinkActivity.getDrinkBean().setStartMin(minute)
            }
        } else if (DateFormat.is24HourFormat(tRingDrinkActivity)) {
            tRingDrinkActivity.getDrinkBean().setEndHour(hour)
            tRingDrinkActivity.getDrinkBean().setEndMin(minute)
        } else {
            val bean: BaseReminderBean = tRingDrinkActivity.getDrinkBean()
            // Same conversion as the start branch. For example, hour 2 with amPm 1 stores 15, and
            // hour 2 with amPm 0 stores 3.
            val hour12 = hour + 1
            if (amPm == 1) {
                hourOfDay = if (hour12 < 12) hour + 13 else hour12
            } else if (hour12 != 12) {
                hourOfDay = hour12
            }
            bean.setEndHour(hourOfDay)
            tRingDrinkActivity.getDrinkBean().setEndMin(minute)
        }
        // Runs after either branch, so the views always show the bean's new start or end time.
        tRingDrinkActivity.updateViews()
    }

    /**
     * `data` must be a decimal integer string, or `toInt()` throws `NumberFormatException` before
     * anything is saved. The presenter then saves the bean and the screen redraws.
     */
    override fun onValueSelected(data: String) {
        val boReminderActivity = target as BoReminderActivity
        boReminderActivity.getReminderBean().setRemindValue(data.toInt())
        (boReminderActivity.getPresenter() as BoReminderPresenter).saveReminder(boReminderActivity.getReminderBean())
        boReminderActivity.refreshView()
    }

    /**
     * Type 5 and type 6 each go back from their own activity; every other type is treated as
     * `HrReminderActivity`.
     */
    override fun onBackClick() {
        when (type) {
            5 -> (target as SportRecordActivity).onBackPressed()
            6 -> (target as SportSettingActivity).onBackPressed()
            else -> (target as HrReminderActivity).onBackPressed()
        }
    }

    /**
     * Type 3 ends a sport session, type 4 deletes the selected record, and type 15 requests sport
     * permissions. Any other type runs the device-scan permission request chosen by the activity's
     * `pendingAction`.
     */
    override fun onConfirm() {
        when (type) {
            3 -> {
                // Creates the `AppSingleton` instance on first use. The null check sits outside
                // the lock, and each branch below repeats this pattern before reading the
                // instance.
                if (AppSingleton.instance == null) {
                    synchronized(AppSingleton::class.java) {
                        AppSingleton.instance = AppSingleton()
                    }
                }
                val singleton = AppSingleton.instance
                // Device type 1 is guarded by stopping, so a repeated confirm saves and shows the
                // result only once. The other branch has no such guard.
                if (singleton != null && singleton.getDeviceType() == 1) {
                    val activity = target as SportNewDetailJLActivity
                    if (!activity.stopping) {
                        activity.stopping = true
                        activity.sportStarted = true
                        // The health detail state is reset and the sport command sent before
                        // `endSport`, so ending sees the stopped state.
                        HealthDetailPresenter.instance.reset()
                        (activity.getPresenter() as SportDetailPresenter).sendSportCommand(activity.sportType)
                        activity.endSport()
                    }
                } else {
                    val activity = target as SportNewDetailJLActivity
                    activity.sportStarted = true
                    HealthDetailPresenter.instance.reset()
                    (activity.getPresenter() as SportDetailPresenter).sendSportCommand(activity.sportType)
                    // Sessions of 120 s or more (elapsedTime) are uploaded and continue on a
                    // new thread. Shorter ones are saved locally and the screen closes.
                    if (activity.elapsedTime >= 120L) {
                        (activity.getPresenter() as SportDetailPresenter).syncSportData()
                        // The delayed task runs on its own thread, so this callback returns
                        // without waiting for it.
                        val task = SportNewDetailJLDelayedTask(activity, 4)
                        Thread(task).start()
                    } else {
                        activity.finish()
                    }
                }
            }
            4 -> {
                val sportNewRecordActivity = target as SportNewRecordActivity
                val size                   = sportNewRecordActivity.getRecordList().size
                val index                  = sportNewRecordActivity.selectedPosition
                // An index outside the list, for example -1 when nothing is selected, makes the
                // confirm do nothing.
                if (index >= 0 && index < size) {
                    val presenter      = sportNewRecordActivity.getPresenter() as SportRecordPresenter
                    val selected       = sportNewRecordActivity.selectedPosition
                    val id             = (sportNewRecordActivity.getRecordList()[sportNewRecordActivity.selectedPosition] as SportRecordModel).id
                    // Chooses which presenter drives the delete. The online branch uses
                    // `sportModel` cast to the online presenter and passes 2 to
                    // `SportDeleteCallback`; the other branch uses the record presenter itself and
                    // passes 0.
                    val onlineStatus   = SportRecordPresenter.isSportSupported()
                    var devices: Devices? = null
                    if (onlineStatus) {
                        val delegate: MvpPresenter = presenter.sportModel as OnlineSportPresenter
                        if (AppSingleton.instance == null) {
                            synchronized(AppSingleton::class.java) {
                                AppSingleton.instance = AppSingleton()
                            }
                        }
                        val singleton = AppSingleton.instance
                        if (singleton != null) {
                            val user = singleton.getUser()
                            if (user != null) {
                                if (AppSingleton.instance == null) {
                                    synchronized(AppSingleton::class.java) {
                                        AppSingleton.instance = AppSingleton()
                                    }
                                }
                                val singleton2 = AppSingleton.instance
                                if (singleton2 != null) {
                                    devices = singleton2.getDevice()
                                }
                                // Without a current user and device, nothing is deleted and the
                                // list keeps the row.
                                if (devices != null) {
                                    val data = SportImpl.getData(user.userId, id, devices.macAddress)
                                    if (data != null && data.isUpdate) {
                                        // Rows flagged `isUpdate` are deleted on the server using
                                        // the shifted timestamp below. Other rows are only deleted
                                        // from the local table by user id, record id and MAC
                                        // address.
                                        val timestamp = data.timestamp.toLong()
                                        // timestamp shifted by the device time zone offset
                                        val timeZoneOffset = ((TimeZone.getDefault().rawOffset
                                                + (if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L)) / 1000
                                                + timestamp).toInt()
                                        (delegate.view as XXBaseActivity<*, *>).showLoading()
                                        val request: l_2<HttpModel<String>> = (ApiClient.instance.api as DataApi).delSportData(timeZoneOffset)
                                        val converter = f6_2.a(request)
                                        val general = delegate.view as SportNewRecordActivity
                                        val helper = CameraCompatHelper.getInstance()
                                        converter.subscribe(SportDeleteCallback(delegate, selected, id, general, helper, 2))
                                    } else {
                                        SportImpl.delSportById(user.userId, id, devices.macAddress)
                                    }
                                    (delegate.view as SportNewRecordActivity).removeRecord(selected)
                                }
                            }
                        }
                    } else {
                        if (AppSingleton.instance == null) {
                            synchronized(AppSingleton::class.java) {
                                AppSingleton.instance = AppSingleton()
                            }
                        }
                        val singleton = AppSingleton.instance
                        if (singleton != null) {
                            val user = singleton.getUser()
                            if (user != null) {
                                if (AppSingleton.instance == null) {
                                    synchronized(AppSingleton::class.java) {
                                        AppSingleton.instance = AppSingleton()
                                    }
                                }
                                val singleton2 = AppSingleton.instance
                                if (singleton2 != null) {
                                    devices = singleton2.getDevice()
                                }
                                if (devices != null) {
                                    val data = SportImpl.getData(user.userId, id, devices.macAddress)
                                    if (data != null && data.isUpdate) {
                                        val timestamp = data.timestamp.toLong()
                                        // Example: in a zone at UTC+8 with no daylight time,
                                        // rawOffset is 28,800,000 ms. That adds 28,800 s, so a
                                        // timestamp of 1,700,000,000 becomes 1,700,028,800.
                                        // `useDaylightTime()` reports whether the zone uses
                                        // daylight time at all, so such zones always add another
                                        // 3,600 s.
                                        val timeZoneOffset = ((TimeZone.getDefault().rawOffset
                                                + (if (TimeZone.getDefault().useDaylightTime()) 3600000L else 0L)) / 1000
                                                + timestamp).toInt()
                                        (presenter.view as XXBaseActivity<*, *>).showLoading()
                                        val request: l_2<HttpModel<String>> = (ApiClient.instance.api as DataApi).delSportData(timeZoneOffset)
                                        val converter = f6_2.a(request)
                                        val general = presenter.view as SportNewRecordActivity
                                        val helper = CameraCompatHelper.getInstance()
                                        converter.subscribe(SportDeleteCallback(presenter, selected, id, general, helper, 0))
                                    } else {
                                        SportImpl.delSportById(user.userId, id, devices.macAddress)
                                    }
                                    (presenter.view as SportNewRecordActivity).removeRecord(selected)
                                }
                            }
                        }
                    }
                }
            }
            // Sport type 4 asks for activity recognition and body sensors, and every other sport
            // type asks for coarse, fine and background location. The callback receives 4, 5 or 6
            // so it can tell which request returned.
            15 -> {
                val sportTypeFragment = target as SportTypeFragment
                if (sportTypeFragment.getSportType() != 4) {
                    val permissionRequest = PermissionRequest(sportTypeFragment.requireContext())
                    permissionRequest.permission("android.permission.ACCESS_COARSE_LOCATION")
                    permissionRequest.permission("android.permission.ACCESS_FINE_LOCATION")
                    permissionRequest.permission("android.permission.ACCESS_BACKGROUND_LOCATION")
                    permissionRequest.request(SportPermissionCallback(sportTypeFragment, 4))
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val permissionRequest2 = PermissionRequest(sportTypeFragment.requireContext())
                    permissionRequest2.permission("android.permission.ACTIVITY_RECOGNITION")
                    permissionRequest2.permission("android.permission.BODY_SENSORS")
                    permissionRequest2.request(SportPermissionCallback(sportTypeFragment, 5))
                } else {
                    val permissionRequest3 = PermissionRequest(sportTypeFragment.requireContext())
                    permissionRequest3.permission("android.permission.ACTIVITY_RECOGNITION")
                    permissionRequest3.permission("android.permission.BODY_SENSORS")
                    permissionRequest3.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    permissionRequest3.request(SportPermissionCallback(sportTypeFragment, 6))
                }
            }
            else -> {
                val tRingDeviceScanActivity = target as TRingDeviceScanActivity
                // `pendingAction` 1, 2 and 3 all request the same Bluetooth and location set; 2
                // also asks for `CAMERA`. The `ScanCallback2` codes 3, 4 and 0 tell the results
                // apart. Any other value requests nothing.
                when (tRingDeviceScanActivity.pendingAction) {
                    1 -> {
                        val permissionRequest                    = PermissionRequest(tRingDeviceScanActivity)
                        permissionRequest.permissions(CommonHelpers.listOf(
                            "android.permission.BLUETOOTH_SCAN",
                            "android.permission.BLUETOOTH_ADVERTISE",
                            "android.permission.BLUETOOTH_CONNECT",
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                        ))
                        val scanPermissionCallback = ScanCallback2(tRingDeviceScanActivity, 3)
                        permissionRequest.request(scanPermissionCallback)
                    }
                    2 -> {
                        val permissionRequest2                   = PermissionRequest(tRingDeviceScanActivity)
                        permissionRequest2.permission("android.permission.CAMERA")
                        permissionRequest2.permissions(CommonHelpers.listOf(
                            "android.permission.BLUETOOTH_SCAN",
                            "android.permission.BLUETOOTH_ADVERTISE",
                            "android.permission.BLUETOOTH_CONNECT",
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                        ))
                        val scanPermissionCallback2 = ScanCallback2(tRingDeviceScanActivity, 4)
                        permissionRequest2.request(scanPermissionCallback2)
                    }
                    3 -> {
                        val permissionRequest3                        = PermissionRequest(tRingDeviceScanActivity)
                        permissionRequest3.permissions(CommonHelpers.listOf(
                            "android.permission.BLUETOOTH_SCAN",
                            "android.permission.BLUETOOTH_ADVERTISE",
                            "android.permission.BLUETOOTH_CONNECT",
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                        ))
                        val scanPermissionCallback3 = ScanCallback2(tRingDeviceScanActivity, 0)
                        permissionRequest3.request(scanPermissionCallback3)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Type 8 passes the menu to the target's `s`. Any other type first closes the whole tree from
     * the sub-menu's root, without passing true to `close`, then forwards the close to the
     * target's `e` when it is set.
     */
    override fun onMenuClosed(menu: MenuModel, allMenusAreClosing: Boolean) {
        when (type) {
            8 -> (target as e0_2).s(menu)
            else -> {
                if (menu is SubMenuModel) {
                    menu.parentMenu.getRootMenu().close(false)
                }
                (target as m_2).e?.onMenuClosed(menu, allMenusAreClosing)
            }
        }
    }

    /**
     * Type 8 forwards to `onMenuOpened` with feature id 108 when a callback is present and reports
     * the sub-menu as handled even when no callback exists.
     */
    override fun onSubMenuOpened(menu: MenuModel): Boolean {
        when (type) {
            8 -> {
                val callback = (target as e0_2).l.callback
                callback?.onMenuOpened(108, menu)
                return true
            }
            else -> {
                // For other types the menu must be a `SubMenuModel` unless it is the target's `c`,
                // or the cast throws.
                val presenter = target as m_2
                val currentMenuView = presenter.c
                var handled = false
                // Reopening the menu held in `c` returns false. Otherwise the sub-menu's item id
                // is stored in `y` and the answer comes from `e`, or is false when `e` is null.
                if (menu !== currentMenuView) {
                    presenter.y = (menu as SubMenuModel).item.itemId
                    val app = presenter.e
                    if (app != null) {
                        handled = app.onSubMenuOpened(menu)
                    }
                }
                return handled
            }
        }
    }

    /**
     * Only type 9 reacts. When `a.a.o()` is true the panel is reported closed. Otherwise the panel
     * is opened only if `onPreparePanel` agrees, using the same id 108 as `onSubMenuOpened`.
     */
    override fun onModeChanged(menu: MenuModel) {
        when (type) {
            9 -> {
                val actionBar = target as n0_2
                val overflowShowing = actionBar.a.a.o()
                val callback = actionBar.b
                if (overflowShowing) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }
            else -> {}
        }
    }

    /**
     * Never consumes a selection, so item handling is left to other callbacks.
     */
    override fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    /**
     * Feeds the key bytes and then the `Long` value as 8 big-endian bytes into the digest. For
     * example, 1L adds 00 00 00 00 00 00 00 01. Needs the `ByteBuffer` created by the type-only
     * constructor.
     */
    override fun updateDiskCacheKey(keyBytes: ByteArray, value: Any, digest: MessageDigest) {
        val number = value as Long
        digest.update(keyBytes)
        val buffer = target as ByteBuffer
        // The buffer is shared by all calls on this instance, so the lock stops two threads from
        // interleaving the position reset and `putLong`.
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            // The reset above is needed because `putLong` advances the position by 8. Without it,
            // a second call would throw `BufferOverflowException`.
            digest.update(buffer.putLong(number).array())
        }
    }

    /**
     * Marks the pending callback in `z` as cancelled. It then stores the typeface in `x` and calls
     * `i(false)` only when the instance differs, so an identical typeface triggers no refresh.
     */
    override fun applyTypeface(typeface: Typeface) {
        val textHelper = target as com.google.android.material.internal.b
        val fontCallback = textHelper.z
        if (fontCallback != null) {
            fontCallback.cancelled = true
        }
        if (textHelper.x !== typeface) {
            textHelper.x = typeface
            textHelper.i(false)
        }
    }

    /**
     * Every initializer whose class equals `modelClass` has its factory invoked, and the last
     * match wins. A factory result that is not an `l0_2` counts as no result.
     */
    override fun s(modelClass: Class<*>, extras: ModelExtras): androidx.lifecycle.l0_2 {
        val initializers = target as Array<ModelInitializer>
        var viewModel: androidx.lifecycle.l0_2? = null
        for (initializer in initializers) {
            if (initializer.modelClass == modelClass) {
                val created = initializer.factory.invoke(extras)
                viewModel = if (created is androidx.lifecycle.l0_2) created else null
            }
        }
        // Thrown both when no initializer matches and when the last matching factory returned an
        // unusable object.
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class " + modelClass.name)
        }
        return viewModel
    }

    /**
     * Flags `e0`, `f0` and `g0` choose which of the bottom, left and right insets are copied into
     * `k0`, `Z0` and `Y0`. The insets are returned unchanged.
     */
    override fun z(view: View, windowInsetsCompat: InsetsSnapshot, relativePadding: b0_2): InsetsSnapshot {
        val bottomAppBar = target as BottomAppBar
        if (bottomAppBar.e0) {
            bottomAppBar.k0 = windowInsetsCompat.getBottomInset()
        }
        var leftChanged = false
        if (bottomAppBar.f0) {
            leftChanged = bottomAppBar.Z0 != windowInsetsCompat.getLeftInset()
            bottomAppBar.Z0 = windowInsetsCompat.getLeftInset()
        }
        var rightChanged = false
        if (bottomAppBar.g0) {
            rightChanged = bottomAppBar.Y0 != windowInsetsCompat.getRightInset()
            bottomAppBar.Y0 = windowInsetsCompat.getRightInset()
        }
        // Only a change in the left or right inset cancels both animators and calls `G()` and
        // `F()`; a bottom-only change is stored without that.
        if (leftChanged || rightChanged) {
            val animator: Animator? = bottomAppBar.a0
            animator?.cancel()
            val animator2: Animator? = bottomAppBar.W
            animator2?.cancel()
            bottomAppBar.G()
            bottomAppBar.F()
        }
        return windowInsetsCompat
    }

    /**
     * Returns the first row for the id as a model, or null when no row matches. The cursor is
     * closed in `finally` even on the early return.
     */
    override fun find(id: Int): FileDownloadModel? {
        var cursor: Cursor? = null
        try {
            cursor = (target as SQLiteDatabase).rawQuery(
                "SELECT * FROM filedownloader WHERE _id = ?",
                arrayOf(id.toString())
            )
            if (cursor.moveToNext()) {
                return fromCursor(cursor)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * True when at least one row was deleted. Connection rows for the id stay in their table.
     */
    override fun remove(id: Int): Boolean {
        val whereArgs = arrayOf(id.toString())
        return (target as SQLiteDatabase).delete("filedownloader", "_id = ?", whereArgs) != 0
    }

    /**
     * Empties both tables, each in its own delete call.
     */
    override fun clear() {
        val database = target as SQLiteDatabase
        database.delete("filedownloader", null, null)
        database.delete("filedownloaderConnection", null, null)
    }

    /**
     * Cancellation is ignored.
     */
    override fun onCancel() {}

    /**
     * Passes a fixed tag, message and the throwable to `d6_2.c` and does not rethrow, so the error
     * ends here.
     */
    override fun onError(e: Throwable) {
        d6_2.c("ObserverToConsumerAdapter", "Unexpected error in Observable", e)
    }

    /**
     * Type 5 ignores the click. Type 6 saves the sport target. Any other type treats `target` as
     * `HrReminderActivity` and sends its reminder bean to the presenter.
     */
    override fun onRightClick() {
        when (type) {
            5 -> {}
            6 -> {
                val sportSettingActivity: XXBaseActivity<*, *> = target as SportSettingActivity
                val presenter = sportSettingActivity.getPresenter() as SportSettingPresenter
                val sportTargetBean: SportTargetBean = (target as SportSettingActivity).targetBean
                // The bean is written asynchronously with `TargetWriter` before either path below,
                // so the write is started whether or not the screen then closes.
                MvpPresenter.startAsyncTask(sportTargetBean, TargetWriter(sportTargetBean, 10), ReminderCallback(11))
                // When `u_2.r` is false and the device type is not 1, the bean is passed to
                // `w6_2.N` and `w6_2.A` and the method returns with the screen still open.
                // Otherwise a success toast shows and the screen goes back.
                if (!com.google.android.gms.internal.mlkit_common.u_2.r) {
                    if (AppSingleton.instance == null) {
                        synchronized(AppSingleton::class.java) {
                            AppSingleton.instance = AppSingleton()
                        }
                    }
                    val singleton = AppSingleton.instance
                    if (singleton == null || singleton.getDeviceType() != 1) {
                        w6_2.N(48, presenter.settingCallback as PersonalContract)
                        w6_2.A(sportTargetBean)
                        return
                    }
                }
                val view = presenter.baseView as SportSettingActivity
                view.showToast(R.string.str_save_success)
                view.onBackPressed()
            }
            else -> {
                val hrReminderActivity = target as HrReminderActivity
                (hrReminderActivity.getPresenter() as HrReminderPresenter).setHrReminder(hrReminderActivity.getReminderBean())
            }
        }
    }

    /**
     * Posts an empty message with `what` 1 to the activity's timer handler, so the timer work runs
     * on that handler's thread.
     */
    override fun notifyTimer() {
        (target as SportDetailActivity).timerHandler.sendEmptyMessage(1)
    }

    /**
     * A null model is reported through `oc_2.b` and nothing is written. Otherwise the row is
     * updated if `find` returns one for `model.f()`, or inserted when none exists.
     */
    override fun update(model: FileDownloadModel?) {
        if (model == null) {
            oc_2.b(this, "update but model == null!")
            return
        }
        // This lookup runs as a separate query before the write, so two concurrent callers can
        // both see no row and both insert.
        val existing = find(model.f())
        val database = target as SQLiteDatabase
        if (existing != null) {
            database.update("filedownloader", model.J(), "_id = ? ", arrayOf(model.f().toString()))
            return
        }
        database.insert("filedownloader", null, model.J())
    }

    override fun onClose() {
        (target as TRingDrinkActivity).isEditingStart = false
    }

    /**
     * Reads the same columns the update methods write.
     */
    companion object {
        @JvmStatic
        fun fromCursor(cursor: Cursor): FileDownloadModel {
            val model = FileDownloadModel()
            model.D(cursor.getInt(cursor.getColumnIndex("_id")))
            model.I(cursor.getString(cursor.getColumnIndex("url")))
            model.E(cursor.getString(cursor.getColumnIndex("path")),
                    cursor.getShort(cursor.getColumnIndex("pathAsDirectory")).toInt() == 1)
            model.G(cursor.getShort(cursor.getColumnIndex("status")).toByte())
            model.F(cursor.getLong(cursor.getColumnIndex("sofar")))
            model.H(cursor.getLong(cursor.getColumnIndex("total")))
            model.B(cursor.getString(cursor.getColumnIndex("errMsg")))
            model.t(cursor.getString(cursor.getColumnIndex("etag")))
            model.C(cursor.getString(cursor.getColumnIndex("filename")))
            model.s(cursor.getInt(cursor.getColumnIndex("connectionCount")))
            return model
        }
    }

}
