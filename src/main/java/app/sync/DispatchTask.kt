/*
 * Runs one action chosen by the integer type, treating the single payload as the object that
 * action needs. The actions include removing BleResultHelper callbacks, bonding a Bluetooth
 * device, ticking an input countdown, advancing command queues, aborting a sync session, stopping
 * services, resetting player controls, binding camera use cases and finishing camera state
 * handling. The secondary constructors reduce their arguments to a payload and a type, and the
 * ResponseHandler form fixes type 18. Each branch casts the payload, types 0 to 3 only when it is
 * non-null, so a payload whose class does not match its type makes run throw ClassCastException.
 */
package app.sync

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.hardware.camera2.CameraDevice
import android.util.Size
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import app.action.ServiceManager
import app.ble2.BleResultHelper
import app.ble.Callback2
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.bluetooth.SendSppDataThread
import app.bluetooth.SppHost
import app.bluetooth.ValueHolder
import app.ring.ui.RecordViewHolder
import app.config.AppConfig
import app.dispatch.ResponseHandler
import app.dispatch2.EglContextHolder
import app.sync2.SyncSession
import app.sync2.SyncSessionManager
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.dh.keeplive.service.HideForegroundService
import com.example.blesdk.bean.function.BlueToothBean
import com.example.test.R
import com.example.test.ui.view.InputView
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.gms.internal.mlkit_vision_barcode.ie_2
import com.king.logx.LogX
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 按 type 分派执行的 Runnable。
 */
class DispatchTask(
    val payload: Any?,
    val type: Int
) : Runnable {
    /**
     * Only the handler becomes the payload, and the type is fixed at 18, so run takes the branch
     * that builds a write request from this handler.
     */
    constructor(handler: ResponseHandler, byteArray: ByteArray) : this(handler, 18)

    constructor(
        target: Any?,
        device: BluetoothDevice?,
        data: ByteArray?,
        extra: Int,
        type: Int
    ) : this(target, type)

    constructor(thread: Thread, delay: Long, type: Int) : this(thread, type)

    override fun run() {
        when (type) {
            // Types 0 to 3 each reach a different removeCallback overload through the cast, and a
            // null payload makes the branch do nothing.
            0 -> if (payload != null) BleResultHelper.getInstance().removeCallback(payload as RecordViewHolder)
            1 -> if (payload != null) BleResultHelper.getInstance().removeCallback(payload as Callback2)
            2 -> if (payload != null) BleResultHelper.getInstance().removeCallback(payload as OtaPowerCallback)
            3 -> if (payload != null) BleResultHelper.getInstance().removeCallback(payload as FirmwareVersionCallback)
            4 -> {
                // useSystemBond chooses between asking the platform adapter to bond directly and
                // handing the MAC to AppConfig.requestBond with 1. When the adapter is disabled,
                // the first path ends without bonding.
                if (AppConfig.useSystemBond) {
                    val mac = (payload as BlueToothBean).mac
                    val blueToothAdapter = BluetoothAdapter.getDefaultAdapter()
                    val remoteDevice = blueToothAdapter.getRemoteDevice(mac)
                    if (blueToothAdapter.isEnabled) {
                        // Only these three exception types are caught; each is printed and run
                        // then returns normally.
                        try {
                            remoteDevice.createBond()
                        } catch (e: NoSuchMethodException) {
                            e.printStackTrace()
                        } catch (e: InvocationTargetException) {
                            e.printStackTrace()
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    val mac = (payload as BlueToothBean).mac
                    AppConfig.requestBond(1, mac)
                }
            }

            5 -> {
                val view = payload as InputView
                // The countdown only finishes when countDownSeconds is exactly 1. With 3, this run
                // stores 2 and calls startCountDown again, and a later run that finds 1 restores
                // the str_rev_code text and re-enables the control at full alpha.
                if (view.countDownSeconds == 1) {
                    view.itemTxtActionTv.text = view.context.getString(R.string.str_rev_code)
                    view.itemTxtActionTv.isEnabled = true
                    view.itemTxtActionTv.alpha = 1.0f
                } else {
                    view.countDownSeconds--
                    view.startCountDown()
                }
            }

            6 -> {
                val dialRenderer = payload as f0.e_2
                dialRenderer.f = true
                dialRenderer.a()
            }

            // A null map skips the loop; otherwise b() is called on every value in the map's
            // iteration order.
            7 -> {
                val map = (payload as androidx.camera.core.impl.e_2).f as DualSurfaceProcessorNode.Out?
                if (map != null) {
                    for (mvpView in map.values) {
                        mvpView.b()
                    }
                }
            }

            8 -> (payload as CommandQueue).sendNext()
            9 -> (payload as CommandHandler).sendNext()
            10 -> (payload as androidx.camera.core.impl.h0_2).b()
            11 -> {
                // Identity (===) is compared, not equality, so the abort with 8963 happens only
                // while this task's session is still the current one. A task that outlives its
                // session does nothing. If both values are null, the check passes and abort
                // receives null.
                val currentSession = SyncSessionManager.current
                val session = payload as SyncSession?
                if (currentSession === session) {
                    SyncSessionManager.abort(session, 8963)
                }
            }

            12 -> (payload as SppHost).callback
            13 -> (payload as SendSppDataThread).sendCallback
            14 -> {
                val tracker = payload as ServiceManager
                // The count is read when the task runs, not when it was created, so an activity
                // reaching the front in between suppresses the notification.
                if (tracker.mFrontActivityCount == 0) {
                    tracker.notifyVisibility()
                }
            }

            15 -> payload as no.nordicsemi.android.ble.y_2
            16 -> payload as no.nordicsemi.android.ble.z_2
            17 -> payload as no.nordicsemi.android.ble.a0_2
            18 -> {
                // The request is built from the handler's transport, its writeCharacteristic and
                // the handler's request, and r is assigned before a() is called.
                val rh = payload as ResponseHandler
                val a0req = rh.transport.e(rh.transport.writeCharacteristic, rh.request)
                a0req.r = no.nordicsemi.android.ble.a0_2.y
                a0req.a()
            }

            19 -> {
                val service = payload as Service
                try {
                    service.stopSelf()
                } catch (ignored: Exception) {
                }
            }

            20 -> (payload as DefaultTimeBar).d(false)
            21 -> {
                val controlView = payload as StyledPlayerControlView
                if (controlView.h() && controlView.L) {
                    val player = controlView.n
                    if (player != null && !controlView.O) {
                        player.text =
                            qb.f_2.d(controlView.p, controlView.q, 0L)
                    }
                    val timeline = controlView.o
                    if (timeline != null) {
                        timeline.setPosition(0L)
                        timeline.setBufferedPosition(0L)
                    }
                    controlView.removeCallbacks(controlView.t)
                }
            }

            22 -> {
                val host = payload as og.d_2
                // All of the setup shares one try. Any exception is logged with LogX.e and run
                // returns normally, and host.g is reassigned only if c returns.
                try {
                    val cameraSelector = v.q_2(LinkedHashSet())
                    val previewOptions = o.a_2(2).b_3
                    // Preview and analysis get separate selectors that share host.h.c. The preview
                    // uses host.h.d as its Size and 1 for qg.a_2, while the analysis uses host.h.e
                    // and 0.
                    val previewSelector = h0.b(
                        host.h.c as h0.a_2,
                        h0.c_2(host.h.d as Size),
                        qg.a_2(host.h, 1)
                    )
                    val selectorOption = androidx.camera.core.impl.o0_2.E0
                    previewOptions.m(selectorOption, previewSelector)
                    val previewConfig = androidx.camera.core.impl.d1_2(
                        androidx.camera.core.impl.c1_2.a(previewOptions)
                    )
                    androidx.camera.core.impl.o0_2.y(previewConfig)
                    val defaultPreview = androidx.camera.core.c_2(previewConfig)
                    defaultPreview.p = androidx.camera.core.c_2.w
                    defaultPreview.D(host.c.surfaceProvider)

                    val analysisOptions = i0.d_2(1).b
                    analysisOptions.m(androidx.camera.core.impl.l0_2.e, 1)
                    analysisOptions.m(androidx.camera.core.impl.l0_2.b, 0)
                    val analysisSelector = h0.b(
                        host.h.c as h0.a_2,
                        h0.c_2(host.h.e as Size),
                        qg.a_2(host.h, 0)
                    )
                    analysisOptions.m(selectorOption, analysisSelector)
                    val analysisConfig = androidx.camera.core.impl.l0_2(
                        androidx.camera.core.impl.c1_2.a(analysisOptions)
                    )
                    androidx.camera.core.impl.o0_2.y(analysisConfig)
                    val analysisUseCase = v.b0_2(analysisConfig)
                    analysisUseCase.E(host.d, og.b(host))

                    // g() runs only when host.g is already set, and always before c binds the new
                    // preview and analysis pair to host.b.
                    if (host.g != null) {
                        (host.f.get() as androidx.camera.lifecycle.e_2).g()
                    }
                    host.g = (host.f.get() as androidx.camera.lifecycle.e_2).c(
                        host.b,
                        cameraSelector,
                        defaultPreview,
                        analysisUseCase
                    )

                    val previewResolution = defaultPreview.h()
                    if (previewResolution != null) {
                        val size = (previewResolution.b as v.h_2).a
                        LogX.d("Preview resolution: $size")
                    }
                    val analysisResolution = analysisUseCase.h()
                    if (analysisResolution != null) {
                        val size = (analysisResolution.b as v.h_2).a
                        LogX.d("ImageAnalysis resolution: $size")
                    }
                } catch (e: Exception) {
                    LogX.e(e)
                }
            }

            23 -> {
                val camera2Impl = payload as androidx.camera.camera2.internal.i_2
                // Both flags are cleared before the state e is examined, whichever branch follows.
                camera2Impl.v = false
                camera2Impl.u = false
                camera2Impl.s(
                    "OpenCameraConfigAndClose is done, state: ${camera2Impl.e}",
                    null
                )
                // The branches depend on the ordinal of e, so reordering that enum's constants
                // changes which branch runs. Ordinals 1 and 4 call ie_2.f with whether n is empty
                // and then t(), ordinal 6 splits on l, and every other state is only logged.
                when (camera2Impl.e.ordinal) {
                    1, 4 -> {
                        ie_2.f(null, camera2Impl.n.isEmpty())
                        camera2Impl.t()
                    }

                    6 -> {
                        val errorCode = camera2Impl.l
                        // A nonzero l is logged with its text from u(l) and then i.b() is called;
                        // a zero l calls I(false) instead.
                        if (errorCode != 0) {
                            camera2Impl.s(
                                "OpenCameraConfigAndClose in error: ${androidx.camera.camera2.internal.i_2.u(
                                    errorCode
                                )}",
                                null
                            )
                            camera2Impl.i.b()
                        } else {
                            camera2Impl.I(false)
                        }
                    }

                    else -> camera2Impl.s(
                        "OpenCameraConfigAndClose finished while in state: ${camera2Impl.e}",
                        null
                    )
                }
            }

            24 -> (payload as CameraDevice).close()
            25 -> {
                val holder = payload as EglContextHolder
                // getAndSet(true) returns the previous value, so only the first run on a holder
                // sees false and submits work to executor c. Every later run sharing that holder
                // finds true and skips.
                if (!(holder.executed as AtomicBoolean).getAndSet(true)) {
                    ((holder.owner as ValueHolder).value as androidx.camera.camera2.internal.i_2).c
                        .execute(androidx.camera.camera2.internal.g(holder, 0))
                }
            }

            26 -> {
                val dispatcher = payload as androidx.camera.camera2.internal.m_2
                // The lock on a covers the emptiness check, the call to h and the clear, so no
                // other code holding that lock sees b in between.
                synchronized(dispatcher.a) {
                    if (!dispatcher.b.isEmpty()) {
                        try {
                            // h receives b itself, not a copy, and the finally clears it even if h
                            // throws. h must therefore not keep that reference expecting its
                            // contents to stay.
                            dispatcher.h(dispatcher.b)
                        } finally {
                            dispatcher.b.clear()
                        }
                    }
                }
            }

            27 -> {
                for (entry in payload as java.util.LinkedHashSet<p.o0_2>) {
                    entry.c(entry)
                }
            }

            28 -> BaseLoadMoreModule.a(payload as BaseLoadMoreModule)
            else -> {
                // Every type not listed above, including negatives and values above 28, lands
                // here. stopForeground(true) removes the foreground notification before stopSelf.
                val service = payload as HideForegroundService
                service.stopForeground(true)
                service.stopSelf()
            }
        }
    }
}
