/*
 * Bundles 30 unrelated deferred actions into one Runnable: kinds 0 to 28 each have a branch, and
 * any other kind falls to a camera white-balance branch. run switches on the kind in a and casts
 * the two payloads in b_3 and c to whatever that branch expects. Each constructor differs only in
 * which kind it fixes and which slot each argument lands in, so the payloads must match the chosen
 * branch or run fails with a ClassCastException. Only branch 21 writes b_3 after construction, and
 * toString gives a custom form only for kind 0.
 */
package com.google.common.util.concurrent

import android.app.job.JobParameters
import android.graphics.PointF
import android.graphics.Typeface
import android.hardware.Camera
import android.os.Handler
import android.os.IBinder
import android.os.Messenger
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.appcompat.widget.c0_2
import androidx.appcompat.widget.t2_2
import androidx.fragment.app.l1_2
import androidx.health.platform.client.impl.ipc.ApiVersionException
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.o_2
import androidx.room.s_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.adapter2.BarcodeUtils
import barcode.ScannerInstance
import broadcast.Broadcaster
import callback.CallbackNotifier
import callback.VersionCheckCallback
import camerahost.CameraCallbacks
import cameralisteners.CameraEventListener
import app.util.factory.Checks
import com.example.test.ui.testui.TRingRecordActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.mlkit_vision_barcode.t0_2
import com.google.android.gms.internal.mlkit_vision_barcode.xb_2
import com.google.android.gms.internal.mlkit_vision_barcode.xf_2
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.common.base.MoreObjects
import com.google.common.base.Preconditions
import com.google.android.material.textfield.l_2
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.WhiteBalance
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.markers.MarkerLayout
import com.belsara.xkllmagent.asr.Texts
import completion.ResultHandler
import connection.ServiceConnector
import coroutineerrors.ExceptionHandling
import app.keeplive.KeepLiveWorkerState
import dispatch.BoundedDispatcher
import dispatch.DispatchSupport
import engine.LegacyCameraEngine
import engine.ModernCameraEngine
import events.Debouncer
import events.EventDispatcher
import executors.DirectExecutor
import fontcompat.TypefaceReceiver
import function.ObjectProvider
import futureinternal.FastFailureFuture
import handlers.FontRequestHolder
import healthclient.HealthClient
import healthops.QueuedOperation
import healthops.RemoteOperation
import healthops.UnbindRequest
import io.reactivex.internal.schedulers.p_2
import io.reactivex.internal.schedulers.q_2
import java.lang.ref.ReferenceQueue
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import logging.EventBuilder
import mediaservice.ServiceBinder
import messaging.MessengerCallbacks
import paging.ItemDelivery
import paging.ItemList
import paging.ListDiffer
import app.action.ReflectCompat
import app.action.ServiceManager
import references.TrackedReference
import subscribers.Subscriber
import support.ConnectionRecord
import support.LogTask
import sync.SyncState
import app.tasks2.TaskExecutors
import app.tasks2.Cancellable
import app.tasks2.TaskImpl
import app.tasks2.TaskListenerWrapper
import app.tasks2.TaskContinuation
import app.tasks2.FailureListener
import app.tasks2.Task
import updates.OffsetUpdateCallback
import workscheduling.DelayedWorkRunner
import workspec.WorkItem

/**
 * Runnable that performs one of several small tasks, selected by [a].
 */
class e_2: Runnable {
    /**
     * Fixed at construction and never reassigned. Values 0 to 28 pick their own branch in run, and
     * any other value reaches the final else branch.
     */
    val a: Int
    /**
     * Declared var because branch 21 replaces it with each next task it pulls from the dispatcher.
     */
    var b_3: Any?
    val c: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        // Stores the arguments in the order given, for kinds that no specialised constructor
        // fixes.
        this.a = kind
        this.b_3 = first
        this.c = second
    }

    // the flag only tells this overload apart; the two objects are stored in swapped order
    constructor(second: Any?, kind: Int, first: Any?, flag: Boolean) {
        this.a = kind
        this.c = second
        this.b_3 = first
    }

    /**
     * Fixes kind 12: b_3 holds the callback list and c holds the notifier that receives each
     * element.
     */
    constructor(callbacks: ArrayList<*>, notifier: CallbackNotifier) {
        this.a = 12
        this.b_3 = callbacks
        this.c = notifier
    }

    /**
     * Fixes kind 10, with the delivery in c and the item in b_3.
     */
    constructor(delivery: ItemDelivery, index: Int, item: Any?) {
        this.a = 10
        this.c = delivery
        this.b_3 = item
    }

    /**
     * Fixes kind 27, with the tap point in b_3 and the camera callbacks in c.
     */
    constructor(callbacks: CameraCallbacks, point: PointF, gesture: Gesture) {
        this.a = 27
        this.c = callbacks
        this.b_3 = point
    }

    override fun run() {
        when (a) {
            0 -> {
                // Branch 0 expects b_3 to be a future that has already completed, and c to carry
                // the result future, the client, the minimum version and the operation.
                val future = this.b_3 as h_2<*>
                val callback = this.c as VersionCheckCallback
                val resultFuture = callback.resultFuture as j_2<*>
                // A fast-path failure goes straight to resultFuture as it is, skipping the done
                // check and the value read.
                if (future is FastFailureFuture) {
                    val failure = future.fastPathFailure()
                    if (failure != null) {
                        resultFuture.v(failure)
                        return
                    }
                }
                val value: Any?
                try {
                    // If the future is not done, checkState throws IllegalStateException, a
                    // RuntimeException, which the catch below forwards to resultFuture.
                    Preconditions.checkState(future.isDone, "Future was expected to be done: %s", future)
                    value = f_2.b(future)
                } catch (e: ExecutionException) {
                    // Unwraps ExecutionException so resultFuture fails with the original cause
                    // rather than the wrapper.
                    resultFuture.v(e.cause)
                    return
                } catch (e: RuntimeException) {
                    resultFuture.v(e)
                    return
                } catch (e: Error) {
                    resultFuture.v(e)
                    return
                }
                val version = value as Int
                val client = callback.client as HealthClient
                val minVersion = callback.minVersion
                // Both paths post message code 3 to the connector's handler and differ only in
                // payload. For example, version 2 with minVersion 3 posts an UnbindRequest and
                // fails with ApiVersionException(2, 3), while version 3 queues the operation,
                // which later completes resultFuture.
                if (version < minVersion) {
                    val connector: ServiceConnector = client.connector
                    val request = UnbindRequest(client.config)
                    val handler: Handler = connector.handler
                    handler.sendMessage(handler.obtainMessage(3, request))
                    resultFuture.v(ApiVersionException(version, minVersion))
                } else {
                    val connector: ServiceConnector = client.connector
                    val operation = callback.operation as RemoteOperation
                    val queued = QueuedOperation(client, client.config, operation, resultFuture)
                    val handler: Handler = connector.handler
                    handler.sendMessage(handler.obtainMessage(3, queued))
                }
            }
            1 -> {
                (this.b_3 as ServiceManager).mContext = this.c
            }
            2 -> {
                val first = this.b_3
                val second = this.c
                try {
                    // Uses the newer stop method, which takes an extra reason string, when it was
                    // found. Otherwise it falls back to the legacy signature, which takes only the
                    // object and false.
                    if (ReflectCompat.performStopMethod != null) {
                        ReflectCompat.performStopMethod!!.invoke(first, second, false, "AppCompat recreation")
                    } else {
                        ReflectCompat.performStopLegacyMethod!!.invoke(first, second, false)
                    }
                } catch (e: RuntimeException) {
                    // Only an exact RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown. Other runtime exceptions end here without
                    // logging, while any other Throwable is logged below.
                    if (e.javaClass == RuntimeException::class.java && e.message != null && e.message!!.startsWith("Unable to stop")) {
                        throw e
                    }
                } catch (th: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th)
                }
            }
            3 -> {
                // The finally block makes sure tracker.a() runs even when the wrapped runnable
                // throws.
                val tracker = this.c as s_2
                try {
                    (this.b_3 as Runnable).run()
                } finally {
                    tracker.a()
                }
            }
            4 -> {
                // Looks up the connection by the binder of the messenger in b_3 and removes its
                // entry from the service's d. Unlinking the death recipient stops a later binder
                // death from calling back for a record that is already gone.
                val binder: IBinder = ((this.b_3 as MessengerCallbacks).messenger as Messenger).binder
                val record = ((this.c as ServiceBinder).service as MediaBrowserServiceCompat).d.remove(binder) as ConnectionRecord?
                if (record != null) {
                    (record.callbacks.messenger as Messenger).binder.unlinkToDeath(record, 0)
                }
            }
            5 -> {
                // Holds the worker's lock g, so the h check and the completion of i happen as one
                // step. When h is set, i gets a new androidx.work k_2 through j. Otherwise i is
                // linked through l to the future in b_3.
                synchronized((this.c as ConstraintTrackingWorker).g) {
                    if ((this.c as ConstraintTrackingWorker).h) {
                        val worker = this.c as ConstraintTrackingWorker
                        val retry = androidx.work.k_2()
                        worker.i.j(retry)
                    } else {
                        (this.c as ConstraintTrackingWorker).i.l(this.b_3 as ListenableFuture<Any>)
                    }
                }
            }
            6 -> {
                // Branches 6 and 7 detach the text watcher held by the delegate in c from the
                // field in b_3. Branch 6 handles an EditText and branch 7 an AutoCompleteTextView.
                val watcher: t2_2 = ((this.c as com.google.android.material.textfield.b).b as com.google.android.material.textfield.e_2).d
                (this.b_3 as EditText).removeTextChangedListener(watcher)
            }
            7 -> {
                val watcher: com.google.android.material.textfield.h_2 = ((this.c as com.google.android.material.textfield.b).b as l_2).d
                (this.b_3 as AutoCompleteTextView).removeTextChangedListener(watcher)
            }
            8 -> {
                val startTime = this.b_3 as Ref.LongRef
                val activity = this.c as TRingRecordActivity
                val elapsed = SystemClock.elapsedRealtime() - startTime.element
                // The timeout needs strictly more than 180000 ms. For example, with elapsed at
                // 170000 the check is posted again after 10001 ms; at exactly 180000 it is posted
                // after 1 ms.
                if (elapsed > 180000) {
                    activity.onRecordTimeout()
                } else {
                    // Not yet timed out: the check runs again just after the three minutes are up.
                    activity.handler.postDelayed(this, 180000 - elapsed + 1)
                }
            }
            9 -> {
                val update = this.c as l1_2
                val differ = update.f as ListDiffer
                // The diff is applied only if the differ's generation still matches the one it was
                // computed for. A newer submission makes this result be dropped without any
                // notification.
                if (differ.generation == update.b) {
                    val newSnapshot = update.d as ItemList
                    val lastLoad = (update.c as ItemList).lastLoad
                    val previousSnapshot = differ.snapshot
                    // The differ must hold a snapshot and no current list, or the state is invalid
                    // and the branch throws.
                    if (previousSnapshot == null || differ.current != null) {
                        throw IllegalStateException("must be in snapshot state to apply diff")
                    }
                    val newList = update.e as ItemList
                    differ.current = newList
                    differ.snapshot = null
                    val newStorage = newList.storage
                    val oldStorage = previousSnapshot.storage
                    val oldTrailing = oldStorage.trailingNulls()
                    val newTrailing = newStorage.trailingNulls()
                    val oldLeading = oldStorage.leadingNulls()
                    val newLeading = newStorage.leadingNulls()
                    val diffResult = this.b_3 as o_2
                    val updateCallback: androidx.recyclerview.widget.b = differ.updateCallback
                    // With no leading or trailing nulls on either side, the diff is dispatched
                    // straight to the update callback with no placeholder adjustment.
                    if (oldTrailing == 0 && newTrailing == 0 && oldLeading == 0 && newLeading == 0) {
                        diffResult.a(updateCallback)
                    } else {
                        // Trailing placeholders are reconciled at the end of the old storage. For
                        // example, old size 50 with 10 trailing nulls and 4 new trailing nulls
                        // gives onRemoved(44, 6).
                        if (oldTrailing > newTrailing) {
                            val removed = oldTrailing - newTrailing
                            updateCallback.onRemoved(oldStorage.size() - removed, removed)
                        } else if (oldTrailing < newTrailing) {
                            updateCallback.onInserted(oldStorage.size(), newTrailing - oldTrailing)
                        }
                        // Leading placeholder changes are reported at position 0 before the diff
                        // runs, so the diff positions that follow line up with the new leading
                        // count.
                        if (oldLeading > newLeading) {
                            updateCallback.onRemoved(0, oldLeading - newLeading)
                        } else if (oldLeading < newLeading) {
                            updateCallback.onInserted(0, newLeading - oldLeading)
                        }
                        // With leading nulls present, OffsetUpdateCallback receives newLeading so
                        // the diff's positions are shifted past those placeholders.
                        if (newLeading != 0) {
                            diffResult.a(OffsetUpdateCallback(newLeading, updateCallback))
                        } else {
                            diffResult.a(updateCallback)
                        }
                    }
                    // Attaches the new snapshot with the differ's list callback only after the
                    // diff callbacks have been sent.
                    newList.attachCallback(newSnapshot, differ.listCallback)
                    if (!differ.current!!.isEmpty()) {
                        val oldOffset = oldStorage.leadingNulls()
                        // diffIndex is the last loaded position measured from the first real item.
                        // oldSize counts only the real items, without placeholders at either end.
                        val diffIndex = lastLoad - oldOffset
                        val oldSize = oldStorage.size() - oldOffset - oldStorage.trailingNulls()
                        val snapshotStorage = newSnapshot.storage
                        // map the last loaded position into the new list, trying positions near it first
                        var anchor: Int? = null
                        if (diffIndex >= 0 && diffIndex < oldSize) {
                            for (attempt in 0 until 30) {
                                // Probes up to 30 positions around diffIndex. For diffIndex 20 the
                                // order is 20, 20, 21, 19, 22, 18, and so on out to 34 and 6.
                                val position = attempt / 2 * (if (attempt % 2 == 1) -1 else 1) + diffIndex
                                // Positions outside the old storage's storageCount are skipped,
                                // but the search keeps going.
                                if (position >= 0 && position < oldStorage.storageCount) {
                                    try {
                                        val oldListSize = diffResult.e
                                        if (position < 0 || position >= oldListSize) {
                                            throw IndexOutOfBoundsException("Index out of bounds - passed position = $position, old list size = $oldListSize")
                                        }
                                        val status = diffResult.b[position]
                                        // A status whose low four bits are zero maps to -1,
                                        // meaning no match. Otherwise the bits above them are
                                        // taken, so a status of 0x53 gives 5.
                                        val converted = if ((status and 0xf) == 0) -1 else status shr 4
                                        if (converted != -1) {
                                            anchor = converted + snapshotStorage.leadingNullCount
                                            break
                                        }
                                    } catch (e: IndexOutOfBoundsException) {
                                        // An out-of-range position ends the search, and the anchor
                                        // stays null.
                                        break
                                    }
                                }
                            }
                        }
                        // Without an anchor, lastLoad is clamped into the snapshot. For example,
                        // lastLoad 80 with size 50 gives 49, and an empty snapshot gives 0.
                        val target = anchor ?: max(0, min(lastLoad, snapshotStorage.size() - 1))
                        val current = differ.current!!
                        // Clamps again to the current list's storage, because its size can differ
                        // from the snapshot's.
                        current.loadAround(max(0, min(current.storage.size() - 1, target)))
                    }
                    // Listeners are notified even when the new current list is empty.
                    differ.notifyListChanged()
                }
            }
            10 -> {
                val delivery = this.c as ItemDelivery
                // Once the delivered flag is set, later runs do nothing. A guard flag that is
                // still false means the pending item is rejected by the throw below.
                if (!delivery.delivered.get()) {
                    val guard = delivery.guard
                    if (!(guard.a as AtomicBoolean).get()) {
                        // the pending item never has the type the delivery expects
                        throw ClassCastException()
                    }
                    delivery.delivered.set(true)
                }
            }
            11 -> {
                val debouncer = this.b_3 as Debouncer
                // Runs the provider only if this runnable is still the debouncer's pending entry,
                // since a newer scheduling replaces it. pending is cleared before the call, so the
                // provider may schedule again.
                if ((debouncer.pending as e_2?) === this) {
                    debouncer.pending = null
                    (this.c as ObjectProvider).invoke()
                }
            }
            12 -> {
                val callbacks = this.b_3 as ArrayList<*>
                if (!callbacks.isEmpty()) {
                    val notifier = this.c as CallbackNotifier
                    // Delivery walks a copy, so the notifier can change the original list while it
                    // is being iterated without a ConcurrentModificationException.
                    val arrayList = ArrayList<Any?>(callbacks)
                    val size = arrayList.size
                    for (i in 0 until size) {
                        notifier.deliver(arrayList[i])
                    }
                }
            }
            13 -> {
                (this.b_3 as p_2).d = true
                (this.c as q_2).a.remove(this.b_3 as p_2)
            }
            14 -> {
                // Adds the subscriber before replaying anything. It then receives the current
                // state's value, if a state exists, and always the latest value.
                val broadcaster = this.c as Broadcaster
                val subscriber = this.b_3 as Subscriber
                broadcaster.subscribers.add(subscriber)
                val state = broadcaster.state
                if (state != null) {
                    subscriber.onValue(state.source.value)
                }
                subscriber.onLatest(broadcaster.latest)
            }
            15 -> {
                // If the holder has no receiver, the typeface is dropped without notice.
                val receiver = (this.b_3 as FontRequestHolder).receiver as TypefaceReceiver?
                if (receiver != null) {
                    receiver.onTypeface(this.c as Typeface)
                }
            }
            16 -> {
                val runner = this.b_3 as KeepLiveWorkerState
                // Uses the same guard as branch 11: only the runnable still stored as
                // pendingFuture runs the provider, and it clears that field before the call.
                if (runner.pendingFuture === this) {
                    runner.pendingFuture = null
                    (this.c as ObjectProvider).invoke()
                }
            }
            17 -> {
                // A null or empty list dispatches nothing. A copy is iterated for the same reason
                // as in branch 12.
                val events = this.b_3 as ArrayList<*>?
                if (events != null && !events.isEmpty()) {
                    val dispatcher = this.c as EventDispatcher
                    val list = ArrayList<Any?>(events)
                    val size = list.size
                    for (i in 0 until size) {
                        dispatcher.dispatch(list[i])
                    }
                }
            }
            18 -> {
                (this.b_3 as JobInfoSchedulerService).jobFinished(this.c as JobParameters, false)
            }
            19 -> {
                val queue = this.b_3 as ReferenceQueue<*>
                // queue.remove() blocks until a reference is enqueued, and the loop continues
                // while the set in c is non-empty. References already gone from their registry are
                // skipped without being cleared, and an interrupt is ignored so waiting resumes.
                while (!(this.c as Set<*>).isEmpty()) {
                    try {
                        val reference = queue.remove() as TrackedReference
                        if (!reference.registry.remove(reference)) {
                            continue
                        }
                        reference.clear()
                    } catch (e: InterruptedException) {
                    }
                }
            }
            20 -> {
                val scanner = this.b_3 as ScannerInstance
                val sink = this.c as Task
                // Reference count on the shared scanner. Going from 1 to 0 releases the detector,
                // while going below 0 throws IllegalStateException.
                val remaining = scanner.refCount.decrementAndGet()
                if (remaining < 0) {
                    throw IllegalStateException()
                }
                if (remaining == 0) {
                    // Under the scanner's lock, the detector is released, the static closed flag
                    // is set and a close event is built from the model type and options. The event
                    // is handed to an executor as a LogTask.
                    synchronized(scanner) {
                        scanner.detector.release()
                        ScannerInstance.closed = true
                        val builder = EventBuilder(0)
                        val modelType = if (scanner.usesThickModel) zzra.TYPE_THICK else zzra.TYPE_THIN
                        val logger: xf_2 = scanner.logger
                        builder.modelType = modelType
                        val modelOptions = t0_2()
                        modelOptions.c = BarcodeUtils.createOptions(scanner.options)
                        builder.options = xb_2(modelOptions)
                        val event = c0_2(builder, 0)
                        val eventName = zzrc.ON_DEVICE_BARCODE_CLOSE
                        val sessionId: String = logger.c()
                        com.google.mlkit.common.sdkinternal.a_2.c().execute(LogTask(logger, event, eventName, sessionId, 1))
                    }
                    // active is cleared outside the lock, after the close has been logged.
                    scanner.active.set(false)
                }
                // Both caches are cleared and the task completes with null on every call, even
                // while other users still hold the scanner.
                com.google.android.gms.internal.mlkit_common.h_2.a.clear()
                com.google.android.gms.internal.mlkit_common.o_2.a.clear()
                sink.setResult(null)
            }
            21 -> {
                var i = 0
                try {
                    while (true) {
                        try {
                            (this.b_3 as Runnable).run()
                        } catch (taskFailure: Throwable) {
                            // A failing task is passed to the coroutine exception handler, so it
                            // does not stop the worker from taking the next task.
                            ExceptionHandling.handle(EmptyCoroutineContext, taskFailure)
                        }
                        val next: Runnable? = (this.c as BoundedDispatcher).nextTask()
                        if (next == null) {
                            return
                        }
                        this.b_3 = next
                        // after 16 tasks in a row, hand the worker back to the dispatcher when it wants that
                        if (++i >= 16) {
                            val bounded = this.c as BoundedDispatcher
                            if (DispatchSupport.isDispatchNeeded(bounded.dispatcher, bounded)) {
                                DispatchSupport.dispatch(bounded.dispatcher, bounded, this)
                                return
                            }
                        }
                    }
                } catch (error: Throwable) {
                    // A Throwable escaping the loop, such as from nextTask or dispatch, lowers the
                    // running-worker count under workerLock before it propagates.
                    val bounded = this.c as BoundedDispatcher
                    synchronized(bounded.workerLock) {
                        BoundedDispatcher.runningWorkers.decrementAndGet(bounded)
                    }
                    throw error
                }
            }
            22 -> {
                // Branch 22 writes the pending value to the target when the source task succeeded
                // or the state's force flag is set. Any exception fails the delegate task instead.
                val listener = this.c as TaskListenerWrapper
                val source: TaskImpl
                try {
                    val handler = listener.lock as ResultHandler
                    source = this.b_3 as TaskImpl
                    val succeeded = source.isSuccessful()
                    val state = handler.state as SyncState
                    if (succeeded || state.force) {
                        state.target.value = state.pending
                    }
                } catch (e: RuntimeExecutionException) {
                    // The cause of a RuntimeExecutionException is passed on when it is an
                    // Exception. Otherwise the wrapper itself is used.
                    if (e.cause is Exception) {
                        (listener.delegate as TaskImpl).setException(e.cause as Exception)
                        return
                    }
                    (listener.delegate as TaskImpl).setException(e)
                    return
                } catch (e: Exception) {
                    (listener.delegate as TaskImpl).setException(e)
                    return
                }
                val executor: DirectExecutor = TaskExecutors.DIRECT_EXECUTOR
                // The listener is registered for success, failure and, through its Cancellable,
                // cancellation, each on the direct executor. flushIfComplete is called only after
                // all three entries are in place.
                source.addListener(executor, listener)
                source.addFailureListener(executor, listener)
                val cancelEntry = TaskListenerWrapper(executor, listener as Cancellable)
                source.listeners.add(cancelEntry)
                source.flushIfComplete()
            }
            23 -> {
                // Runs under the wrapper's lock. The failure listener is optional, but the
                // source's exception must be non-null when one exists.
                synchronized((this.c as TaskListenerWrapper).lock) {
                    val failureCallback = (this.c as TaskListenerWrapper).delegate as FailureListener?
                    if (failureCallback != null) {
                        val exception = (this.b_3 as TaskImpl).exception
                        Checks.requireNonNull(exception, null)
                        failureCallback.onFailure(exception)
                    }
                }
            }
            24 -> {
                val listener = this.c as TaskListenerWrapper
                val next: TaskImpl
                try {
                    // The continuation maps the source's result to the next task. Reading result()
                    // can throw, so failures and cancellation are sent to the listener instead of
                    // a next task.
                    next = (listener.lock as TaskContinuation).then((this.b_3 as TaskImpl).result())
                } catch (e: RuntimeExecutionException) {
                    if (e.cause is Exception) {
                        listener.onFailure(e.cause as Exception)
                        return
                    }
                    listener.onFailure(e)
                    return
                } catch (e: CancellationException) {
                    // A CancellationException cancels the listener rather than reporting it as a
                    // failure.
                    listener.cancel()
                    return
                } catch (e: Exception) {
                    listener.onFailure(e)
                    return
                }
                val executor: DirectExecutor = TaskExecutors.DIRECT_EXECUTOR
                // Chains the same listener onto the next task, so its outcome becomes this
                // continuation's outcome.
                next.addListener(executor, listener)
                next.addFailureListener(executor, listener)
                val cancelEntry = TaskListenerWrapper(executor, listener as Cancellable)
                next.listeners.add(cancelEntry)
                next.flushIfComplete()
            }
            25 -> {
                val logger = androidx.work.n_2.e()
                val tag = DelayedWorkRunner.TAG
                val spec = this.b_3 as WorkItem
                val id = spec.id
                val specs = arrayOf(spec)
                // Logs the work id before passing a one-element array to the runner's scheduler.
                logger.c(tag, Texts.concat("Scheduling work ", id))
                (this.c as DelayedWorkRunner).scheduler.schedule(specs)
            }
            26 -> {
                for (listener in ((this.c as CameraCallbacks).view as CameraView).r as CopyOnWriteArrayList<CameraEventListener>) {
                    // no listener work is done for this event
                }
            }
            27 -> {
                val callbacks = this.c as CameraCallbacks
                val markerLayout: MarkerLayout = (callbacks.view as CameraView).y
                val points = arrayOf(this.b_3 as PointF)
                // Centres the marker view stored at key 1 on the tap. For example, point (200,
                // 300) with an 80×60 view gives translation (160, 270). Halving the width and
                // height uses integer division.
                val view = markerLayout.a.get(1) as View?
                if (view != null) {
                    view.clearAnimation()
                    val point = points[0]
                    val x = (point.x - view.width / 2).toInt().toFloat()
                    val y = (point.y - view.height / 2).toInt().toFloat()
                    view.translationX = x
                    view.translationY = y
                }
                val cameraView = callbacks.view as CameraView
                for (listener in cameraView.r as CopyOnWriteArrayList<CameraEventListener>) {
                    // no listener work is done for this event
                }
            }
            28 -> {
                val engine = this.c as LegacyCameraEngine
                // The camera's parameters are written back only when applyWhiteBalance reports a
                // change.
                val parameters: Camera.Parameters = engine.camera.parameters
                if (engine.applyWhiteBalance(parameters, this.b_3 as WhiteBalance)) {
                    engine.camera.parameters = parameters
                }
            }
            else -> {
                val engine = this.c as ModernCameraEngine
                // Reached for any kind above 28, for example a kind set through the general
                // constructor. The request is re-applied only when the builder changed.
                if (engine.applyWhiteBalance(engine.requestBuilder, this.b_3 as WhiteBalance)) {
                    engine.applyRequest()
                }
            }
        }
    }

    override fun toString(): String {
        // For kind 0, the string shows the version-check callback. Every other kind uses the
        // default Object form.
        if (this.a == 0) {
            return MoreObjects.toStringHelper(e_2::class.java.simpleName)
                .addValue(this.c as VersionCheckCallback)
                .toString()
        }
        return super.toString()
    }
}
