/*
 * Runs one of many deferred actions chosen by kind, casting target and argument to the types that
 * kind expects, so a mismatched pair fails with ClassCastException when run. The ring branches
 * (0–2) act on remote commands only while their listener is still registered and the connection is
 * ready and not tearing down. Firmware loading happens in two steps: kinds 12 and 14 read a file
 * and post kind 11 or 13 to the session manager's main handler, which checks the session before
 * starting the transfer. Other kinds handle camera preview surfaces, forward results to callbacks
 * and schedule the keep-alive worker.
 */
package app.sync

import app.callback2.SportActionHandler
import android.Manifest
import android.app.Notification
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.SystemClock
import android.util.ArrayMap
import android.view.Surface
import androidx.camera.core.impl.SessionConfig.SessionError
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import callbacks.SurfaceCallback
import camera.SurfaceRequest
import capture.CaptureCallback
import capture.CaptureSession
import capture.SessionConfigRemover
import com.bluetrum.fota.manager.OtaError
import com.dh.keeplive.entity.KeepLiveConfig
import com.dh.keeplive.service.KeepLiveJobService
import com.dh.keeplive.workmanager.KeepLiveWorker
import com.example.blesdk.blering.RingConnectGatt
import com.example.test.R
import com.example.test.ui.device.activity.TakePhotoActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.cd_2
import com.google.android.gms.internal.mlkit_vision_barcode.lf_2
import com.google.android.gms.internal.mlkit_vision_barcode.xe_2
import com.google.android.gms.internal.mlkit_vision_common.b7_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import compat.PermissionChecker
import app.handler.HandlerHolder
import org.greenrobot.eventbus.EventBus
import files.FileWriter2
import app.media.convert.ConverterRegistry
import app.ota.OtaTransfer
import futures.FutureUtils
import app.device.callbacks.MultiPurposeHandler
import app.keeplive2.KeepLiveManager
import notifications.NotificationChannels
import notifications.NotificationPoster
import opengl.GlChecks
import app.sync2.OtaSession
import app.sync2.OtaSessionManager
import app.sync2.SyncSession
import app.sync2.SyncSessionManager
import app.sync2.SleepDataFunction
import output.PreviewOutput
import processing.PreviewSessionHolder
import processing.PreviewSurfaceListener
import progress.ProgressNode
import app.dispatch.ResponseHandler
import responses.ResponseCallback
import results.ResultCallback
import app.camera.zoom.ZoomStateMachine
import surface.SessionSurfaceHolder
import app.ble.ScanRetryTask
import toast.ToastUtils
import updates.ProgressUpdate
import zoom.StateListener
import zoom.ZoomStateHolder
import java.io.File
import java.util.Collections
import java.util.HashSet

/**
 * 延迟执行体。
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        // Any value without its own branch, including negative ones, falls to the final else
        // branch, which expects camera-control objects.
        when (kind) {
            0 -> {
                val callback = target as RingMusicCallback
                // The command is dropped unless this callback is still the registered state
                // listener and the connection is ready and not disconnecting or unbinding, so a
                // replaced listener's callbacks do nothing.
                val cmd = argument as Int?
                if (RingConnectManager.stateListener !== callback || !RingConnectManager.ready || RingConnectManager.disconnecting || RingConnectManager.unbinding) return
                // Without a current device nothing happens; its MAC must match the bound device's
                // ignoring case, so "aa:bb" matches "AA:BB", while a missing bound device gives
                // null and the command is dropped.
                val currentMac = RingConnectManager.currentDevice?.bleMac ?: return
                // The settings store is created on first use, before the bound device is read from
                // it.
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val boundMac = UserSettingsStore.instance?.getBoundDevice()?.macAddress
                if (!currentMac.equals(boundMac, ignoreCase = true) || cmd == null) return
                // Only commands 3 and 4 reach handleVolumeKey; every other value is ignored once
                // the checks pass.
                if (cmd == 3 || cmd == 4) {
                    l6_2.c("RingDeviceConnectService", "[RingMusic] remote_control command=$cmd")
                    MusicControlHolder.musicControl.handleVolumeKey(cmd)
                }
            }
            1 -> {
                val callback = target as RingCallCallback
                // Uses the same gating as kind 0, but against connectListener; only command 2 ends
                // the call, and a null getInstance() skips it.
                val cmd = argument as Int?
                if (RingConnectManager.connectListener !== callback || !RingConnectManager.ready || RingConnectManager.disconnecting || RingConnectManager.unbinding) return
                val currentMac = RingConnectManager.currentDevice?.bleMac ?: return
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val boundMac = UserSettingsStore.instance?.getBoundDevice()?.macAddress
                if (!currentMac.equals(boundMac, ignoreCase = true) || cmd == null) return
                if (cmd == 2) {
                    l6_2.c("RingDeviceConnectService", "[RingCall] remote_hangup")
                    CallRemindHandler.getInstance()?.endCall()
                }
            }
            2 -> {
                val callback = target as RingCameraCallback
                // Gated on controlListener; unlike kinds 0 and 1 there is no bound-device check,
                // only a range check that admits 0, 1 and 2.
                val cmd = argument as Int?
                if (RingConnectManager.controlListener !== callback || !RingConnectManager.ready || RingConnectManager.disconnecting || RingConnectManager.unbinding) return
                val validRange = 0..2
                if (cmd == null || cmd !in validRange) return
                val appSettings = u_2.a()
                // Acts only while the app is in the foreground and has a current activity that is
                // neither finishing nor destroyed, because that activity starts the camera page.
                if (!appSettings.isForeground) return
                val currentActivity = appSettings.currentActivity() ?: return
                if (currentActivity.isFinishing || currentActivity.isDestroyed) return
                val isCameraPage = currentActivity is TakePhotoActivity
                l6_2.c("RingDeviceConnectService", "[RingCamera] remote_control value=$cmd cameraPage=$isCameraPage")
                // On the camera page, 0 and 2 are posted as TakePhotoEvent and 1 is ignored; on
                // any other page, 0 is ignored and 1 or 2 try to open the camera page.
                if (isCameraPage) {
                    if (cmd == 0 || cmd == 2) {
                        EventBus.getDefault().post(EventBusBeans.TakePhotoEvent(cmd))
                    }
                    return
                }
                if (cmd == 0) return
                // A result of 0 is PackageManager.PERMISSION_GRANTED; storage permission is
                // required only below Android Q (API 29).
                val hasCameraPermission = PermissionChecker.checkSelfPermission(currentActivity, Manifest.permission.CAMERA) == 0
                val hasStoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                    PermissionChecker.checkSelfPermission(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0
                if (hasCameraPermission && hasStoragePermission) {
                    val nowMs = SystemClock.elapsedRealtime()
                    val lastOpenMs = RingConnectManager.lastConnectTime
                    // Opens are spaced at least 1000 ms apart using lastConnectTime. After an open
                    // at 5000 ms, a command at 5600 ms is dropped and one at 6000 ms opens again;
                    // 0 means nothing has been opened yet.
                    if (lastOpenMs == 0L || nowMs - lastOpenMs >= 1000L) {
                        RingConnectManager.lastConnectTime = nowMs
                        currentActivity.startActivity(Intent(currentActivity, TakePhotoActivity::class.java))
                    }
                } else {
                    // Missing either permission shows a toast instead of opening the page.
                    ToastUtils.show(R.string.str_please_open_carmer)
                }
            }
            // In the generic form, target is a one-argument function that receives argument
            // unchanged.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(argument)
            }
            4 -> {
                val service = target as RingSyncService
                val error = argument as Exception
                l6_2.c("RingSyncService", "保存健康数据失败: ${error.message}")
                // Reading syncCallbackLazy.value creates the callback on first access; finish(-1)
                // reports that saving health data failed.
                service.syncCallbackLazy.value.finish(-1)
            }
            5 -> {
                val holder = target as PreviewSessionHolder
                // count goes up before the casts and GL checks, so requests that then fail those
                // checks are counted too.
                holder.count++
                val request = argument as SurfaceRequest
                val config = holder.config
                // The GL state must be initialized and this must run on the GL thread, because the
                // new SurfaceTexture is built on one of that context's texture ids.
                GlChecks.checkInitialized(config.initialized, true)
                GlChecks.checkGlThread(config.glThread)
                val usePrimaryTexture = request.primary
                // request.primary picks which of the two texture ids backs the SurfaceTexture; its
                // buffer size follows the requested resolution.
                val textureId = if (usePrimaryTexture) config.primaryTextureId else config.secondaryTextureId
                val surfaceTexture = SurfaceTexture(textureId)
                surfaceTexture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
                val surface = Surface(surfaceTexture)
                val execCallback = PreviewSurfaceListener(holder, surfaceTexture, surface)
                // The surface is handed over with the holder's executor and a
                // PreviewSurfaceListener built from the same holder, texture and surface.
                request.provideSurface(surface, holder.executor, execCallback)
                // Only the secondary texture gets a frame-available listener, the holder itself,
                // called on holder.handler; the primary texture is only stored.
                if (usePrimaryTexture) {
                    holder.primaryTexture = surfaceTexture
                } else {
                    holder.secondaryTexture = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(holder, holder.handler)
                }
            }
            6 -> {
                val holder = target as PreviewSessionHolder
                val executor = holder.executor
                val output = argument as PreviewOutput
                // Each output's surface is added to the config and recorded in outputSurfaces
                // under that output, so registering an output again replaces its map entry but
                // calls addOutputSurface a second time.
                val surface = output.getSurface(executor, SurfaceCallback(2, holder, output))
                holder.config.addOutputSurface(surface)
                holder.outputSurfaces[output] = surface
            }
            7 -> {
                val holder = target as ZoomStateHolder
                // Moves the holder from its current state to the given state machine.
                holder.transition(holder.currentState, argument as ZoomStateMachine)
            }
            8 -> {
                val blocking = (target as StateListener).holder
                val stateMachine = argument as ZoomStateMachine
                stateMachine.attach(blocking)
            }
            9 -> {
                (target as androidx.camera.view.d_2).a.l.b(argument as SurfaceRequest)
            }
            10 -> {
                val session = target as SessionSurfaceHolder
                val pending = session.pendingRequest
                // The pending request and surface are cleared only when the argument is that same
                // request object; a different or null argument leaves them in place.
                if (pending != null && pending === argument as SurfaceRequest?) {
                    session.pendingRequest = null
                    session.pendingSurface = null
                }
                // Any bound surface is dropped, whatever request arrived.
                val bound = session.boundSurface
                if (bound != null) {
                    bound.b()
                    session.boundSurface = null
                }
            }
            11 -> {
                val session = target as SyncSession
                val target = argument as ConverterRegistry?
                if (SyncSessionManager.current !== session) return
                val deviceId = session.startTime
                val committedDeviceId = if (RingConnectGatt.connected) RingConnectGatt.sessionId else null
                // The session's startTime must equal the live connection's sessionId; a disconnect
                // or a newer connection aborts with 8964.
                if (deviceId == null || committedDeviceId == null || deviceId != committedDeviceId) {
                    SyncSessionManager.abort(session, 8964)
                    return
                }

                // The timeout is removed from mainHandler and cleared before any later abort, so
                // it cannot fire after this point.
                session.timeoutTask?.let(SyncSessionManager.mainHandler::removeCallbacks)
                session.timeoutTask = null
                // A null registry, which kind 12 sends when the package could not be parsed,
                // aborts with 8963.
                if (target == null) {
                    SyncSessionManager.abort(session, 8963)
                    return
                }

                val localDevice = if (RingConnectGatt.connected) RingConnectGatt.sessionContext else null
                val bluetoothDevice = localDevice?.bleMac?.let { RingConnectGatt.bluetoothAdapter?.getRemoteDevice(it) }
                val context = RingConnectGatt.appContext?.applicationContext
                // The transfer needs the connection context, a BluetoothDevice resolved from its
                // MAC and an application context; if any is missing, the sync aborts with 8964.
                if (bluetoothDevice == null || context == null) {
                    SyncSessionManager.abort(session, 8964)
                    return
                }

                session.client = target
                // client is set before the first attempt, numbered 0, is posted through
                // ScanRetryTask with 0.
                val attempt = SleepDataFunction(session, 0, context, bluetoothDevice)
                RingConnectGatt.mainHandler.post(ScanRetryTask(attempt, 0))
            }
            12 -> {
                val filePath = target as String?
                val converters = try {
                    cd_2.b(File(filePath))
                } catch (error: Exception) {
                    l6_2.b(l6_2.d, "NordicOta", "invalid firmware package: ${error.message}")
                    null
                }
                val session = argument as SyncSession
                // The parse result always goes back to SyncSessionManager's main handler as kind
                // 11, so the session checks and state changes run there.
                SyncSessionManager.mainHandler.post(
                    ActionRunnable(
                        kind = 11,
                        target = session,
                        argument = converters,
                    ),
                )
            }
            13 -> {
                val session = target as OtaSession
                // Same rules as kind 11: a replaced session is ignored, and a traceId that differs
                // from the live connection's sessionId aborts with 8456.
                if (OtaSessionManager.current !== session) return
                val deviceId = session.traceId
                val committedDeviceId = if (RingConnectGatt.connected) RingConnectGatt.sessionId else null
                if (deviceId == null || committedDeviceId == null || deviceId != committedDeviceId) {
                    OtaSessionManager.abort(session, 8456)
                    return
                }

                session.timeoutTask?.let(OtaSessionManager.mainHandler::removeCallbacks)
                session.timeoutTask = null
                val payload = argument as ByteArray?
                if (payload == null || payload.isEmpty()) {
                    OtaSessionManager.abort(session, 8451)
                    return
                }

                session.data = payload
                session.totalSize = payload.size
                l6_2.b(l6_2.d, "TlOta", "ota start size=${payload.size}")
                val resultTarget = MultiPurposeHandler(session, 3)
                // Each OTA gets a new id from requestCounter; it is posted with the OTA service
                // and characteristic UUIDs and a MultiPurposeHandler built with 3, and stored as
                // session.sessionId after the post.
                val requestId = RingConnectGatt.requestCounter.incrementAndGet()
                RingConnectGatt.mainHandler.post(
                    androidx.camera.camera2.internal.compat.d_2(
                        requestId,
                        OtaSessionManager.serviceUuid,
                        OtaSessionManager.notifyCharUuid,
                        OtaSessionManager.writeCharUuid,
                        resultTarget,
                    ),
                )
                session.sessionId = requestId
                val attempt = SportActionHandler(session, 18)
                // As in kind 11, the first attempt is posted through ScanRetryTask with index 0.
                RingConnectGatt.mainHandler.post(ScanRetryTask(attempt, 0))
            }
            14 -> {
                val filePath = target as String?
                val payload = runCatching {
                    val file = File(filePath)
                    // Only regular files from 1 byte to 64 MiB (67,108,864 bytes) are read; a
                    // 0-byte or 70 MiB file gives null, and runCatching also turns any exception,
                    // including one from a null path, into null.
                    if (file.isFile && file.length() in 1..(64L * 1024L * 1024L)) {
                        FileWriter2.readBytes(file)
                    } else {
                        null
                    }
                }.getOrNull()
                val session = argument as OtaSession
                // Like kind 12, the result is always posted as kind 13 to the manager's main
                // handler.
                OtaSessionManager.mainHandler.post(
                    ActionRunnable(
                        kind = 13,
                        target = session,
                        argument = payload,
                    ),
                )
            }
            15 -> {
                // If the handler has no callback, kinds 15 and 16 do nothing.
                val callback = (target as ResponseHandler).callback as ResponseCallback?
                callback?.onError(argument as androidx.recyclerview.widget.x_2)
            }
            16 -> {
                val callback = (target as ResponseHandler).callback as ResponseCallback?
                callback?.onSuccess(argument as ByteArray)
            }
            17 -> {
                val childProgressAware = target as ProgressNode
                val payload = argument as ProgressUpdate
                childProgressAware.listener.onUpdate(payload)
            }
            18 -> {
                val owner = target as kotlinx.coroutines.a_2
                val call = argument as HandlerHolder
                owner.z(call)
            }
            19 -> {
                val source = target as OtaTransfer
                val error = argument as OtaError
                // A device-reported error passes on the device's own code; the other errors map to
                // fixed codes, and any error not listed becomes 4352. Both paths report with 7.
                if (error == OtaError.REPORT_FROM_DEVICE) {
                    source.listener.report(7, error.deviceErrorCode)
                    return
                }
                val code = when (error) {
                    OtaError.REFUSED_BY_DEVICE -> 4097
                    OtaError.TIMEOUT_RECEIVE_RESPONSE -> 4099
                    OtaError.DATA_READER_ERROR -> 4101
                    else -> 4352
                }
                source.listener.report(7, code)
            }
            20 -> {
                (target as ResultCallback).onError(argument as Exception)
            }
            21 -> {
                (target as ResultCallback).onResult(argument as ByteArray)
            }
            22 -> {
                val service = target as KeepLiveJobService
                // A stopped service, or a config with the worker disabled, cancels the worker
                // instead of scheduling it.
                if (KeepLiveManager.isStopped(service) || !(argument as KeepLiveConfig).defaultConfig.workerEnabled) {
                    KeepLiveManager.cancelWorker(service)
                    return
                }
                // Scheduling also needs xe_2.a(service) to be true and KeepLiveManager to be
                // registered; otherwise this returns without cancelling.
                if (KeepLiveManager.isStopped(service) || !xe_2.a(service) || !KeepLiveManager.registered) return
                try {
                    val request = OneTimeWorkRequest.Builder(KeepLiveWorker::class.java).build()
                    // Unique work is named after the worker class and uses KEEP, so an already
                    // enqueued, unfinished worker stays in place and repeated runs do not stack
                    // requests.
                    WorkManager.getInstance(service).enqueueUniqueWork(
                        KeepLiveWorker::class.java.name,
                        ExistingWorkPolicy.KEEP,
                        request,
                    )
                } catch (_: Exception) {
                    // If WorkManager throws, for example because it is not initialized, the worker
                    // is cancelled and the failure is logged.
                    KeepLiveManager.cancelWorker(service)
                    KeepLiveManager.log("WorkManager registration failed")
                }
            }
            23 -> {
                val channelId = (argument as Notification).channelId
                // Syncs the poster's manager against the channel that the notification was built
                // for.
                NotificationChannels.sync((target as NotificationPoster).manager, channelId)
            }
            24 -> {
                val session = target as CaptureSession
                // nextId() is read first and passed to SessionConfigRemover together with the
                // session.
                val sessionConfig = session.nextId()
                val completer = argument as androidx.concurrent.futures.b
                FutureUtils.propagate(true, lf_2.a(SessionConfigRemover(session, sessionConfig)), completer, b7_2.a())
            }
            25 -> {
                // The listener is removed from both the callback set and the executor map, so the
                // two stay in step.
                val callbacks = (target as CaptureSession).callbacks
                val callbackSet = callbacks.callbackSet as HashSet<Any?>
                val listener = argument as androidx.camera.core.impl.k_2
                callbackSet.remove(listener)
                (callbacks.callbackExecutors as ArrayMap<Any?, Any?>).remove(listener)
            }
            26 -> {
                val holder = target as androidx.camera.camera2.internal.compat.e_2
                // Finished callbacks are collected first and removed after the loop, because
                // removing from a HashSet while iterating it throws
                // ConcurrentModificationException; callbacks that return false stay for later
                // results.
                val completed = HashSet<CaptureCallback>()
                @Suppress("UNCHECKED_CAST")
                val callbacks = holder.c as HashSet<CaptureCallback>
                for (pair in callbacks) {
                    if (pair.onCaptureResult(argument as TotalCaptureResult)) {
                        completed.add(pair)
                    }
                }
                if (completed.isNotEmpty()) {
                    callbacks.removeAll(completed)
                }
            }
            27 -> {
                (target as androidx.camera.core.impl.o1_2)
                    .a(argument as androidx.camera.core.impl.r1_2, SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET)
            }
            // The surface is released before the SurfaceTexture behind it.
            28 -> {
                (target as Surface).release()
                (argument as SurfaceTexture).release()
            }
            else -> {
                // Reached by kind 29 and by any other value that has no branch of its own.
                val cameraControl = target as androidx.camera.camera2.internal.i_2
                val request = cameraControl.x
                val completer = argument as androidx.concurrent.futures.b
                // When x is null, false is given to the completer and nothing else happens.
                if (request == null) {
                    completer.a(false)
                    return
                }
                val removeTask = androidx.camera.camera2.internal.i_2.v(request)
                completer.a(cameraControl.a.R(removeTask))
            }
        }
    }
}
