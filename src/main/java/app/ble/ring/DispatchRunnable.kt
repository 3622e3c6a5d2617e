/*
 * Runs one of many deferred actions, chosen by the integer kind given at construction, with target
 * as the receiver and argument as the payload. Each branch casts both values to the types its kind
 * expects. A creator that pairs a kind with other types therefore fails with a ClassCastException
 * when the action runs, not when it is built. The actions cover BLE scan delivery, map drawing,
 * camera surface setup, AI client and audio callbacks, ring statistics screens and health alerts.
 * Any kind not matched from 0 to 28 falls into the last branch, which handles ring health
 * reminders.
 */
package app.ble.ring

import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.SystemClock
import android.view.Surface
import androidx.appcompat.app.k0
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.t0_2
import androidx.camera.core.impl.u0_2
import androidx.lifecycle.a0_2
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.PolylineOptions
import com.example.blesdk.bean.function.HrBoActualReminderBean
import com.example.blesdk.bean.function.RecordStatusBean
import com.example.blesdk.ble.scan.ScanResult
import com.example.test.R
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.SleepChartData
import com.example.test.ui.sport.activity.SportNewRecordDetailActivity
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity
import com.example.test.ui.testui.TRingRecordDetailActivity
import com.example.test.ui.testui.TRingRecordListActivity
import com.example.test.ui.testui.TRingSleepFragment
import com.example.test.ui.testui.TRingStressStatisticsActivity
import com.example.test.ui.testui.TRingTempStatisticsActivity
import com.example.test.utils.MultiPurposeHolder
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.d6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.belsara.xkllmagent.agent.ChatgptAIClient
import com.belsara.xkllmagent.agent.DouBaoAIClient
import com.belsara.xkllmagent.agent.`DouBaoAIClient$createSseListener$listener$1`
import com.belsara.xkllmagent.agent.ErnieAIClient
import com.belsara.xkllmagent.agent.`ErnieAIClient$createSseListener$listener$1`
import com.belsara.xkllmagent.agent.QWENAIClient
import com.belsara.xkllmagent.agent.`QWENAIClient$createSseListener$listener$1`
import com.belsara.xkllmagent.agent.UnisoundAIClient
import com.belsara.xkllmagent.agent.`UnisoundAIClient$createSseListener$listener$1`
import com.belsara.xkllmagent.livetranslate.AudioCaptureManager
import com.belsara.xkllmagent.utils.XKAudioPlayerPcmFile
import com.belsara.xkllmagent.xkmultimodal.plugins.WeatherTool
import com.belsara.xkllmagent.xkmultimodal.plugins.`WeatherTool$moJiTodayConditionAsync$1$1`
import app.ring.ui.RingRecordListTask
import app.ring.ui.ViewActionHandler
import app.sync.RingConnectManager
import app.sync.RingHealthAlertCallback
import app.processor.SurfaceProcessorImpl
import output.PreviewOutput
import camera.SurfaceRequest as ResultRequest
import app.listener.TextureCallback
import callbacks.SurfaceCallback
import app.camera.PreviewSurfaceRequest
import app.ui.listener.SurfaceListener
import app.dispatch.CallbackDispatcher
import app.gl.GlPreconditions
import java.util.function.Consumer
import font.TypefaceCallback
import ota.ModeSwitchRequest
import databinding.ActivityBloodPressureStatisticsBinding
import app.binding2.SleepFragmentBinding
import databinding.StressStatisticsBinding
import app.binding2.TempStatisticsBinding
import app.binding2.TRingBloodSugarStatisticsBinding
import app.presenter2.SleepChartAction
import app.presenter2.ConnectPresenter
import app.presenter2.TempRangeFunction
import app.mvp.base.BasePresenter
import app.sync2.SyncSession
import app.sync2.SyncSessionManager
import app.device.callback.CommonHelpers
import no.nordicsemi.android.mcumgr.dfu.mcuboot.FirmwareUpgradeManager
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds no state beyond its three constructor values, so running one instance again repeats the
 * same branch on the same objects.
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    /**
     * Every branch runs synchronously on the calling thread. The branches that update views, the
     * map or GL objects need that caller to be the matching thread.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Takes the scan session from the TaskRunnable's target and reports this single
                // result to its callback with the fixed type value 4.
                val session = (target as TaskRunnable).target as ScanSession
                session.callback.onScanResult(4, argument as ScanResult)
            }
            1 -> {
                val callbackAdapter = target as ScanCallbackAdapter
                val now = SystemClock.elapsedRealtime()
                val lastSeen = callbackAdapter.lastTimestamp
                // Deliver the batch only once the report delay has passed since the last one.
                val windowStart = now - callbackAdapter.scanSession.settings.reportDelayMillis + 5L
                if (lastSeen <= windowStart) {
                    // The timestamp is updated before conversion, so another batch arriving inside
                    // the window is dropped even if this one is empty.
                    callbackAdapter.lastTimestamp = now
                    val scanner = BleScanner.getInstance() as BluetoothScanner
                    val results = argument as List<android.bluetooth.le.ScanResult>
                    // Each platform result is converted through the shared scanner instance, then
                    // copied into a fresh ArrayList for the session.
                    val converted = results.map { scanner.convertResult(it) }
                    callbackAdapter.scanSession.deliverBatch(ArrayList(converted))
                }
            }
            2 -> {
                val activity = target as SportNewRecordDetailActivity
                // Draws the route as a 10-pixel polyline in a fixed ARGB color, then fits the
                // camera to the bounds of the same points with 10 pixels of padding. The ?. calls
                // do nothing while the activity's map is null.
                val aMap = activity.aMap
                val latLngList = argument as ArrayList<LatLng>
                aMap?.addPolyline(
                    PolylineOptions()
                        .addAll(latLngList)
                        .width(10f)
                        .color(Color.argb(235, 1, 180, 247))
                )
                val bounds = LatLngBounds.builder()
                latLngList.forEach { bounds.include(it) }
                activity.aMap?.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(bounds.build(), 10)
                )
            }
            3 -> {
                val action = argument as Runnable
                val handler = target as k0
                // The finally block calls the handler's a() even when the action throws, and the
                // exception still propagates after it.
                try {
                    action.run()
                } finally {
                    handler.a()
                }
            }
            4 -> {
                val deferrable = target as DeferrableSurface
                val stackTrace = argument as String
                // If any call on the surface throws, the error is logged with the stack trace
                // passed in argument. It is then rethrown as an IllegalArgumentException that
                // keeps the original as its cause, with the message built while synchronized on
                // the surface's a field.
                try {
                    deferrable.e.get()
                    deferrable.e(
                        DeferrableSurface.n.decrementAndGet(),
                        DeferrableSurface.m.get(),
                        "Surface terminated"
                    )
                } catch (exception: Exception) {
                    d6_2.b(
                        "DeferrableSurface",
                        "Unexpected surface termination for $deferrable\nStack Trace:\n$stackTrace"
                    )
                    synchronized(deferrable.a) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                deferrable,
                                deferrable.c,
                                deferrable.b
                            ),
                            exception
                        )
                    }
                }
            }
            5 -> {
                val holder = target as MultiPurposeHolder
                (holder.primary as a0_2).j(argument as t0_2)
            }
            6 -> {
                val holder = target as t0_2
                // The state is forwarded only when the holder's a.get() returns true; otherwise
                // the run does nothing.
                if (holder.a.get()) {
                    val state = argument as u0_2
                    holder.b.j(state.a)
                }
            }
            7 -> {
                // Kinds 7 to 15 only cast target and argument and hand them to static helpers on
                // the AI clients, the audio capture and PCM player classes and the weather tool,
                // which do the actual work.
                val error = argument as IllegalArgumentException
                ChatgptAIClient.notifyError(target as (Any?) -> Unit, error)
            }
            8 -> {
                `DouBaoAIClient$createSseListener$listener$1`.notifyListener(
                    target as DouBaoAIClient,
                    argument as (Any?) -> Unit
                )
            }
            9 -> {
                `ErnieAIClient$createSseListener$listener$1`.notifyListener(
                    target as ErnieAIClient,
                    argument as (Any?) -> Unit
                )
            }
            10 -> {
                `QWENAIClient$createSseListener$listener$1`.notifyListener(
                    target as QWENAIClient,
                    argument as (Any?) -> Unit
                )
            }
            11 -> {
                `UnisoundAIClient$createSseListener$listener$1`.notifyListener(
                    target as UnisoundAIClient,
                    argument as (Any?) -> Unit
                )
            }
            12 -> {
                val capture = target as AudioCaptureManager
                val audioData = argument as ByteArray
                AudioCaptureManager.deliverAudio(capture, audioData)
            }
            13 -> {
                // The PCM player takes either a file path (kind 13) or raw bytes (kind 14), with
                // the same target type in both branches.
                val player = target as XKAudioPlayerPcmFile
                val audioPath = argument as String
                XKAudioPlayerPcmFile.runPlayFromFile(player, audioPath)
            }
            14 -> {
                val player = target as XKAudioPlayerPcmFile
                val audioData = argument as ByteArray
                XKAudioPlayerPcmFile.runPlayFromBytes(player, audioData)
            }
            15 -> {
                val callback = target as WeatherTool.WeatherCallback
                val error = argument as IOException
                `WeatherTool$moJiTodayConditionAsync$1$1`.notifyFailure(callback, error)
            }
            16 -> {
                val activity = target as TRingBloodPressureStatisticsActivity
                val binding = activity.binding as ActivityBloodPressureStatisticsBinding?
                val bpText = binding?.tvBoCurrentvalue
                // Writes the two event values as sp/dp, so 120 and 80 show as "120/80". Nothing
                // happens if the binding or its text view is null.
                if (bpText != null) {
                    val event = argument as EventBusBeans.SyncDataEvent
                    bpText.setText("${event.sp}/${event.dp}")
                }
            }
            17 -> {
                val activity = target as TRingBloodSugarStatisticsActivity
                val binding = activity.binding as TRingBloodSugarStatisticsBinding?
                val valueText = binding?.valueText
                if (valueText != null) {
                    // Divides the raw reading by 10 and shows one decimal, so a data value of 56
                    // displays as 5.6. The unit label is then set to mmol/L outside the null
                    // check.
                    CommonHelpers.setFormattedText(
                        arrayOf<Any?>((argument as EventBusBeans.SyncDataEvent).data / 10.0f),
                        1,
                        "%.1f",
                        valueText
                    )
                }
                (activity.binding as TRingBloodSugarStatisticsBinding).unitText.setText("mmol/L")
            }
            18 -> {
                // The message is appended after ": " only when it is non-blank. A "timeout" error
                // yields the failure string plus ": timeout", while a null error or blank message
                // adds nothing.
                val error = target as Exception?
                val detail = error?.message?.takeIf { it.isNotBlank() }?.let { ": $it" } ?: ""
                val activity = argument as TRingRecordDetailActivity
                activity.showMeetingStatus(
                    activity.getString(R.string.ring_record_meeting_failed) + detail
                )
            }
            19 -> {
                val activity = target as TRingRecordListActivity
                // Clears the in-flight flag and marks the ring list as loaded before redrawing. A
                // null argument is shown as an empty list.
                activity.isRequesting = false
                activity.ringListLoaded = true
                activity.recordFiles = argument as List<Nothing>? ?: emptyList()
                activity.showRingRecords()
            }
            20 -> {
                val activity = target as TRingRecordListActivity
                // pendingRefresh is updated on every run, but a refresh is posted only on the
                // change from recording to stopped with a positive duration. A previous true with
                // a new status of not recording and duration 30 posts a RingRecordListTask after
                // 800 ms. A stop with duration 0, or a repeated stopped status, posts nothing.
                val oldStatus = activity.pendingRefresh
                val newStatus = argument as RecordStatusBean
                activity.pendingRefresh = newStatus.isRecording
                if (oldStatus && !newStatus.isRecording && newStatus.duration > 0L) {
                    activity.handler.postDelayed(RingRecordListTask(activity, 0), 800L)
                }
            }
            21 -> {
                val fragment = target as TRingSleepFragment
                val binding = fragment.binding as SleepFragmentBinding?
                if (binding != null) {
                    val chartView = binding.sleepChart
                    val presenter = fragment.getPresenter() as ConnectPresenter
                    val sleepData = argument as SleepChartData
                    val items = sleepData.items
                    val chartWidth = chartView.width.toFloat()
                    val chartHeight = chartView.height.toFloat()
                    // The chart's pixel width and height are read at run time and passed to
                    // TempRangeFunction; both are 0 if the view has not been laid out yet.
                    // BasePresenter.subscribeData feeds the mapped items to a SleepChartAction
                    // bound to the presenter, and afterwards the start and end times are written
                    // through a fresh read of the binding.
                    BasePresenter.subscribeData(
                        items,
                        TempRangeFunction(chartWidth, chartHeight, 0),
                        SleepChartAction(presenter, 1)
                    )
                    (fragment.binding as SleepFragmentBinding?)?.let {
                        it.tvBottomStarttime.setText(sleepData.startTime)
                    }
                    (fragment.binding as SleepFragmentBinding?)?.let {
                        it.tvBottomEndtime.setText(sleepData.endTime)
                    }
                }
            }
            22 -> {
                val activity = target as TRingStressStatisticsActivity
                val bindingLazy = activity.binding
                val binding = bindingLazy as StressStatisticsBinding?
                val event = argument as EventBusBeans.SyncDataEvent
                // The numeric value is written only when a binding exists. The unit label is then
                // set from AppUtils.getPressRangeName for the same value.
                if (binding != null) {
                    binding.tvRtHr.setText(event.data.toString())
                }
                (bindingLazy as StressStatisticsBinding).tvRtHrUnit.setText(
                    AppUtils.getPressRangeName(activity, event.data)
                )
            }
            23 -> {
                // The raw reading is divided by 10, so data 365 gives 36.5.
                val temperature = (target as EventBusBeans.SyncDataEvent).data / 10.0f
                val activity = argument as TRingTempStatisticsActivity
                val bindingLazy = activity.binding
                val binding = bindingLazy as TempStatisticsBinding?
                if (binding != null) {
                    val valueText = binding.valueText
                    // Fahrenheit is truncated to one decimal, not rounded: 36.6 becomes 97.88,
                    // times 10 is 978.8, floored to 978 and shown as 97.8. Celsius is formatted
                    // directly, and the unit symbol set below follows the same isFahrenheit check.
                    val formattedTemp = if (TRingTempStatisticsActivity.isFahrenheit()) {
                        val scale = 10.0
                        String.format("%.1f", Math.floor((temperature * 1.8 + 32) * scale) / scale)
                    } else {
                        String.format("%.1f", temperature)
                    }
                    valueText.setText(formattedTemp)
                }
                (bindingLazy as TempStatisticsBinding).unitText.setText(
                    if (TRingTempStatisticsActivity.isFahrenheit()) "\u2109" else "\u2103"
                )
            }
            24 -> {
                // With no listener on the request, the state change is ignored.
                val handler = (target as ModeSwitchRequest).listener as ViewActionHandler?
                if (handler != null) {
                    argument as FirmwareUpgradeManager.State
                    val currentSession = SyncSessionManager.current
                    val boundSession = handler.target as SyncSession
                    // The abort happens only if the session bound to this handler is still the
                    // current one. A state change that arrives after a newer session has started
                    // leaves that newer session running.
                    if (currentSession === boundSession) {
                        SyncSessionManager.abort(boundSession, 9221)
                    }
                }
            }
            25 -> {
                // Requests a surface from the output on the controller's executor with a
                // SurfaceCallback, attaches the result to the renderer and records it in surfaces,
                // keyed by the output.
                val controller = target as SurfaceProcessorImpl
                val scope = controller.executor
                val config = argument as PreviewOutput
                val surfaceCallback = SurfaceCallback(1, controller, config)
                val requestCompleter = config.getSurface(scope, surfaceCallback)
                controller.renderer.attachSurface(requestCompleter)
                controller.surfaces[config] = requestCompleter
            }
            26 -> {
                val controller = target as SurfaceProcessorImpl
                // Counts the request, then checks that the renderer is initialized and that this
                // runs on its GL thread. Both checks come before any GL object is created.
                controller.frameCount++
                val source = controller.renderer
                GlPreconditions.checkInitialized(source.initialized, true)
                GlPreconditions.checkGlThread(source.glThread)
                val textureId = source.textureId
                // The SurfaceTexture wraps the renderer's existing texture id and takes the
                // request's resolution as its buffer size before being wrapped in a Surface.
                val surfaceTexture = SurfaceTexture(textureId)
                val request = argument as PreviewSurfaceRequest
                val requestSize = request.resolution
                surfaceTexture.setDefaultBufferSize(requestSize.width, requestSize.height)
                val surface = Surface(surfaceTexture)
                val callbackDispatcher = CallbackDispatcher(4, controller, request)
                val executor = controller.executor
                // The completion listener is added before provideSurface. The frame listener is
                // registered last, on frameHandler, after the surface has been handed over.
                request.addListener(executor, callbackDispatcher)
                val textureCallback = TextureCallback(controller, request, surfaceTexture, surface)
                request.provideSurface(surface, executor, textureCallback)
                surfaceTexture.setOnFrameAvailableListener(controller, controller.frameHandler)
            }
            27 -> {
                val handler = target as ResultRequest
                val consumerRef = argument as AtomicReference<Consumer<SurfaceListener>>
                // The consumer is read from the AtomicReference when this runs, so whichever
                // consumer was stored last receives a new SurfaceListener built around the
                // request.
                val consumer = consumerRef.get()
                val listener = SurfaceListener(handler)
                consumer.accept(listener)
            }
            28 -> {
                val callback = target as TypefaceCallback
                val typeface = argument as Typeface
                callback.applyTypeface(typeface)
            }
            else -> {
                val callback = target as RingHealthAlertCallback
                val data = argument as HrBoActualReminderBean
                // Drops the reminder unless this callback is still the registered listener, the
                // connection is ready, and it is neither disconnecting nor unbinding.
                if (RingConnectManager.healthAlertListener !== callback) {
                    return
                }
                if (!RingConnectManager.ready || RingConnectManager.disconnecting || RingConnectManager.unbinding) {
                    return
                }
                // A missing current device or MAC also ends the run without any output.
                val ringBean = RingConnectManager.currentDevice ?: return
                val macAddress = ringBean.bleMac ?: return
                // Creates the settings store on first use so the bound device can be read.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val boundDevice = UserSettingsStore.instance?.boundDevice
                // The MAC comparison ignores case. Only reminder types 0, 1 and 2 are logged and
                // posted; other types are dropped.
                if (macAddress.equals(boundDevice?.macAddress, ignoreCase = true)) {
                    val reminderType = data.type
                    if (reminderType in 0..2) {
                        l6_2.c(
                            "RingDeviceConnectService",
                            CommonHelpers.concatWithInts(
                                data.type,
                                data.remindValue,
                                "[RingHealthAlert] received type=",
                                " value="
                            )
                        )
                        // Wraps the reminder in an HrBoActualReminderEvent and posts it on the
                        // default EventBus, where any registered subscriber receives it.
                        val alertEvent = EventBusBeans.HrBoActualReminderEvent(data)
                        EventBus.getDefault().post(alertEvent)
                    }
                }
            }
        }
    }
}
