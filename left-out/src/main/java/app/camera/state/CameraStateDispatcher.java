/*
 * Handles camera device state changes in one of three ways chosen by mode. Mode 0 treats target as
 * a CameraPreview: it releases its cameraLock and closes the device. Mode 1 treats target as a
 * list of StateCallbacks and forwards each event to every one. The remaining modes treat target as
 * an h0_2: they snapshot its session sets for executor tasks, then clear and release them. The
 * handlers cast target according to mode without checking its type, so the constructor arguments
 * must agree.
 */
package app.camera.state;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.g0_2;

import com.example.test.ui.view.CameraPreview;

import app.ble.ring.ExecutorTask;
import app.sync.DispatchTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import app.core.h0_2;
import app.core.o0_2;
import app.core.v_2;

public final class CameraStateDispatcher extends CameraDevice.StateCallback {
    /**
     * Selects the branch in each callback. The list constructor sets 1; any other value comes from
     * the caller together with a matching target.
     */
    public final int mode;
    public final Object target;

    /**
     * The caller must pass a target whose type fits mode, for example a CameraPreview with 0 or an
     * h0_2 with 2.
     */
    public CameraStateDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private final void notifyDevice(CameraDevice cameraDevice) {
    }

    /**
     * Copies the sessions from l() and empties e, c and d while holding the b lock. It then works
     * on the copy outside that lock, so each session's lock a is taken only after b has been
     * released.
     */
    public void releaseSessions() {
        ArrayList copy;
        synchronized (((h0_2) this.target).b) {
            copy = ((h0_2) this.target).l();
            ((LinkedHashSet) ((h0_2) this.target).e).clear();
            ((LinkedHashSet) ((h0_2) this.target).c).clear();
            ((LinkedHashSet) ((h0_2) this.target).d).clear();
        }
        for (Object item : copy) {
            o0_2 captureSession = (o0_2) item;
            synchronized (captureSession.a) {
                List<g0_2> list = captureSession.k;
                // Each entry in k gets b() once. Setting k to null afterwards means a repeated
                // release finds null and skips them.
                if (list != null) {
                    for (g0_2 entry : list) {
                        entry.b();
                    }
                    captureSession.k = null;
                }
            }
            // Runs after leaving the a lock, for every copied session, even when k was already
            // null.
            captureSession.u.h();
        }
    }

    /**
     * Snapshots e and c under b into one LinkedHashSet, so a session held in both appears once.
     * The copy, not the live sets, goes to a DispatchTask on executor a.
     */
    public void flushPendingCallbacks() {
        LinkedHashSet sessions = new LinkedHashSet();
        synchronized (((h0_2) this.target).b) {
            sessions.addAll((LinkedHashSet) ((h0_2) this.target).e);
            sessions.addAll((LinkedHashSet) ((h0_2) this.target).c);
        }
        ((androidx.camera.core.impl.utils.executor.b) ((h0_2) this.target).a).execute(new DispatchTask(sessions, 27));
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onDisconnected(CameraDevice cameraDevice) {
        // Mode 0 takes the CameraPreview branch at the end, 1 fans out, and any other value uses
        // the h0_2 path.
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                Iterator it = ((ArrayList) this.target).iterator();
                while (it.hasNext()) {
                    ((CameraDevice.StateCallback) it.next()).onDisconnected(cameraDevice);
                }
                return;
            }
            // The snapshot for the task must be taken before releaseSessions clears e and c, or
            // the task would receive an empty set.
            flushPendingCallbacks();
            releaseSessions();
            return;
        }
        ((CameraPreview) this.target).cameraLock.release();
        cameraDevice.close();
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onError(CameraDevice cameraDevice, final int error) {
        int i2 = this.mode;
        if (i2 != 0) {
            if (i2 != 1) {
                flushPendingCallbacks();
                // A second snapshot is taken after the flush task is queued but still before
                // releaseSessions clears the sets. It carries the error code to an ExecutorTask.
                LinkedHashSet sessions = new LinkedHashSet();
                synchronized (((h0_2) this.target).b) {
                    sessions.addAll((LinkedHashSet) ((h0_2) this.target).e);
                    sessions.addAll((LinkedHashSet) ((h0_2) this.target).c);
                }
                ((androidx.camera.core.impl.utils.executor.b) ((h0_2) this.target).a).execute(new ExecutorTask(error, 9, sessions));
                releaseSessions();
                return;
            }
            Iterator it = ((ArrayList) this.target).iterator();
            while (it.hasNext()) {
                ((CameraDevice.StateCallback) it.next()).onError(cameraDevice, error);
            }
            return;
        }
        ((CameraPreview) this.target).cameraLock.release();
        cameraDevice.close();
    }

    /**
     * Copies the given callbacks into a new list and leaves out any v_2 instance, so later changes
     * to the caller's list do not reach this dispatcher.
     */
    public CameraStateDispatcher(ArrayList callbacks) {
        this.mode = 1;
        this.target = new ArrayList();
        Iterator it = callbacks.iterator();
        while (it.hasNext()) {
            CameraDevice.StateCallback stateCallback = (CameraDevice.StateCallback) it.next();
            if (!(stateCallback instanceof v_2)) {
                ((ArrayList) this.target).add(stateCallback);
            }
        }
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public void onClosed(CameraDevice cameraDevice) {
        int i = this.mode;
        if (i == 1) {
            Iterator it = ((ArrayList) this.target).iterator();
            while (it.hasNext()) {
                ((CameraDevice.StateCallback) it.next()).onClosed(cameraDevice);
            }
            return;
        }
        // Only mode 2 reaches the h0_2 path here. Mode 0 and any value other than 1 or 2 fall
        // through to the base class.
        if (i == 2) {
            flushPendingCallbacks();
            releaseSessions();
            return;
        }
        super.onClosed(cameraDevice);
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onOpened(CameraDevice cameraDevice) {
        int i = this.mode;
        if (i != 0) {
            // Modes other than 0 and 1 ignore onOpened.
            if (i != 1) {
                return;
            }
            Iterator it = ((ArrayList) this.target).iterator();
            while (it.hasNext()) {
                ((CameraDevice.StateCallback) it.next()).onOpened(cameraDevice);
            }
            return;
        }
        ((CameraPreview) this.target).cameraLock.release();
        ((CameraPreview) this.target).getSurfaceTexture();
        // always ends with a NullPointerException
        throw null;
    }
}
