/*
 * Holds keep-alive tag names and a lazily built value, plus stop, which undoes keep-alive for the
 * application using static state in app.keeplive2.KeepLiveManager. When xe_2.a returns true for
 * the application, stop works in order. It cancels any pending future, clears the registered flag,
 * writes a stop marker file, cancels the worker and any stored job, sends a stop broadcast, stops
 * three services and unregisters the lifecycle callback. The marker write, the worker cancel and
 * each service stop have their own try, so a failure there is logged and the later steps still
 * run.
 */
package app.keeplive;

import android.app.job.JobScheduler;
import android.content.Intent;

import app.action.ServiceManager;
import lazy.LazyValue;
import app.sync.ObjectFactory;

import com.dh.keeplive.entity.DefaultConfig;
import com.dh.keeplive.entity.KeepLiveConfig;
import com.dh.keeplive.entity.NotificationConfig;
import com.dh.keeplive.service.KeepLiveJobService;
import com.dh.keeplive.service.LocalService;
import com.dh.keeplive.service.RemoteService;
import com.example.test.XXApplication;
import com.google.android.gms.internal.mlkit_vision_barcode.ue_2;
import com.google.android.gms.internal.mlkit_vision_barcode.xe_2;
import com.google.common.util.concurrent.e_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.collections.l_2;

/**
 * 保活入口。
 */
public final class KeepLiveManager {
    public final DefaultConfig defaultConfig;
    public final NotificationConfig notificationConfig;

    /**
     * Each tag comes from getUniqueName in app.keeplive2.KeepLiveManager, applied to a fixed
     * suffix.
     */
    public static final String workTag =
            app.keeplive2.KeepLiveManager.getUniqueName("work");
    public static final String stopTag =
            app.keeplive2.KeepLiveManager.getUniqueName("stop");
    public static final String backgroundTag =
            app.keeplive2.KeepLiveManager.getUniqueName("background");

    public static final String foregroundTag =
            app.keeplive2.KeepLiveManager.getUniqueName("foreground");

    public static final LazyValue lazyInstance = lazy.a_2.a(new ObjectFactory(15));

    public KeepLiveManager() {
        KeepLiveConfig keepLiveConfig = new KeepLiveConfig();
        notificationConfig = new NotificationConfig();
        defaultConfig = new DefaultConfig();
    }

    // 停止保活：取消调度任务与 Job，停止相关服务并注销生命周期回调。
    public static void stop(XXApplication application) {
        WeakReference contextRef = app.keeplive2.KeepLiveManager.registeredContext;

        if (xe_2.a(application)) {
            // 取消待执行的保活任务
            KeepLiveWorkerState keepLiveWorkerState = (KeepLiveWorkerState) app.keeplive2.KeepLiveManager.taskScheduler.getValue();
            e_2 pendingFuture = keepLiveWorkerState.pendingFuture;
            if (pendingFuture != null) {
                (keepLiveWorkerState.canceller).invoke(pendingFuture);
            }
            // Cleared even when nothing was pending, so no stale future is left for a later
            // cancel.
            keepLiveWorkerState.pendingFuture = null;
            // For example, a delayProvider result of 3000 gives a retryDelayMillis of 4500.
            keepLiveWorkerState.retryDelayMillis = ((Number) (keepLiveWorkerState.delayProvider).invoke()).longValue() + 1500L;

            app.keeplive2.KeepLiveManager.registered = false;

            try {
                kotlin.io.FilesKt.writeText(new File(application.getFilesDir(), "keeplive.stopped"), "stopped", kotlin.text.Charsets.UTF_8);
            } catch (Exception ex) {
                app.keeplive2.KeepLiveManager.log("Unable to persist stop: " + ex);
            }

            try {
                app.keeplive2.KeepLiveManager.cancelWorker(application);
            } catch (Exception ex2) {
                app.keeplive2.KeepLiveManager.log("Unable to cancel worker: " + ex2);
            }

            int jobId = ue_2.b(application);
            // Only a non-negative id from ue_2.b is treated as a scheduled job to cancel.
            if (jobId >= 0) {
                Object systemService = application.getSystemService("jobscheduler");
                JobScheduler jobScheduler2 = null;
                // instanceof is also false for null, so a missing service leaves jobScheduler2
                // null and the cancel is skipped.
                if (systemService instanceof JobScheduler) {
                    jobScheduler2 = (JobScheduler) systemService;
                }

                if (jobScheduler2 != null) {
                    jobScheduler2.cancel(jobId);
                }
                ue_2.d(application, -1);
            }

            Intent intent = new Intent(
                    SqlExecutor.concat("com.xj.keeplive.flag.stop.", application.getPackageName())
            );
            // The broadcast action is built by SqlExecutor.concat from a fixed prefix and the
            // package name, and setPackage limits delivery to receivers in this package.
            intent.setPackage(application.getPackageName());
            application.sendBroadcast(intent);
            for (Class serviceClass : (List<Class>) l_2.e(new Class[]{KeepLiveJobService.class, LocalService.class, RemoteService.class})) {
                try {
                    application.stopService(new Intent(application, serviceClass));
                } catch (Exception ex3) {
                    app.keeplive2.KeepLiveManager.log("Unable to stop " + serviceClass.getSimpleName() + ": " + ex3);
                }
            }

            ServiceManager foregroundTracker = app.keeplive2.KeepLiveManager.lifecycleCallback;
            if (foregroundTracker != null) {
                // The flag is reset before unregistering, and the static reference is cleared
                // afterwards whether or not a callback was registered.
                foregroundTracker.setMRecreated(false);
                application.unregisterActivityLifecycleCallbacks(foregroundTracker);
            }
            app.keeplive2.KeepLiveManager.lifecycleCallback = null;
        }
    }
}
