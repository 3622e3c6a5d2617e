/*
 * Runs barcode detection on input frames through a BarcodeEngine and records the outcome of every
 * call. runDetection wraps a caller's callable in a cancellable task and hands it to rateLimiter
 * for scheduling. detect times the engine call and passes success or failure to logDetection, then
 * rethrows any failure without declaring it. logDetection turns each result's format and
 * value-type codes into logging enum values using the BarcodeUtils tables. It sends a per-call
 * event and an aggregated event through the logger, and sends telemetry at most once every 30
 * minutes. isFirstDetection is static, so every detector shares it, and it is cleared after the
 * first successful detect.
 */
package app.adapter2;

import android.content.Context;
import android.os.SystemClock;


import androidx.appcompat.widget.a_2;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.mlkit_vision_barcode.t0_2;
import com.google.android.gms.internal.mlkit_vision_barcode.u0_2;
import com.google.android.gms.internal.mlkit_vision_barcode.vf_2;
import com.google.android.gms.internal.mlkit_vision_barcode.xf_2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzro;
import com.google.mlkit.common.MlKitException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.device.callback.TypedWrapper;
import n5.Preconditions;
import common.CallbackHolder;
import input.InputFrame;
import app.telemetry.TelemetryClient;
import model.AppVersionInfo;
import runner.CallableRunner;
import scanner.BarcodeScannerOptions;
import stats.FrameStats;
import app.tasks2.TaskImpl;
import app.tasks2.Task;
import app.tasks2.TaskExecutors;
import telemetry.ModeSwitchRequest;

/**
 * Barcode detector
 */
public final class BarcodeDetector {
    public final BarcodeScannerOptions options;
    public final BarcodeEngine engine;
    public final xf_2 logger;
    /**
     * runDetection refuses to run unless this count is above zero.
     */
    public final AtomicInteger activeCallCount;
    public final AtomicBoolean isClosed;
    /**
     * Built with argument 3; runDetection hands it every runnable together with the cancellable
     * executor that should run it.
     */
    public final com.google.zxing.qrcode.encoder.d_2 rateLimiter;
    public final FrameStats stats;
    /**
     * Chooses TYPE_THICK or TYPE_THIN in each per-call event, and method key 24302 or 24301 in
     * telemetry.
     */
    public boolean isThickModel;
    public final ModeSwitchRequest telemetry;

    /**
     * Reported as the first-detection flag in logged events; it stays true until some detector
     * finishes logging a successful detect.
     */
    public static boolean isFirstDetection = true;

    /**
     * The context of mlKitContext is read here only to build the telemetry logger; options, engine
     * and logger are stored as given.
     */
    public BarcodeDetector(CallbackHolder mlKitContext, BarcodeScannerOptions options, BarcodeEngine engine, xf_2 logger) {
        this.activeCallCount = new AtomicInteger(0);
        this.isClosed = new AtomicBoolean(false);
        com.google.zxing.qrcode.encoder.d_2 rateLimiter = new com.google.zxing.qrcode.encoder.d_2(3);
        FrameStats stats = new FrameStats();
        Preconditions.checkNotNull(mlKitContext, "MlKitContext can not be null");
        this.options = options;
        this.engine = engine;
        this.logger = logger;
        this.rateLimiter = rateLimiter;
        this.stats = stats;
        Context context = mlKitContext.getContext();
        ModeSwitchRequest telemetryLogger = new ModeSwitchRequest(context);
        this.telemetry = telemetryLogger;
    }

    /**
     * Run detection task.
     *
     * @param callable     Detection task to be executed.
     * @param cancellation cancels the call
     * @return detection result of the execution callable
     */
    public final TaskImpl runDetection(Executor executor, Callable callable, TypedWrapper cancellation) {
        // The caller must already have raised activeCallCount; with a count of zero or less this
        // throws IllegalStateException.
        if (activeCallCount.get() <= 0) {
            throw new IllegalStateException();
        }
        // If the caller's cancellation task is already cancelled, nothing is scheduled and a
        // freshly cancelled task is returned instead.
        if (!((TaskImpl) cancellation.target).isCanceled()) {
            // A second, local cancellation source is made for each call and given, with the
            // caller's, to both the executor wrapper and the runner.
            TypedWrapper localCancellation = new TypedWrapper(7);
            Task task = new Task((TypedWrapper) localCancellation.target);
            CancellableExecutor cancellableExecutor = new CancellableExecutor(
                    executor,
                    cancellation,
                    localCancellation,
                    task);
            CallableRunner runnable = new CallableRunner(this, cancellation, localCancellation, callable, task);
            rateLimiter.j(runnable, cancellableExecutor);
            return task.source;
        }
        TaskImpl canceledTask = new TaskImpl();
        canceledTask.setCanceled();
        return canceledTask;
    }

    /**
     * Detects barcodes in the supplied frame.
     */
    public final List detect(InputFrame frame) {
        // Any Throwable, including the checked MlKitException, leaves through rethrow unchanged,
        // so detect needs no throws clause.
        try {
            // Detections on one detector run one at a time, and the stats update and timing happen
            // under the same lock.
            synchronized (this) {
                FrameStats frameStats = stats;
                // Monotonic start time; logDetection subtracts it from the current elapsedRealtime
                // to get the call's duration.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                frameStats.record(frame);
                ArrayList list;
                zzrb errorCode;
                MlKitException exception;
                try {
                    // Lets the engine's undeclared MlKitException be caught here.
                    if (false) {
                        throw (MlKitException) null;
                    }
                    list = this.engine.detect(frame);
                    errorCode = zzrb.NO_ERROR;
                } catch (MlKitException e) {
                    exception = e;
                    // Error code 14 is logged as MODEL_NOT_DOWNLOADED and every other code as
                    // UNKNOWN_ERROR; the failure is logged with no results and then rethrown.
                    logDetection(exception.getErrorCode() == 14 ? zzrb.MODEL_NOT_DOWNLOADED : zzrb.UNKNOWN_ERROR,
                            elapsedRealtime, frame, null);
                    throw exception;
                }
                try {
                    if (false) {
                        throw (MlKitException) null;
                    }
                    // Success is logged before isFirstDetection is cleared, so the first
                    // successful call reports true.
                    logDetection(errorCode, elapsedRealtime, frame, list);
                    isFirstDetection = false;
                    return list;
                } catch (MlKitException e) {
                    exception = e;
                }
                // If logging a success throws MlKitException, the call is logged again as a
                // failure and that exception propagates instead of the list.
                logDetection(exception.getErrorCode() == 14 ? zzrb.MODEL_NOT_DOWNLOADED : zzrb.UNKNOWN_ERROR,
                        elapsedRealtime, frame, null);
                throw exception;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Log barcode detection event.
     */
    public final void logDetection(
            zzrb errorCode, long startTime, InputFrame frame, List results) {
        // formats and types are filled with one entry per barcode, in result order; with null
        // results both stay empty.
        a_2 formats = new a_2();
        a_2 types = new a_2();
        if (results != null) {
            for (AppVersionInfo barcode : (List<AppVersionInfo>) results) {
                int format = barcode.delegate.getFormat();
                // Format codes above 4096, the largest table key, and 0 are folded to -1, which
                // maps to FORMAT_UNKNOWN; for example 8192 becomes -1. A code inside the range but
                // missing from the table, such as 3, yields null and falls back below.
                if (format > 4096 || format == 0) {
                    format = -1;
                }
                zzrn formatValue =
                        (zzrn) BarcodeUtils.formatsByCode.get(format);
                if (formatValue == null) {
                    formatValue = zzrn.FORMAT_UNKNOWN;
                }
                formats.b(formatValue);
                // Value-type codes are not clamped; any code outside 0 to 12 misses the table and
                // falls back to TYPE_UNKNOWN.
                int rawValueType = barcode.delegate.getType();
                zzro valueType =
                        (zzro) BarcodeUtils.valueTypesByCode.get(rawValueType);
                if (valueType == null) {
                    valueType = zzro.TYPE_UNKNOWN;
                }
                types.b(valueType);
            }
        }
        // Time since detect took its start, e.g. start 1000 and now 1042 give 42 ms.
        long durationMs = SystemClock.elapsedRealtime() - startTime;
        // Per-call event: the DetectionEventSource holds this detector, the duration, the code,
        // the lists and the frame, and builds the event payload in its zza.
        logger.b(new DetectionEventSource(this, durationMs, errorCode, formats, types, frame),
                zzrc.ON_DEVICE_BARCODE_DETECT);
        // Aggregated event: error code, first-detection flag, scanner options, and the format and
        // type lists.
        t0_2 event = new t0_2();
        event.a = errorCode;
        event.b = isFirstDetection;
        event.c = BarcodeUtils.createOptions(options);
        event.d = formats.d();
        event.e = types.d();
        u0_2 aggregatedEvent = new u0_2(event);
        TypedWrapper eventMapper = new TypedWrapper(this, 24);
        xf_2 eventLogger = logger;
        zzrc zzrcVar =
                zzrc.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
        // The aggregated event is submitted to the executor returned by c() rather than logged on
        // this thread.
        com.google.mlkit.common.sdkinternal.a_2.c().execute(new vf_2(eventLogger, zzrcVar, aggregatedEvent, durationMs, eventMapper));
        long millis = System.currentTimeMillis();
        boolean thickModel = isThickModel;
        // Despite its name this is the call's wall-clock start, e.g. millis 10000 and duration 42
        // give 9958; the invocation gets it with millis as its end.
        long aggregatedDurationMs = millis - durationMs;
        ModeSwitchRequest telemetryLogger = telemetry;
        int methodKey = true != thickModel ? 24301 : 24302;
        int errorCodeValue = errorCode.zza();
        // Checking lastLogTime and starting the send happen under the telemetry logger's lock, so
        // concurrent detectors can't both pass the check.
        synchronized (telemetryLogger) {
            AtomicLong lastLogTime = (AtomicLong) telemetryLogger.lastLogTime;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Telemetry is sent at most once every 30 minutes.
            if (lastLogTime.get() == -1L || elapsedRealtime - ((AtomicLong) telemetryLogger.lastLogTime).get() > TimeUnit.MINUTES.toMillis(30L)) {
                TaskImpl task = ((TelemetryClient) telemetryLogger.client)
                        .sendTelemetryData(new TelemetryData(0,
                        Arrays.asList(new MethodInvocation[]{new MethodInvocation(methodKey, errorCodeValue, 0, aggregatedDurationMs, millis,
                        null, null, 0, -1)})));
                // lastLogTime is not changed in this method; the listener on the send task is
                // given this elapsedRealtime.
                androidx.recyclerview.widget.e_2 listener = new androidx.recyclerview.widget.e_2(telemetryLogger, elapsedRealtime);
                task.addListener(TaskExecutors.DIRECT_EXECUTOR, listener);
                return;
            }
        }
    }

    /**
     * The cast to T is unchecked, so thrown leaves as itself whatever its type; the
     * RuntimeException return type only lets callers write throw rethrow(...), and the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
