/*
 * Runs one of three jobs chosen by mode, with first, second and third holding the captured
 * arguments whose types depend on that mode. Mode 0 reacts to the outcome of a connection attempt
 * for a sync session. It either aborts the session with a code, or builds a transport and a
 * firmware upgrade controller, stores both on the session and starts the upgrade. Mode 1 and every
 * other mode read the stored sleep record for a date range and the bound device address, and turn
 * it into a HomeSleepModel for display. The two sleep branches differ only in the presenter they
 * take and in whether REM minutes join the total.
 */
package app.sync2

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import view.BaseView
import app.dispatch.VelmeRixBleTransport
import com.example.blesdk.blering.RingConnectGatt
import com.example.database.db.SleepImpl
import com.example.database.table.DataSleep
import com.example.test.ui.main.model.HomeSleepModel
import com.example.test.ui.model.chart.chart.SleepItemData
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.a6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.component.AppComponent
import dfu.FirmwareUpgradeController
import app.media.convert.ConverterRegistry
import app.ring.ui.ViewActionHandler
import app.presenter2.RingDataPresenter
import app.presenter2.HealthDataPresenter
import app.mapping.SleepItemListType
import no.nordicsemi.android.mcumgr.dfu.mcuboot.FirmwareUpgradeManager
import app.camera.zoom.ZoomStateMachine
import java.lang.reflect.Type

/**
 * The properties are cast inside invoke to the types the chosen branch expects, so a wrong pairing
 * of mode and arguments throws ClassCastException on first use.
 */
class SleepDataFunction(
    val first: Any?,
    val mode: Int,
    val second: Any?,
    val third: Any?
) : Function1<Any?, Any?> {

    /**
     * Returns Unit for mode 0 and a HomeSleepModel otherwise; mode 0 expects input to be the
     * Boolean connection outcome, while the sleep branches ignore input.
     */
    override fun invoke(input: Any?): Any? {
        var macAddress: String? = null
        var cachedAddress: Any? = null
        return when (mode) {
            // Starts the OTA upgrade once the connection attempt for the active session has finished
            0 -> {
                val session = first as SyncSession
                val context = second as Context
                val device = third as BluetoothDevice
                val isConnected = input as Boolean
                // A result for a session that is no longer current is ignored, so a late
                // connection outcome cannot abort or restart a newer session.
                if (SyncSessionManager.current == session) {
                    val handler: Handler = SyncSessionManager.mainHandler
                    if (!isConnected) {
                        val ring = RingConnectGatt.instance
                        // The abort code depends on whether RingConnectGatt still reports a
                        // connection at this moment.
                        SyncSessionManager.abort(session, if (RingConnectGatt.connected) 8962 else 8964)
                    } else {
                        val images: ConverterRegistry? = session.client
                        if (images == null) {
                            // Without an image source in session.client there is nothing to
                            // upload, so the session ends here.
                            SyncSessionManager.abort(session, 8963)
                        } else {
                            try {
                                val transport = VelmeRixBleTransport(context, device)
                                // The transport and controller are stored on the session before
                                // start, so the session still holds them if start throws below.
                                session.closer = transport
                                val controller = FirmwareUpgradeController(transport, ViewActionHandler(session, 20))
                                session.connector = controller
                                // This local shadows the class property mode for the rest of the
                                // branch.
                                val mode = FirmwareUpgradeManager.Mode.CONFIRM_ONLY
                                // When the performer's state machine already has a current state,
                                // the mode is left unchanged, but start below still runs.
                                val stateMachine = controller.performer.state as ZoomStateMachine?
                                if (stateMachine?.current != null) {
                                    FirmwareUpgradeController.logger.info("Firmware upgrade is already in progress")
                                } else {
                                    controller.mode = mode
                                }
                                controller.start(images, AppComponent(6))
                            } catch (e: Exception) {
                                val logArgs = arrayOf<Any?>("NordicOta", "start failed " + e.javaClass.simpleName + ": " + e.message)
                                l6_2.b(l6_2.d, logArgs)
                                SyncSessionManager.abort(session, 9216)
                            }
                        }
                    }
                }
                Unit
            }
            1 -> {
                val startDate = first as String
                val endDate = second as String
                val delegate = third as HealthDataPresenter
                val model = HomeSleepModel()
                // The store is created on first use; if instance is still null afterwards,
                // macAddress stays null and is passed on as null.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val settings = UserSettingsStore.instance
                if (settings != null) {
                    macAddress = settings.boundMacAddress
                    cachedAddress = macAddress
                }
                // A null record leaves the model with its defaults, so callers always get a model
                // back.
                val dataByDate: DataSleep? = SleepImpl.getDataByDate(macAddress, startDate, endDate)
                if (dataByDate != null) {
                    val sleepDeepTime = dataByDate.sleepDeepTime
                    // Minutes are summed and split into hours and minutes, e.g. light 250, deep
                    // 100 and wakeupCount 5 give 355, which becomes 5 h 55 min.
                    val totalMinutes = dataByDate.sleepLightTime + sleepDeepTime + dataByDate.wakeupCount
                    val minutesPerHour = 60L
                    model.totalHour = (totalMinutes / minutesPerHour).toInt()
                    model.totalMin = (totalMinutes % minutesPerHour).toInt()
                    model.lightSleepTime = dataByDate.sleepLightTime.toInt()
                    model.deepSleepTime = dataByDate.sleepDeepTime.toInt()
                    model.wakeSleepTime = dataByDate.wakeupCount
                    val asleepTime = dataByDate.asleepTime
                    val millisPerSecond = 1000L
                    // asleepTime and wakeupTime are scaled by 1000, so they are treated as seconds
                    // and formatTime receives milliseconds.
                    model.startTime = AppUtils.formatTime(asleepTime * millisPerSecond)
                    model.endTime = AppUtils.formatTime(dataByDate.wakeupTime * millisPerSecond)
                    val itemType: Type = SleepItemListType().type
                    val list: List<SleepItemData>? = j6_2.b(dataByDate.items, itemType)
                    if (list != null && list.isNotEmpty()) {
                        for (data in list) {
                            // durationPercent is a fraction, not a percentage: 90 of 360 minutes
                            // gives 0.25; since this is a Double division, a zero totalSleepTime
                            // yields Infinity or NaN rather than throwing.
                            data.durationPercent = data.duration.toDouble() / dataByDate.totalSleepTime
                        }
                    }
                    // A null or empty list becomes an empty list here, so the item conversion
                    // always runs, together with the presenter's ring score.
                    model.items = a6_2.c(list.orEmpty(), delegate.calculateRingScore(), k6_2.a(delegate.baseView.getContext2(), 64.0f).toFloat())
                }
                model
            }
            else -> {
                // The same flow as mode 1, fed by a RingDataPresenter; the two branches are
                // separate copies, so a change to one does not reach the other.
                val startDate = first as String
                val endDate = second as String
                val delegate = third as RingDataPresenter
                val model = HomeSleepModel()
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val settings = UserSettingsStore.instance
                if (settings != null) {
                    macAddress = settings.boundMacAddress
                    cachedAddress = macAddress
                }
                val dataByDate: DataSleep? = SleepImpl.getDataByDate(macAddress, startDate, endDate)
                if (dataByDate != null) {
                    val sleepDeepTime = dataByDate.sleepDeepTime
                    val baseMinutes = dataByDate.sleepLightTime + sleepDeepTime + dataByDate.wakeupCount
                    // This variant also counts REM sleep in the total
                    val totalMinutes = dataByDate.sleepRapidTime + baseMinutes
                    val minutesPerHour = 60L
                    // With REM included, light 250, deep 100, wakeupCount 5 and REM 60 give 415
                    // minutes, shown as 6 h 55 min.
                    model.totalHour = (totalMinutes / minutesPerHour).toInt()
                    model.totalMin = (totalMinutes % minutesPerHour).toInt()
                    model.lightSleepTime = dataByDate.sleepLightTime.toInt()
                    model.deepSleepTime = dataByDate.sleepDeepTime.toInt()
                    model.wakeSleepTime = dataByDate.wakeupCount
                    val asleepTime = dataByDate.asleepTime
                    val millisPerSecond = 1000L
                    model.startTime = AppUtils.formatTime(asleepTime * millisPerSecond)
                    model.endTime = AppUtils.formatTime(dataByDate.wakeupTime * millisPerSecond)
                    val itemType: Type = SleepItemListType().type
                    val list: List<SleepItemData>? = j6_2.b(dataByDate.items, itemType)
                    if (list != null && list.isNotEmpty()) {
                        for (data in list) {
                            data.durationPercent = data.duration.toDouble() / dataByDate.totalSleepTime
                        }
                    }
                    model.items = a6_2.c(list.orEmpty(), delegate.calculateRingScore(), k6_2.a(delegate.baseView.getContext2(), 64.0f).toFloat())
                }
                model
            }
        }
    }
}
