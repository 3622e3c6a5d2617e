package com.example.test.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.dh.keeplive.service.KeepLiveJobService;
import com.dh.keeplive.service.LocalService;
import com.dh.keeplive.service.RemoteService;
import com.dh.keeplive.workmanager.KeepLiveWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.keeplive2.KeepLiveManager;
import app.sync.RingSyncTest;
import ring.StandInRing;

/** Keep-alive: its worker starts the job service again while the ring is kept, everything stops once the ring is let go, and the local service binds the remote one again when its process dies. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @After
    public void tearDown() {
        RingSyncTest.disconnect();
    }

    @Test
    public void workerRestartsJobServiceUntilRingIsLetGo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((com.example.test.XXApplication) app).initialize();
        // a stop in an earlier test (whose clock ran further) holds off no start: the clock starts again
        KeepLiveManager.taskScheduler.getValue().retryDelayMillis = 0;
        RingSyncTest.connect(new StandInRing());
        Intent jobStart = nextStart(KeepLiveJobService.class);
        assertNotNull(jobStart);
        Robolectric.buildService(KeepLiveJobService.class, jobStart).create().startCommand(0, 1);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(scheduler.getPendingJob(KeepLiveJobService.JOB_ID));

        // the services are not running (the system ended them): the worker starts the job service again
        KeepLiveWorker worker = worker(app);
        worker.doWork();
        assertNotNull(nextStart(KeepLiveJobService.class));

        // the ring is let go with no reconnect: keep-alive stops, its job is cancelled and stays stopped
        RingSyncTest.disconnect();
        assertTrue(new File(app.getFilesDir(), "keeplive.stopped").exists());
        assertTrue(stopped(KeepLiveJobService.class));
        assertNull(scheduler.getPendingJob(KeepLiveJobService.JOB_ID));
        while (shadowOf(app).getNextStartedService() != null) {
            // starts made before the stop
        }
        worker.doWork();
        worker(app).doWork();
        assertNull(nextStart(KeepLiveJobService.class));
    }

    @Test
    public void workerLetsGoOfItsStopReceiverWhenItsRunEnds() {
        Application app = RuntimeEnvironment.getApplication();
        int before = shadowOf(app).getRegisteredReceivers().size();
        worker(app).doWork();
        worker(app).doWork();
        assertEquals(before, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void localServiceBindsRemoteServiceAgainWhenItDies() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, LocalService.class)
                .putExtra("keepLiveConfig", com.google.android.gms.internal.mlkit_vision_barcode.ue_2.a(app));
        Robolectric.buildService(LocalService.class, start).create().startCommand(0, 1);
        assertNotNull(nextStart(RemoteService.class));
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        assertFalse(bound.isEmpty());

        // the remote process goes away
        bound.get(bound.size() - 1).onServiceDisconnected(new ComponentName(app, RemoteService.class));
        assertNotNull(nextStart(RemoteService.class));
    }

    private static KeepLiveWorker worker(Context context) {
        return new KeepLiveWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptySet(), 0, Runnable::run));
    }

    private static boolean stopped(Class<?> service) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static Intent nextStart(Class<?> service) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
