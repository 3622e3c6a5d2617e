/*
 * Runs one of fifteen unrelated jobs on whatever thread executes this Runnable, chosen by mode,
 * with owner, param1 and param2 cast to the types that branch expects. The jobs cover
 * firmware-upgrade failure and transfer start, surface processors' renderer setup and release
 * checks, surface-view surface requests, Bluetooth listener registration, capture callback
 * registration, focus-and-metering start, zoom changes, request-listener removal, storing the
 * health permission token, and device authentication. If the arguments do not match the mode, run
 * throws ClassCastException.
 */
package app.tasks

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.ArrayMap
import android.util.Log
import android.util.Rational

import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.camera.core.impl.Config.OptionPriority
import androidx.camera.core.impl.c0_2
import androidx.camera.core.impl.c1_2
import androidx.camera.core.impl.h0_2
import androidx.camera.core.impl.k_2
import androidx.camera.core.impl.w0_2
import androidx.recyclerview.widget.x_2

import com.google.android.gms.internal.mlkit_vision_common.d6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.jieli.jl_bt_ota.impl.RcspAuth

import app.ring.ui.ViewActionHandler

import app.listener.OutputEntry
import app.processor.SurfaceProcessorImpl

import app.effects.DualSurfaceProcessor

import preview.SurfaceViewPreview

import java.io.File
import java.io.RandomAccessFile
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import handlers.ConvertResultHandler
import handlers.TaskQueue

import no.nordicsemi.android.mcumgr.dfu.mcuboot.FirmwareUpgradeManager.State
import no.nordicsemi.android.mcumgr.exception.McuMgrException

import app.core.CameraController
import app.core.CancelTask
import app.capture.FocusMeteringControl
import app.core.FocusResultListener
import app.core.TriggerCaptureCallback
import app.core.ZoomImpl
import camera.MutableZoomState

import ota.ModeSwitchRequest

import app.camera.MeteringAction
import app.camera.RenderSettings
import app.ui.listener.SurfaceRequestInfo

import app.bluetooth3.AuthTask
import app.bluetooth3.StepRunnable
import app.sync2.SyncSession
import app.sync2.SyncSessionManager
import app.camera.zoom.ZoomStateMachine
import bluetooth.callback.BleManager
import convert.ConvertTask
import options.CaptureOptions
import zoomstate.ZoomStateSnapshot
import health.HealthSdkService
import health.TokenCallback
import requests.RequestListener

/**
 * Runnable that performs one of several tasks, selected by [mode].
 */
class DispatchTask(
    val owner: Any?,
    val mode: Int,
    val param1: Any?,
    val param2: Any?
) : Runnable {

    /**
     * The secondary constructors fix mode 2 for SurfaceProcessorImpl and mode 4 for DualSurfaceProcessor.
     * Every other mode comes from the primary constructor, and the caller must match owner, param1
     * and param2 to the types that mode casts to.
     */
    constructor(owner: SurfaceProcessorImpl, config: RenderSettings, completer: androidx.concurrent.futures.b) : this(owner, 2, config, completer)

    constructor(owner: DualSurfaceProcessor, config: RenderSettings, completer: androidx.concurrent.futures.b) : this(owner, 4, config, completer)

    /**
     * Only mode is compared, so any value outside 0 to 13, negative ones included, falls through
     * to the authentication branch.
     */
    override fun run() {
        when (mode) {
            0 -> {
                // Mode 0: Report a failed firmware upgrade
                val handler = (owner as ModeSwitchRequest).listener as ViewActionHandler?
                if (handler != null) {
                    // Logging and abort happen only when the request's listener is a non-null
                    // ViewActionHandler. param1 and param2 are cast only inside this message, so
                    // they are never cast when the handler is null.
                    l6_2.b(
                        l6_2.d,
                        "NordicOta",
                        "upgrade failed state=${param1 as State} error=${param2 as McuMgrException}"
                    )
                    val session = handler.target as SyncSession?
                    if (SyncSessionManager.current === session) {
                        // The abort runs only if the handler's session is still the manager's
                        // current one, compared by identity. A failure reported for a session that
                        // has since been replaced leaves the newer session running.
                        SyncSessionManager.abort(session, 9216)
                    }
                }
            }
            1 -> {
                // Mode 1: Run one of two runnables depending on the processor state
                val processor = owner as SurfaceProcessorImpl
                // Exactly one of the two runnables runs: param1 if the processor has been
                // released, param2 otherwise.
                if (processor.released) {
                    (param1 as Runnable).run()
                } else {
                    (param2 as Runnable).run()
                }
            }
            2 -> {
                // Mode 2: Set up the renderer and complete the future
                val config = param1 as RenderSettings
                val completer = param2 as androidx.concurrent.futures.b
                val processor = owner as SurfaceProcessorImpl
                // A RuntimeException from setUp is passed to the completer's b. Other throwables
                // are not caught here and propagate out of run.
                try {
                    processor.renderer.setUp(config)
                    completer.a(null)
                } catch (ex: RuntimeException) {
                    completer.b(ex)
                }
            }
            3 -> {
                // Mode 3: Dispatch an output entry
                (owner as TaskQueue).dispatch(param1 as OutputEntry, param2 as Map.Entry<*, *>)
            }
            4 -> {
                // Mode 4: Set up the renderer and complete the future
                val config = param1 as RenderSettings
                val completer = param2 as androidx.concurrent.futures.b
                val processor = owner as DualSurfaceProcessor
                try {
                    // Mirrors mode 2, but for a DualSurfaceProcessor.
                    processor.renderer.setUp(config)
                    completer.a(null)
                } catch (ex: RuntimeException) {
                    completer.b(ex)
                }
            }
            5 -> {
                // Mode 5: Run one of two runnables depending on the processor state
                val processor = owner as DualSurfaceProcessor
                // Mirrors mode 1, but for a DualSurfaceProcessor.
                if (processor.released) {
                    (param1 as Runnable).run()
                } else {
                    (param2 as Runnable).run()
                }
            }
            6 -> {
                // Mode 6: Surface provider request
                val viewImpl = (owner as SurfaceViewPreview).surfaceCallback
                // closeSurface is called before the detached flag is read, so it runs in both
                // branches.
                viewImpl.closeSurface()
                val detached = viewImpl.detached
                val request = param1 as SurfaceRequestInfo
                // If the view was detached, the flag is cleared so the next request takes the
                // other branch. This request is invalidated and its completer is called with null
                // instead of the request being stored.
                if (detached) {
                    viewImpl.detached = false
                    request.invalidate()
                    request.completer.a(null)
                } else {
                    viewImpl.request = request
                    viewImpl.listener = param2 as h0_2
                    val size = request.resolution
                    viewImpl.targetSize = size
                    // surfaceProvided is reset to false before tryToComplete, so the attempt
                    // starts from this request's state.
                    viewImpl.surfaceProvided = false
                    // When tryToComplete returns false, the holder is given the request's
                    // resolution as its fixed size, for example 1920 by 1080, so the next surface
                    // is created at that size.
                    if (!viewImpl.tryToComplete()) {
                        d6_2.a("SurfaceViewImpl", "Wait for new Surface creation.")
                        viewImpl.owner.surfaceView.getHolder().setFixedSize(size.width, size.height)
                    }
                }
            }
            7 -> {
                // Mode 7: Listener attachment
                val handler = owner as ConvertResultHandler
                val listener = param1 as ConvertTask
                val resultListener = listener.resultListener
                val connectionListener = param2 as x_2
                // resultListener may be null; then only the registration with the manager happens.
                resultListener?.onUpdate(connectionListener)
                (handler.manager as BleManager).register(connectionListener)
            }
            8 -> {
                // Mode 8: Capture callback registration
                val manager = (owner as CameraController).captureCallbacks
                val callbacks = manager.callbacks as HashSet<Any?>
                val callback = param2 as k_2
                // The callback goes into the set and its executor goes into the map under the same
                // key. Adding the same callback again keeps one set entry and replaces its
                // executor.
                callbacks.add(callback)
                (manager.executors as ArrayMap<Any?, Any?>).put(callback, param1 as Executor)
            }
            9 -> {
                // Mode 9: Focus and metering start
                val controller = owner as FocusMeteringControl
                val completer = param1 as androidx.concurrent.futures.b
                val focusMeteringAction = param2 as MeteringAction

                // An inactive camera fails only the new completer and leaves any running focus and
                // metering untouched.
                if (!controller.isActive) {
                    completer.b(OperationCanceledException("Camera is not active."))
                } else {
                    // The crop region is passed to all three computeRegions calls. When
                    // previewAspectRatio is null, it also gives the default ratio; for example, a
                    // 4000 by 3000 crop gives 4:3.
                    val cropRect = (controller.cameraControl.zoomControl.zoomImpl as ZoomImpl).cropRegion()

                    // Use the specified ratio or fall back to the crop region's aspect ratio.
                    val defaultAspectRatio = controller.previewAspectRatio
                        ?: (controller.cameraControl.zoomControl.zoomImpl as ZoomImpl).cropRegion()
                            .let { Rational(it.width(), it.height()) }

                    // Calculate the metering regions for AF, AE and AWB.
                    val meteringRegionsAf = controller.computeRegions(
                        focusMeteringAction.afPoints,
                        controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) ?: 0,
                        defaultAspectRatio,
                        cropRect,
                        1 // FLAG_AF
                    )
                    val meteringRegionsAe = controller.computeRegions(
                        focusMeteringAction.aePoints,
                        controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) ?: 0,
                        defaultAspectRatio,
                        cropRect,
                        2 // FLAG_AE
                    )
                    val meteringRegionsAwb = controller.computeRegions(
                        focusMeteringAction.awbPoints,
                        controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) ?: 0,
                        defaultAspectRatio,
                        cropRect,
                        4 // FLAG_AWB
                    )

                    // Fail if no AF/AE/AWB metering point is supported by the camera.
                    if (meteringRegionsAf.isEmpty() && meteringRegionsAe.isEmpty() && meteringRegionsAwb.isEmpty()) {
                        completer.b(IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."))
                    } else {
                        // Cancel the running focus and metering if present.
                        val currentListener = controller.resultListener
                        (controller.cameraControl.sessionCallback.callbacks as HashSet<Any?>).remove(currentListener)

                        // An earlier completer that is still pending is failed with
                        // OperationCanceledException and cleared, so the controller holds at most
                        // one running completer.
                        val currentCompleter = controller.runningCompleter
                        if (currentCompleter != null) {
                            currentCompleter.b(OperationCanceledException("Cancelled by another startFocusAndMetering()"))
                            controller.runningCompleter = null
                        }

                        (controller.cameraControl.sessionCallback.callbacks as HashSet<Any?>).remove(null)
                        val autoCancelFuture = controller.autoCancelFuture
                        if (autoCancelFuture != null) {
                            autoCancelFuture.cancel(true)
                            controller.autoCancelFuture = null
                        }

                        // From here on, the controller's running completer is this request's
                        // completer, whose result the new listener and cancel tasks below relate
                        // to.
                        controller.runningCompleter = completer
                        val afRects = meteringRegionsAf.toTypedArray()
                        val aeRects = meteringRegionsAe.toTypedArray()
                        val awbRects = meteringRegionsAwb.toTypedArray()

                        val cameraControl = controller.cameraControl
                        (cameraControl.sessionCallback.callbacks as HashSet<Any?>).remove(controller.resultListener)
                        val pendingAutoCancel = controller.autoCancelFuture
                        if (pendingAutoCancel != null) {
                            pendingAutoCancel.cancel(true)
                            controller.autoCancelFuture = null
                        }
                        // Pending auto-cancel and timeout tasks of the previous request are
                        // cancelled with interruption and their fields are cleared, so neither
                        // stays scheduled alongside the new request's tasks.
                        val timeoutFuture = controller.timeoutFuture
                        if (timeoutFuture != null) {
                            timeoutFuture.cancel(true)
                            controller.timeoutFuture = null
                        }

                        // The new regions are stored on the controller before either updateSession
                        // call below.
                        controller.afRects = afRects
                        controller.aeRects = aeRects
                        controller.awbRects = awbRects

                        val sessionUpdateId: Long
                        // Trigger auto focus right away when AF regions are present.
                        if (afRects.size > 0) {
                            controller.awaitingAf = true
                            controller.focusDone = false
                            sessionUpdateId = cameraControl.updateSession()
                            if (controller.isActive) {
                                val builder = c0_2()
                                builder.c = controller.templateType
                                builder.e = true

                                val friendlyRequestBuilder = w0_2.b()
                                // The single request carries CONTROL_AF_TRIGGER_START and a
                                // required-priority AE mode that supportedAeMode picks from the
                                // camera's characteristics.
                                friendlyRequestBuilder.m(CaptureOptions.optionOf(CaptureRequest.CONTROL_AF_TRIGGER), CameraMetadata.CONTROL_AF_TRIGGER_START)
                                friendlyRequestBuilder.l(
                                    CaptureOptions.optionOf(CaptureRequest.CONTROL_AE_MODE),
                                    OptionPriority.HIGH_PRIORITY_REQUIRED,
                                    CameraController.supportedAeMode(controller.cameraControl.characteristics, 1)
                                )

                                builder.c(CaptureOptions(c1_2.a(friendlyRequestBuilder), 9))
                                builder.b(TriggerCaptureCallback())
                                controller.cameraControl.submitRequests(Collections.singletonList(builder.d()))
                            }
                        } else {
                            controller.awaitingAf = false
                            controller.focusDone = true
                            sessionUpdateId = cameraControl.updateSession()
                        }
                        // afState restarts at 0 for every accepted request, whether or not AF
                        // regions exist.
                        controller.afState = 0

                        // isAfModeSet is true only when resolveAfMode(1) returns 1. It and the
                        // session update ID from above are given to the new listener.
                        val isAfModeSet = cameraControl.resolveAfMode(1) == 1
                        val resultListener = FocusResultListener(controller, isAfModeSet, sessionUpdateId)
                        controller.resultListener = resultListener
                        cameraControl.addListener(resultListener)

                        // Schedule the 5 s timeout and the optional auto-cancel.
                        val sequenceId = controller.sequenceId + 1L
                        // Each accepted request gets the next sequence ID, for example 7 becomes
                        // 8. The timeout task is built with that ID and 0, and the auto-cancel
                        // task with that ID and 1.
                        controller.sequenceId = sequenceId
                        val timeoutRunnable = CancelTask(controller, sequenceId, 0)
                        val unit = TimeUnit.MILLISECONDS
                        val scheduler = controller.scheduler
                        controller.timeoutFuture = scheduler.schedule(timeoutRunnable, 5000L, unit)
                        val autoCancelDuration = focusMeteringAction.autoCancelDurationMs
                        // An autoCancelDurationMs of 0 or less schedules no auto-cancel task. A
                        // value of 3000, for example, schedules one 3 s out, alongside the 5000 ms
                        // timeout.
                        if (autoCancelDuration > 0L) {
                            controller.autoCancelFuture = scheduler.schedule(
                                CancelTask(controller, sequenceId, 1),
                                autoCancelDuration,
                                unit
                            )
                        }
                    }
                }
            }
            10 -> {
                // Mode 10: Apply a zoom ratio, or reset it when the camera is inactive
                val stateMachine = owner as ZoomStateMachine
                val completer = param1 as androidx.concurrent.futures.b
                val command = param2 as ZoomStateSnapshot

                // When busy is false, the ratio is reset to 1.0, the resulting snapshot is posted,
                // and the completer is failed with OperationCanceledException. The requested ratio
                // is not applied.
                if (!stateMachine.busy) {
                    val zoomState = stateMachine.mutableZoomState as MutableZoomState
                    // The snapshot is taken inside the same lock as setZoomRatio, so it reflects
                    // the 1.0 ratio and not a change made concurrently.
                    val liveData = synchronized(zoomState) {
                        zoomState.setZoomRatio(1.0f)
                        ZoomStateSnapshot.from(zoomState)
                    }
                    stateMachine.postValue(liveData)
                    completer.b(OperationCanceledException("Camera is not active."))
                } else {
                    (stateMachine.current as ZoomImpl).setZoomRatio(command.ratio, completer)
                    (stateMachine.owner as CameraController).updateSession()
                }
            }
            11 -> {
                // Mode 11: Remove a finished request listener
                val monitor = owner as androidx.appcompat.app.m0_2
                Log.d(
                    "RequestMonitor",
                    "RequestListener ${param1 as androidx.camera.camera2.internal.compat.e_2} done $monitor"
                )
                (monitor.b as MutableList<Any?>).remove(param2 as RequestListener)
            }
            12 -> {
                // Mode 12: Health data permission token setter
                val service = owner as HealthSdkService
                val callback = param2 as TokenCallback
                val tokenString = param1 as String
                
                // commit writes synchronously, so the token is saved before the callback is called.
                service.context.getSharedPreferences("PermissionTokenManager.healthdata", Context.MODE_PRIVATE)
                    .edit().putString("token", tokenString).commit()
                // The parcel is recycled in finally whether transact succeeds or throws. Only
                // RemoteException is caught and logged, and the token saved above stays saved
                // either way.
                try {
                    val parcel = Parcel.obtain()
                    try {
                        parcel.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.ISetPermissionTokenCallback")
                        // The token must match the interface descriptor the remote side checks.
                        // A one-way call passes no reply parcel and does not wait.
                        callback.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
                    } finally {
                        parcel.recycle()
                    }
                } catch (e: RemoteException) {
                    Log.e("b", "HealthDataSdkService#setPermissionToken failed: " + e.message)
                }
            }
            13 -> {
                // Mode 13: Open the firmware file and start the transfer
                val manager = owner as BleManager
                val file = param1 as File
                val bluetoothDevice = param2 as BluetoothDevice
                try {
                    // The file is opened read-only and kept on the manager before the transfer
                    // starts. Any exception, including a missing file, prints its stack trace and
                    // posts StepRunnable with 3 to the manager's handler.
                    manager.otaFile = RandomAccessFile(file, "r")
                    manager.startTransfer(bluetoothDevice)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    manager.handler.post(StepRunnable(manager, 3))
                }
            }
            else -> {
                // Mode else: Run device authentication
                val auth = owner as RcspAuth
                val device = param1 as BluetoothDevice
                val authTask = param2 as AuthTask
                // Handles every mode value not matched above and passes the auth object, the
                // device and the task to the static RcspAuth.a.
                RcspAuth.a(auth, device, authTask)
            }
        }
    }
}
