/*
 * Routes many unrelated callback interfaces through one object: kind picks the branch inside each
 * method, and target and payload carry the objects that branch casts and acts on. Camera branches
 * choose renderer input formats, check captured surfaces, and start renderer setup, focus and
 * metering, zoom, surface provision or CameraX initialization with a completer. Health branches
 * write Binder transactions to the health data service, and Bluetooth branches forward device
 * events and turn failed request statuses into mcumgr exceptions. UI branches relay switch
 * toggles, picker times, image-slot clicks and a firmware download start. The three constructor
 * values are the only state, and they never change.
 */
package app.dispatch

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.text.format.DateFormat
import android.view.Surface
import android.view.View
import androidx.activity.ComponentActivity
import androidx.camera.camera2.internal.m_2
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.p0_2
import androidx.camera.core.impl.q0_2
import androidx.camera.core.impl.r0_2
import androidx.camera.core.processing.util.GLUtils.InputFormat
import androidx.health.platform.client.permission.Permission
import androidx.health.platform.client.proto.r2_2
import androidx.health.platform.client.request.DeleteDataRequest
import androidx.health.platform.client.request.RequestContext
import androidx.health.platform.client.request.UpsertDataRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.database.table.User
import com.example.test.R
import com.example.test.ui.device.adapter.MessageAdapter
import com.example.test.ui.device.model.DeviceOptionModel
import com.example.test.ui.device.model.MessageModel
import com.example.test.ui.mine.activity.FeedBackActivity
import com.example.test.ui.mine.activity.RingFeedBackActivity
import com.example.test.ui.mine.adapter.ImagePickAdapter
import com.example.test.utils.MultiPurposeHolder
import com.google.android.gms.internal.mlkit_vision_common.a7_2
import com.google.android.gms.internal.mlkit_vision_common.b7_2
import com.google.android.gms.internal.mlkit_vision_common.d6_2
import com.google.android.gms.internal.mlkit_vision_common.d7_2
import com.google.common.util.concurrent.j_2
import com.jieli.jl_bt_ota.model.BleScanMessage
import app.actions.FallbackAction
import future.CompleterResolver
import app.ble.callback.ResultCallback
import app.callback2.SportTaskFunction
import app.callback5.FeedBackImageCallback
import app.camera.MeteringAction
import camera.CameraImageReader
import app.camera.PreviewSurfaceRequest
import app.camera.RenderSettings
import app.camera.TransformInfo
import app.camera.TransformInfoListener
import app.camera.zoom.ZoomStateMachine
import app.capture.CaptureSessionBase
import app.capture.FocusMeteringControl
import app.device.ui.DeviceOptionProvider
import app.dialog.ProgressButtonDialog
import app.dialog.TimeSelectDialog
import app.callback4.RangeCallback
import app.effects.DualSurfaceProcessor
import app.device2.HeadsetOtaFragment
import app.futures.AsyncTransform
import app.futures.FutureFactory
import app.futures.ImmediateFuture
import app.gl.GlPreconditions
import healthservice.HealthDataServiceProxy
import app.healthclient.HealthClientContext
import app.healthclient.StatusCallbackStub
import app.velmerix.transport.VelmeRixCallback
import blecallbacks.ErrorCallback
import app.otacallback.BtEventCallback
import com.example.blesdk.blering.RingConnectBleService.ConnectionState
import permission.PermissionRequest
import app.callback3.IntTripleCallback
import app.presenter2.DownloadPresenter
import app.preview.TextureViewImpl
import app.processor.SurfaceProcessorImpl
import androidx.camera.core.impl.q0_2 as OutputRelay
import healthops.RemoteOperation
import app.ring.ui.OptionItemProvider
import listener.SwitchListener
import reactive.ObservableOnSubscribe
import reactive.Emitter
import app.tasks.DispatchTask
import zoomstate.ZoomStateSnapshot
import no.nordicsemi.android.mcumgr.exception.McuMgrException
import no.nordicsemi.android.mcumgr.exception.McuMgrTimeoutException
import no.nordicsemi.android.mcumgr.ble.exception.McuMgrBluetoothDisabledException
import no.nordicsemi.android.mcumgr.ble.exception.McuMgrDisconnectedException
import no.nordicsemi.android.mcumgr.ble.exception.McuMgrInsufficientAuthenticationException
import no.nordicsemi.android.mcumgr.ble.exception.McuMgrNotSupportedException
import no.nordicsemi.android.mcumgr.ble.exception.McuMgrUnsupportedConfigurationException
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * Target and payload are not checked when the object is built; each method casts them only when it
 * is called, so a kind, target and payload that don't match fail at that cast, at callback time.
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : ErrorCallback, ObservableOnSubscribe<Any?>, SwitchListener, CompleterResolver, TransformInfoListener, ResultCallback,
    AsyncTransform, RemoteOperation, RangeCallback, p0_2, IntTripleCallback, OnItemClickListener {
    /**
     * These constructors fix kind to 3 or 5, the attachCompleter branches that start the renderer for
     * each processor type.
     */
    constructor(processor: SurfaceProcessorImpl, settings: RenderSettings) : this(3, processor, settings) {
        Collections.EMPTY_MAP
    }
    constructor(processor: DualSurfaceProcessor, settings: RenderSettings) : this(5, processor, settings) {
        Collections.EMPTY_MAP
    }

    /**
     * Picks YUV input only when the request's output range needs YUV and the info has a camera
     * transform, and the default format otherwise. The two GL checks run before the renderer is
     * touched, so a call made before renderer setup or off its GL thread fails there.
     */
    override fun updateInputFormat(info: TransformInfo) {
        val processor = target as SurfaceProcessorImpl
        var format = InputFormat.DEFAULT
        if ((payload as PreviewSurfaceRequest).outputRange.requiresYuv() && info.hasCameraTransform) {
            format = InputFormat.YUV
        }
        val renderer = processor.renderer
        GlPreconditions.checkInitialized(renderer.initialized, true)
        GlPreconditions.checkGlThread(renderer.glThread)
        // Rebuilding only on a real change keeps repeated transform updates with the same format
        // from rebuilding the program each time.
        if (renderer.inputFormat != format) {
            renderer.inputFormat = format
            renderer.rebuildProgram(renderer.programConfig)
        }
    }

    override fun apply(o: Any?): com.google.common.util.concurrent.h_2<*> = when (kind) {
        10 -> {
            val session = target as m_2
            session.a()
            (payload as r0_2).a()
            session.l()
        }
        else -> {
            // Every kind other than 10 treats the input as the resolved surfaces in request order.
            // An empty list or any null entry becomes a failed future; otherwise the same list
            // comes back as an already-done future.
            val list = o as List<*>
            val session = target as CaptureSessionBase
            d6_2.a("SyncCaptureSessionBase", "[$session] getSurface done with results: $list")
            when {
                list.isEmpty() -> ImmediateFuture(IllegalArgumentException("Unable to open capture session without surfaces"), 1)
                list.contains(null) -> {
                    // Results and the payload share indexes, and only the first null is reported:
                    // for results [s0, null, null] the exception names payload[1].
                    val surface = (payload as ArrayList<*>)[list.indexOf(null)] as DeferrableSurface
                    ImmediateFuture(DeferrableSurface.SurfaceClosedException("Surface closed", surface), 1)
                }
                else -> FutureFactory.immediate(list)
            }
        }
    }

    /**
     * Both kinds hand target, not the incoming observable, to the payload's own method; the
     * argument received here is not used.
     */
    override fun b(observable: q0_2) {
        when (kind) {
            22 -> {
                val source = target as CameraImageReader
                (payload as p0_2).b(source)
            }
            else -> {
                val relay = target as OutputRelay
                (payload as p0_2).b(relay)
            }
        }
    }

    override fun subscribe(emitter: Emitter<Any?>) {
        val task = target as SportTaskFunction
        val it = payload as User
        // Exactly one value is emitted, the task's result for the user, and the stream is not
        // completed here.
        emitter.onNext(task.invoke(it))
    }

    override fun accept2(o: Any?) {
        val it = o as BtEventCallback
        // Kind 8 reports a found device with its scan message, and any other kind reports a
        // connection change. Both casts allow null, so a null device or payload is passed through
        // as is.
        when (kind) {
            8 -> it.onDeviceFound(target as BluetoothDevice?, payload as BleScanMessage?)
            else -> {
                val state = payload as ConnectionState?
                it.onConnectionChanged(target as BluetoothDevice?, state)
            }
        }
    }

    override fun onRange(value: Int, extra: Int) {
        // Only the value 100 does anything; every other value, and the second argument, is
        // ignored.
        if (value == 100) {
            val builder = target as HeadsetOtaFragment
            builder.upgradeFailed = false
            // The percent sign is appended after formatting because a lone % inside the pattern
            // would be read as a format specifier; the result reads like "<label>: 0%".
            val str = String.format("%s: %d", builder.getString(R.string.str_downloading), 0) + "%"
            val holder = payload as ProgressButtonDialog
            holder.progressButton().setProgress(0.0f)
            holder.progressButton().setText(str)
            // The wake lock is created and then acquired before the download starts.
            MultiPurposeHolder.getScreenLockHolder().createWakeLock(true)
            MultiPurposeHolder.getScreenLockHolder().acquireWakeLock()
            val presenter: DownloadPresenter = builder.getPresenter() as DownloadPresenter
            val bean = builder.firmwareInfo
            val url = bean.downloadUrl
            // The download starts from the firmware's URL, after the dialog has been reset to zero
            // progress.
            presenter.uploadFile(url)
        }
    }

    @Throws(RemoteException::class)
    override fun invokeHealthService(service: IInterface, future: j_2<*>) {
        // All three kinds follow the same Binder pattern. They differ only in the request
        // argument, the status callback's second argument and the transaction code: 14 sends
        // permissions with code 23, 15 an upsert with code 10, and any other kind a delete with
        // code 11.
        when (kind) {
            14 -> {
                val healthService = service as HealthDataServiceProxy
                val requestContext: RequestContext = (target as HealthClientContext).getRequestContext()
                @Suppress("UNCHECKED_CAST")
                val grantedPermissions = payload as Set<r2_2>
                // Each granted permission proto is wrapped in a Permission, in the set's iteration
                // order.
                val permissions: List<Permission>? = grantedPermissions.map { Permission(it) }.toList()
                val statusCallback = StatusCallbackStub(future, 1)
                val proxy = healthService as HealthDataServiceProxy
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    // The token goes first so the service side can check it against its interface
                    // descriptor. The writes after it must follow the order the service reads them
                    // in: context, arguments, callback.
                    _data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService")
                    d7_2.a(_data, requestContext)
                    if (permissions == null) {
                        _data.writeInt(-1)
                    } else {
                        // A list is written as its size followed by each element, so the service
                        // reads the count first; two permissions give 2, p0, p1.
                        val size = permissions.size
                        _data.writeInt(size)
                        for (i in 0 until size) {
                            d7_2.a(_data, permissions[i])
                        }
                    }
                    // The callback built from the future is sent as a binder object, so the
                    // service can call back with its result.
                    _data.writeStrongInterface(statusCallback)
                    // Flag 0 makes this a two-way call, so transact waits for the reply parcel.
                    proxy.remote.transact(23, _data, _reply, 0)
                    // Any exception the service wrote into the reply is rethrown here, and the
                    // finally block still recycles both parcels.
                    _reply.readException()
                } finally {
                    // Recycling in finally returns both pooled parcels even when transact or
                    // readException throws.
                    _reply.recycle()
                    _data.recycle()
                }
            }
            15 -> {
                val request = payload as UpsertDataRequest
                val healthService = service as HealthDataServiceProxy
                val requestContext: RequestContext = (target as HealthClientContext).getRequestContext()
                val statusCallback = StatusCallbackStub(future, 2)
                val proxy = healthService as HealthDataServiceProxy
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService")
                    d7_2.a(_data, requestContext)
                    d7_2.a(_data, request)
                    _data.writeStrongInterface(statusCallback)
                    proxy.remote.transact(10, _data, _reply, 0)
                    _reply.readException()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }
            else -> {
                val request = payload as DeleteDataRequest
                val healthService = service as HealthDataServiceProxy
                val requestContext: RequestContext = (target as HealthClientContext).getRequestContext()
                val statusCallback = StatusCallbackStub(future, 0)
                val proxy = healthService as HealthDataServiceProxy
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService")
                    d7_2.a(_data, requestContext)
                    d7_2.a(_data, request)
                    _data.writeStrongInterface(statusCallback)
                    proxy.remote.transact(11, _data, _reply, 0)
                    _reply.readException()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }
        }
    }

    override fun onRequestFailed(device: BluetoothDevice, status: Int) {
        val transport = target as VelmeRixBleTransport
        val callback = payload as VelmeRixCallback
        // Statuses are matched one by one: -100, 5, -9, -5 and -2 each get their own exception,
        // and -7, -4 and -1 share the disconnected one. Any other value, say 3, becomes a generic
        // McuMgrException built from the status.
        when {
            status == -100 -> callback.onError(McuMgrBluetoothDisabledException())
            status == 5 -> {
                // For statuses 5 and -9, a message is passed to the transport before the error is
                // reported.
                transport.c(6, "Unable to resume encryption, pairing removed from peer")
                callback.onError(McuMgrInsufficientAuthenticationException())
            }
            status == -9 -> {
                transport.c(6, "Android device failed to reply to PHY request, disable PHY LE 2M on the peripheral.")
                callback.onError(McuMgrUnsupportedConfigurationException())
            }
            status == -5 -> callback.onError(McuMgrTimeoutException())
            status == -7 || status == -4 || status == -1 -> callback.onError(McuMgrDisconnectedException())
            status == -2 -> callback.onError(McuMgrNotSupportedException())
            else -> callback.onError(McuMgrException(a7_2.a(status)))
        }
    }

    override fun accept3(hour: Int, minute: Int, period: Int) {
        val context = target as Context
        val dialog = payload as TimeSelectDialog
        // The device's 12- or 24-hour setting decides which dialog fields take the three picker
        // values; in 12-hour mode they land in hour, minute and period as named.
        val is24HourFormat = DateFormat.is24HourFormat(context)
        if (is24HourFormat) dialog.selectedMinute = hour
        else {
            dialog.selectedHour = hour
            dialog.selectedMinute = minute
        }
        if (is24HourFormat) dialog.selectedPeriod = minute else dialog.selectedPeriod = period
    }

    /**
     * Each branch returns a string naming the operation. Kinds 3, 5, 11, 13 and 21 hand a task to
     * an executor, kind 6 passes the surface to the view's request, and the else branch only
     * stores the completer.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.b): Any = when (kind) {
        3 -> {
            val processor = target as SurfaceProcessorImpl
            Collections.EMPTY_MAP
            val settings = payload as RenderSettings
            // The completer travels inside the task, so this branch leaves settling the future to
            // that task; kind 5 repeats the same steps for a DualSurfaceProcessor.
            val runnable = DispatchTask(processor, settings, completer)
            val endBlock = FallbackAction(15)
            processor.executeSafely(runnable, endBlock)
            "Init GlRenderer"
        }
        11 -> {
            val control = target as FocusMeteringControl
            val action = payload as MeteringAction
            val task = DispatchTask(control, 9, completer, action)
            control.executor.execute(task)
            "startFocusAndMetering"
        }
        5 -> {
            val processor = target as DualSurfaceProcessor
            Collections.EMPTY_MAP
            val settings = payload as RenderSettings
            val runnable = DispatchTask(processor, settings, completer)
            val endBlock = FallbackAction(15)
            processor.executeSafely(runnable, endBlock)
            "Init GlRenderer"
        }
        6 -> {
            val view = target as TextureViewImpl
            d6_2.a("TextureViewImpl", "Surface set on Preview.")
            val request = view.surfaceRequest
            val executor = b7_2.a()
            // The listener handed over with the surface is built from the completer, so the
            // outcome of providing the surface is tied to this future.
            val listener = androidx.activity.i_2(completer, 3)
            val surface = payload as Surface
            request.provideSurface(surface, executor, listener)
            "provideSurface[request=${view.surfaceRequest} surface=$surface]"
        }
        13 -> {
            val zoomControl = target as ZoomStateMachine
            val state = payload as ZoomStateSnapshot
            val task = DispatchTask(zoomControl, 10, completer, state)
            (zoomControl.queue as androidx.camera.core.impl.utils.executor.b).execute(task)
            "setZoomRatio"
        }
        21 -> {
            val cameraX = target as androidx.camera.core.b
            // The timestamp is read before scheduling, so the queued task receives the moment
            // initialization was requested.
            val realtime = SystemClock.elapsedRealtime()
            val activity = payload as ComponentActivity
            val executor = cameraX.d
            val r = androidx.camera.core.a_2(1, realtime, activity, cameraX, completer, executor)
            executor.execute(r)
            "CameraX initInternal"
        }
        else -> {
            val request = target as PreviewSurfaceRequest
            (payload as AtomicReference<androidx.concurrent.futures.b>).set(completer)
            "SurfaceRequest-surface-recreation(${request.hashCode()})"
        }
    }

    override fun onSwitchChanged(checked: Boolean) {
        // Kinds 2 and 17 forward through a provider and do nothing unless both its listener and
        // its adapter are set. Any other kind forwards through the message adapter and needs only
        // the listener.
        when (kind) {
            2 -> {
                val item = target as OptionItemProvider
                if (item.onSwitchChangeListener != null && item.adapter != null) {
                    // The listener gets the payload model's index in the adapter, looked up when
                    // the switch is toggled.
                    item.onSwitchChangeListener.onSwitchChanged(item.adapter!!.getItemPosition(payload as DeviceOptionModel?), checked)
                }
            }
            17 -> {
                val item = target as DeviceOptionProvider
                if (item.onSwitchChangeListener != null && item.adapter != null) {
                    item.onSwitchChangeListener.onSwitchChanged(item.adapter!!.getItemPosition(payload as DeviceOptionModel?), checked)
                }
            }
            else -> {
                val item = target as MessageAdapter
                val listener = item.onSwitchChangeListener
                if (listener != null) {
                    listener.onSwitchChanged(item.getItemPosition(payload as MessageModel?), checked)
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Kind 26 serves FeedBackActivity and any other kind serves RingFeedBackActivity. Both
        // first ask for the external storage read permission, then hand the clicked position and
        // the image adapter to the callback, whose last argument is 0 or 1 depending on the
        // activity.
        when (kind) {
            26 -> {
                val activity = target as FeedBackActivity
                val permissionRequest = PermissionRequest(activity)
                permissionRequest.permission("android.permission.READ_EXTERNAL_STORAGE")
                permissionRequest.start(FeedBackImageCallback(activity, position, payload as ImagePickAdapter?, 0))
            }
            else -> {
                val activity = target as RingFeedBackActivity
                val permissionRequest = PermissionRequest(activity)
                permissionRequest.permission("android.permission.READ_EXTERNAL_STORAGE")
                permissionRequest.start(FeedBackImageCallback(activity, position, payload as ImagePickAdapter?, 1))
            }
        }
    }
}
