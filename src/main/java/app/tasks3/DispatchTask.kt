/*
 * Wraps one deferred action as a Runnable: an integer kind picks the branch in run(), and payload
 * and target hold the two objects that branch works on. The branches deliver a finished future to
 * a callback or a coroutine, complete task sources, fan events out to listener lists, retry a
 * timed-out command, react to a download service connect change, save a captured photo and push
 * flash or HDR settings to a camera engine. Each branch casts payload and target to the types it
 * needs, so a kind paired with the wrong objects fails with ClassCastException at run time. Any
 * kind not listed, including negatives and values above 28, takes the final HDR branch. Branch 2
 * posts itself again, so it repeats until its collector stops.
 */
package app.tasks3

import android.app.Application
import android.os.Environment
import android.os.Handler
import android.os.Messenger
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.camera.core.impl.x0_2
import androidx.media.MediaBrowserServiceCompat
import batch.BatchCollector
import callback.CommandCallback
import messaging.MessengerCallbacks
import camera.CameraLogger
import camerakit.ViewCallbacks
import collect.CollectedItem
import app.paging.PagedListImpl
import com.example.test.R
import com.google.android.gms.internal.mlkit_vision_barcode.be_2
import com.google.android.gms.internal.mlkit_vision_barcode.db_2
import com.google.android.gms.internal.mlkit_vision_barcode.nc
import com.google.android.gms.internal.mlkit_vision_barcode.oc_2
import com.google.android.gms.internal.mlkit_vision_barcode.rc_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.mlkit.common.MlKitException
import com.jieli.jl_bt_ota.tool.DataInfoCache
import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent
import com.liulishuo.filedownloader.message.MessageSnapshot
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Hdr
import com.belsara.xkllmagent.asr.SqlExecutor
import command.PendingCommand
import app.ble.callback.DeviceEvent
import device.DeviceListener
import download.ActiveTasks
import download.ConnectListener
import download.DownloadEventPool
import download.DownloadTaskHandle
import download.MessageHandlers
import download.ServiceHolder
import download.ServiceProxy
import app.camera.EngineCallable
import engine.LegacyCameraEngine
import engine.ModernCameraEngine
import events.EventDispatcher
import flow.SnapshotExecutor
import flow.SnapshotReceiver
import frames.FrameData
import consumer.ValueConsumer
import listener.StateListener
import logging.Logger2
import support.ConnectionRecord
import mediaservice.ServiceBinder
import com.example.blesdk.blering.RingConnectBleService.ConnectionState
import overlay.OverlayController
import overlay.OverlayHost
import queue.PendingList
import ble.BleEventDispatcher
import sender.CommandSender
import sink.ItemSink
import tasks.TaskCompleteListener
import app.tasks2.TaskContinuationHandler
import app.tasks2.TaskListenerWrapper
import app.tasks2.TaskImpl
import app.tasks2.SuccessListener
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import app.tasks2.Task
import ui.ListenerCalls
import app.device.callback.TakePhotoHelper
import camerahost.CameraCallbacks
import bluetooth.listener.BleCallbacks
import java.io.FileOutputStream
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * taskType alone selects the branch in run() and in toString(), and nothing else is stored, so the
 * same pair of objects can take part in different actions.
 */
class DispatchTask(
    @JvmField val taskType: Int,
    @JvmField val payload: Any?,
    @JvmField val target: Any?
) : Runnable {

    /**
     * Takes the target first and passes the three values on to the primary constructor in its
     * order.
     */
    constructor(target: Any?, taskType: Int, payload: Any?, reversed: Boolean) : this(taskType, payload, target)

    /**
     * Kind 17 is the command timeout branch; it stamps the command's send time when the timeout
     * task is built.
     */
    constructor(sender: CommandSender, command: PendingCommand) : this(17, command, sender) {
        command.sendTime = System.currentTimeMillis()
    }

    /**
     * Kind 21 starts with its own new PendingList, and run() takes exactly one entry from it on
     * each run.
     */
    constructor(dispatcher: EventDispatcher) : this(21, PendingList(8, false), dispatcher)

    /**
     * Kind 9 stores the collector as target and the item as payload.
     */
    constructor(collector: PagedListImpl, tag: Int, item: Any?) : this(9, item, collector)

    /**
     * Looks up the listener list for the connect-changed key without a lock, then reads it again
     * while holding the interned key string. Interning makes equal key strings share one monitor.
     * If there is still no list, it returns without notifying anyone.
     */
    private fun notifyConnectChanged() {
        val pool = target as DownloadEventPool
        val event = payload as DownloadServiceConnectChangedEvent
        @Suppress("UNCHECKED_CAST")
        val listeners = ((pool.listenersMap as HashMap<String, Any?>)["event.service.connect.changed"] as LinkedList<*>?)
            ?: synchronized("event.service.connect.changed".intern()) {
                @Suppress("UNCHECKED_CAST")
                ((pool.listenersMap as HashMap<String, Any?>)["event.service.connect.changed"] as LinkedList<*>?)
                    ?: return
            }
        // Iterates a toArray copy, so listeners added or removed during the loop do not disturb
        // it; null slots are skipped.
        for (item in listeners.toArray()) {
            if (item != null) {
                val listener = item as ConnectListener
                val status = event.status as DownloadServiceConnectChangedEvent.ConnectStatus
                // On connect, all pending tasks are drained. A task whose attachKey has a
                // registered handler is attached again and added to the active list; any other
                // task is detached. For example, with keys 5, 5 and 7 and only 5 registered, two
                // tasks are reattached, one is detached, and handler 5 gets message 3 once.
                if (status == DownloadServiceConnectChangedEvent.ConnectStatus.connected) {
                    val holder = MessageHandlers.instance.handlers()
                    synchronized(listener.pendingTasks) {
                        @Suppress("UNCHECKED_CAST")
                        val tasks = listener.pendingTasks.clone() as List<DownloadTaskHandle>
                        listener.pendingTasks.clear()
                        // The handler count is only a capacity hint; keys holds each distinct
                        // reattached key once.
                        val keys = ArrayList<Int>(holder.a.size())
                        for (task in tasks) {
                            val key = task.attachKey
                            if (holder.a.get(key) != null) {
                                task.reattached = true
                                task.attach()
                                ActiveTasks.list.b(task)
                                if (!keys.contains(key)) {
                                    keys.add(key)
                                }
                                continue
                            }
                            task.detach()
                        }
                        for (key in keys) {
                            (holder.a.get(key) as Handler).sendEmptyMessage(3)
                        }
                    }
                } else if (status == DownloadServiceConnectChangedEvent.ConnectStatus.lost) {
                    val holder = MessageHandlers.instance.handlers()
                    val active = ActiveTasks.list
                    // When no task is active, nothing is moved, no handler is messaged and no
                    // rebind is tried.
                    if (active.a.size > 0) {
                        synchronized(listener.pendingTasks) {
                            val pending = listener.pendingTasks
                            // move the active tasks back to the pending list
                            synchronized(active.a) {
                                for (entry in active.a) {
                                    val task = entry as DownloadTaskHandle
                                    if (!pending.contains(task)) {
                                        pending.add(task)
                                    }
                                }
                                active.a.clear()
                            }
                            // Every pending task gets G(0), and each one not found in the active
                            // list is marked as not running.
                            for (entry in listener.pendingTasks) {
                                val task = entry as DownloadTaskHandle
                                task.model.G(0)
                                val current = ActiveTasks.list.a
                                if (!current.isEmpty() && current.contains(task)) {
                                    continue
                                }
                                task.running = false
                            }
                            // Message 2 goes to every registered handler, whatever its key.
                            for (i in 0 until holder.a.size()) {
                                (holder.a.get(holder.a.keyAt(i)) as Handler).sendEmptyMessage(2)
                            }
                        }
                        // Rebinds only when the proxy reports no connection. An
                        // IllegalStateException from bind is logged with the listener, and the
                        // tasks stay pending.
                        try {
                            val manager = ServiceHolder.manager
                            if (!(manager.proxy as ServiceProxy).isConnected()) {
                                manager.bind(nc.a)
                            }
                        } catch (e: IllegalStateException) {
                            oc_2.b(
                                listener,
                                "restart service failed, you may need to restart downloading manually when the app comes back to foreground"
                            )
                        }
                    }
                } else {
                    // Any other status only logs, and only when active tasks are left over.
                    val active = ActiveTasks.list
                    if (active.a.size > 0) {
                        oc_2.b(
                            listener,
                            "file download service has be unbound but the size of active tasks are not empty %d ",
                            active.a.size
                        )
                    }
                }
            }
        }
    }

    override fun run() {
        when (taskType) {
            // Futures.getDone expects a completed future. An ExecutionException is unwrapped to
            // its cause when there is one. Runtime exceptions, which include cancellation, and
            // Errors also go to onFailure. onSuccess sits outside the try, so an exception thrown
            // by onSuccess is not passed to onFailure.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as FutureCallback<Any?>
                val value: Any?
                try {
                    value = Futures.getDone(payload as com.google.common.util.concurrent.h_2<*>)
                } catch (e: ExecutionException) {
                    val cause = e.cause
                    if (cause == null) {
                        callback.onFailure(e)
                        return
                    }
                    callback.onFailure(cause)
                    return
                } catch (e: RuntimeException) {
                    callback.onFailure(e)
                    return
                } catch (e: Error) {
                    callback.onFailure(e)
                    return
                }
                callback.onSuccess(value)
            }
            1 -> {
                (payload as Application).unregisterActivityLifecycleCallbacks(target as Application.ActivityLifecycleCallbacks)
            }
            // Periodic flush. While not stopped, it uploads a copy of the pending items under the
            // lock and then clears the items and their keys, so the upload never sees a list being
            // cleared. When the collector is disabled, the upload is skipped but the task is still
            // scheduled again. Once stopped, it is not posted again and the loop ends.
            2 -> {
                val collector = target as BatchCollector
                val stopped = collector.stopped
                if (!stopped) {
                    if (collector.enabled && !stopped) {
                        synchronized(collector.lock) {
                            collector.uploader.upload(ArrayList(collector.pending))
                            collector.pending.clear()
                            collector.pendingKeys.clear()
                        }
                    }
                    // reschedule itself
                    (payload as Handler).postDelayed(this, (target as BatchCollector).config.interval().toLong())
                }
            }
            3 -> {
                notifyConnectChanged()
            }
            // The connection record is keyed by the messenger's binder. When one is removed, its
            // death link is dropped too; with no record, nothing happens.
            4 -> {
                val binder = ((payload as MessengerCallbacks).messenger as Messenger).binder
                val connection =
                    ((target as ServiceBinder).service as MediaBrowserServiceCompat).d.remove(binder) as ConnectionRecord?
                if (connection != null) {
                    binder.unlinkToDeath(connection, 0)
                }
            }
            5 -> {
                (payload as TaskCompleteListener).onComplete(target as TaskImpl)
            }
            // Copies the dropdown's current popup-showing flag into the object held in the
            // helper's b, through g and through its i field.
            6 -> {
                val popupShowing = (payload as AutoCompleteTextView).isPopupShowing
                val iconHelper = target as com.google.android.material.textfield.h_2
                (iconHelper.b as com.google.android.material.textfield.l_2).g(popupShowing)
                (iconHelper.b as com.google.android.material.textfield.l_2).i = popupShowing
            }
            // Removes from the EditText the text watcher held in the target's nested b object.
            7 -> {
                val textWatcher =
                    ((target as com.google.android.material.textfield.b).b as com.google.android.material.textfield.p_2).d
                (payload as EditText).removeTextChangedListener(textWatcher)
            }
            // The snapshot is delivered before its id is removed from taskIds, so the id is still
            // tracked while receive runs.
            8 -> {
                val executor = target as SnapshotExecutor
                val receiver = executor.pool.receiver as SnapshotReceiver
                val snapshot = payload as MessageSnapshot
                receiver.receive(snapshot)
                executor.taskIds.remove(snapshot.f())
            }
            9 -> {
                val collector = target as PagedListImpl
                // After detached is set, later runs of this task do nothing.
                if (!collector.detached.get()) {
                    val gate = collector.dataSource
                    if (!(gate.a as AtomicBoolean).get()) {
                        // the item is never of the type the collector accepts
                        payload!!
                        throw ClassCastException()
                    }
                    collector.detached.set(true)
                }
            }
            10 -> {
                ((target as com.google.zxing.qrcode.encoder.d_2).b_3 as ItemSink).add(payload as CollectedItem)
            }
            // A null event skips everything. The callbacks are copied first, so dispatching can
            // change the original list without breaking the loop.
            11 -> {
                if ((payload as DeviceEvent?) != null) {
                    val callbacks = target as ViewCallbacks
                    if (!(callbacks.data as ArrayList<*>).isEmpty()) {
                        val items = ArrayList<Any?>(callbacks.data as ArrayList<*>)
                        for (item in items) {
                            ListenerCalls.dispatch(item)
                        }
                    }
                }
            }
            // Same copy-then-iterate pattern as kind 16; null watchers are skipped.
            12 -> {
                val watchers = (target as BleEventDispatcher).pending
                if (!watchers.isEmpty()) {
                    val observer = payload as rc_2
                    val items = ArrayList<Any?>(watchers)
                    for (item in items) {
                        val watcher = item as BleCallbacks?
                        if (watcher != null) {
                            observer.a(watcher)
                        }
                    }
                }
            }
            // Takes the content view out of its parent when the parent is a ViewGroup. The task is
            // completed with null either way.
            13 -> {
                val view = (target as OverlayHost).contentView()
                val parent = view.parent
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
                (payload as Task).setResult(null)
            }
            // The state is stored in the holder when there is one, then sent to every listener.
            // CopyOnWriteArraySet iterates a snapshot, so listeners may unregister during the
            // loop.
            14 -> {
                val controller = target as OverlayController
                val holder = controller.holder
                val state = payload as ConnectionState
                if (holder != null) {
                    holder.state = state
                }
                for (item in controller.listeners as CopyOnWriteArraySet<*>) {
                    (item as StateListener).onStateChanged(state)
                }
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                (payload as ValueConsumer).accept(target)
            }
            // Copies the items before iterating so receivers can change the list; null entries are
            // skipped.
            16 -> {
                val list = target as PendingList
                if (!(list.items as ArrayList<*>).isEmpty()) {
                    val receiver = payload as be_2
                    val items = ArrayList<Any?>(list.items as ArrayList<*>)
                    for (item in items) {
                        val deviceListener = item as DeviceListener?
                        if (deviceListener != null) {
                            receiver.a(deviceListener)
                        }
                    }
                }
            }
            // Timeout retry. While resendCount is below 3, the count goes up, the cached entry is
            // removed and the command is sent again. Counts 0, 1 and 2 become 1, 2 and 3, so a
            // command gets three resends. The next timeout, seen with count 3, removes the entry,
            // calls onTimeout and fails the command.
            17 -> {
                val command = payload as PendingCommand
                val packet = command.packet
                val sender = target as CommandSender
                Logger2.log(
                    4, sender.tag as String,
                    "send data timeout  --> opCode : " + packet.opCode + ", sn : " + packet.sn + ", resend Count : " + command.resendCount
                )
                val count = command.resendCount
                if (count < 3) {
                    command.resendCount = count + 1
                    (sender.cache as DataInfoCache).remove(command)
                    sender.resend(command)
                } else {
                    (sender.cache as DataInfoCache).remove(command)
                    (sender.callback as CommandCallback).onTimeout(command.device, command.packet)
                    sender.fail(command, db_2.a(12295))
                }
            }
            // Links a future to a coroutine. Cancellation cancels the continuation. Otherwise the
            // continuation resumes with the value from f_2.b, or fails with the cause of an
            // ExecutionException.
            18 -> {
                val future = payload as com.google.common.util.concurrent.j_2<*>
                val cancelled = future.isCancelled
                @Suppress("UNCHECKED_CAST")
                val continuation = target as kotlinx.coroutines.CancellableContinuation<Any?>
                if (cancelled) {
                    continuation.cancel(null)
                } else {
                    try {
                        continuation.resumeWith(Result.success(com.google.common.util.concurrent.f_2.b(future)))
                    } catch (e: ExecutionException) {
                        val cause = e.cause!!
                        continuation.resumeWith(Result.failure(cause))
                    }
                }
            }
            // Runs the callable and completes the task. An MlKitException is passed on as it is;
            // any other Exception is wrapped as INTERNAL with the original as cause. Errors are
            // not caught. A result is set only when call() returns normally.
            19 -> {
                val callable = payload as Callable<*>
                val completer = target as Task
                val source = completer.source
                val result: Any?
                try {
                    result = callable.call()
                } catch (e: MlKitException) {
                    source.setException(e)
                    return
                } catch (e: Exception) {
                    source.setException(
                        MlKitException(
                            "Internal error has occurred when executing ML Kit tasks",
                            MlKitException.INTERNAL,
                            e
                        )
                    )
                    return
                }
                completer.setResult(result)
            }
            // Allows one runner at a time. Claiming the thread slot while another thread holds it
            // throws IllegalStateException before the task runs. The slot is cleared and k() is
            // called on both the normal and the throwing path. A failure during that cleanup is
            // added as suppressed, so the task's own exception is the one rethrown.
            20 -> {
                val executor = payload as com.google.zxing.qrcode.encoder.d_2
                @Suppress("UNCHECKED_CAST")
                val runningThread = executor.d as AtomicReference<Thread?>
                if (runningThread.getAndSet(Thread.currentThread()) != null) {
                    throw IllegalStateException()
                }
                val task = target as Runnable
                try {
                    task.run()
                } catch (e: Throwable) {
                    try {
                        runningThread.set(null)
                        executor.k()
                    } catch (e1: Throwable) {
                        e.addSuppressed(e1)
                    }
                    throw e
                }
                runningThread.set(null)
                executor.k()
            }
            // Each run takes exactly one queued entry; an empty queue throws instead of
            // dispatching nothing.
            21 -> {
                val pending = (payload as PendingList).poll()
                    ?: throw IllegalStateException("No pending post available")
                (target as EventDispatcher).dispatch(pending)
            }
            22 -> {
                // Delivery happens under the wrapper's lock, and a null delegate means nothing is
                // delivered.
                synchronized((target as TaskListenerWrapper).lock) {
                    val listener = (target as TaskListenerWrapper).delegate as TaskContinuationHandler?
                    listener?.onContinue(payload as TaskImpl)
                }
            }
            23 -> {
                // Same locking as kind 22; the success value is read from the finished task at
                // delivery time.
                synchronized((target as TaskListenerWrapper).lock) {
                    val listener = (target as TaskListenerWrapper).delegate as SuccessListener?
                    listener?.onSuccess((payload as TaskImpl).result())
                }
            }
            // Completes the source with null when the call succeeds. An Exception is stored as it
            // is; any other Throwable is wrapped in a RuntimeException.
            24 -> {
                val source = payload as TaskImpl
                try {
                    (target as EngineCallable).call()
                    source.setResult(null)
                } catch (e: Exception) {
                    source.setException(e)
                } catch (e: Throwable) {
                    source.setException(RuntimeException(e))
                }
            }
            25 -> {
                val callbacks = target as CameraCallbacks
                val logger = callbacks.logger as CameraLogger
                val frame = payload as FrameData
                logger.log(0, "dispatchFrame: executing. Passing", frame.timestamp(), "to processors.")
                for (processor in (callbacks.view as CameraView).s) {
                    // no processor type is usable here; a null entry is reported as a crash
                    if (processor != null) {
                        throw ClassCastException()
                    }
                    try {
                        throw NullPointerException()
                    } catch (e: Exception) {
                        (callbacks.logger as CameraLogger).log(2, "Frame processor crashed:", e)
                    }
                }
                // The frame is released after the processor loop finishes.
                frame.release()
            }
            // Each photo listener writes the JPEG bytes to DCIM/Camera/<millis>.jpg on external
            // storage and asks the activity to scan that file. Any Throwable shows the save-failed
            // toast and is logged.
            26 -> {
                val result = payload as x0_2
                val data = result.e as ByteArray
                for (item in ((target as CameraCallbacks).view as CameraView).r) {
                    val listener = item as TakePhotoHelper
                    val activity = listener.activity
                    val now = System.currentTimeMillis()
                    // Without a recorded start time, the start is taken as 300 ms ago, so with now
                    // at 10000 the start becomes 9700 and the logged delay is 300.
                    if (activity.captureStartTime == 0L) {
                        activity.captureStartTime = now - 300
                    }
                    l6_2.c("onPictureTaken called! Launching activity. Delay:", now - activity.captureStartTime)
                    try {
                        // The file name uses a fresh timestamp, separate from now, so two
                        // listeners write two separate files.
                        val path = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/" +
                                System.currentTimeMillis() + ".jpg"
                        FileOutputStream(path).use { stream ->
                            stream.write(data)
                            stream.flush()
                        }
                        activity.scanSavedFile(path)
                    } catch (e: Throwable) {
                        activity.showToast(R.string.str_save_fail)
                        l6_2.c(SqlExecutor.concat("\u4fdd\u5b58\u76f8\u7247\u5931\u8d25\uff1a", e.message))
                    }
                    // Resetting the start time to 0 makes the next capture measure its delay from
                    // scratch.
                    activity.captureStartTime = 0L
                    l6_2.c("onPictureTaken called! Launched activity.")
                }
            }
            27 -> {
                val engine = target as LegacyCameraEngine
                val parameters = engine.camera.parameters
                // Parameters are written back to the camera only when applyFlash reports a change.
                if (engine.applyFlash(parameters, payload as Flash)) {
                    engine.camera.parameters = parameters
                }
            }
            28 -> {
                val engine = target as LegacyCameraEngine
                val parameters = engine.camera.parameters
                // Same read, apply and write-back rule as flash, for HDR.
                if (engine.applyHdr(parameters, payload as Hdr)) {
                    engine.camera.parameters = parameters
                }
            }
            else -> {
                // On the modern engine the request is applied only when applyHdr reports a change
                // to the builder.
                val engine = target as ModernCameraEngine
                if (engine.applyHdr(engine.requestBuilder, payload as Hdr)) {
                    engine.applyRequest()
                }
            }
        }
    }

    /**
     * Only kind 0 has its own text: the class's simple name and the callback. Every other kind
     * uses the default Object text.
     */
    override fun toString(): String {
        return when (taskType) {
            0 -> DispatchTask::class.java.simpleName + "," + (target as FutureCallback<*>)
            else -> super.toString()
        }
    }
}
