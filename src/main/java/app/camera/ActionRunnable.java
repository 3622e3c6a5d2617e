/*
 * Packs one of six deferred actions into a Runnable: the type given at construction picks a branch
 * in run, and that branch casts target and payload to the types it needs, so a mismatched pair
 * fails with ClassCastException only when run. The branches handle a camera engine error, a
 * connection result, layout params, a lazily filled collection, a mapped value, and starting work
 * into a future.
 */
package app.camera;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.impl.e_2;
import androidx.lifecycle.z_2;

import app.adapter3.LazyCollection;
import camera.CameraLogger;
import app.camera.zoom.ZoomStateMachine;
import mapping.Mapper;
import api.ApiClientListener;
import api.ApiKey;
import api.ConnectionManager;
import app.googleauth.AccountAccessor;
import app.inject.ValueProvider;
import app.work.WorkRunner;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.android.gms.common.ConnectionResult;
import com.otaliastudios.cameraview.CameraException;

import java.util.Set;

/**
 * Runs one of several deferred actions, selected by {@link #type}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * 0 to 4 pick fixed branches in run, and every other value starts work into a future.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public ActionRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    // Takes the payload first and the target last.
    public ActionRunnable(Object payload, int type, Object target, boolean z) {
        // The boolean argument is never stored and does not affect run.
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CameraEngine cameraEngine = (CameraEngine) this.target;
                // The payload must be a Throwable. A CameraException always goes to the callback
                // and the method returns; only an unrecoverable one is preceded by destroy with
                // false.
                if (((Throwable) this.payload) instanceof CameraException) {
                    CameraException cameraException = (CameraException) this.payload;
                    if (cameraException.isUnrecoverable()) {
                        CameraEngine.LOGGER.log(3, "EXCEPTION:", "Got CameraException. Since it is unrecoverable, executing destroy(false).");
                        cameraEngine.destroy(0, false);
                    }
                    CameraEngine.LOGGER.log(3, "EXCEPTION:", "Got CameraException. Dispatching to callback.");
                    cameraEngine.callback.dispatchError(cameraException);
                    return;
                }
                // Any other throwable destroys with true and is then rethrown: a RuntimeException
                // as itself, anything else wrapped in a new RuntimeException.
                CameraLogger logger = CameraEngine.LOGGER;
                logger.log(3, "EXCEPTION:", "Unexpected error! Executing destroy(true).");
                cameraEngine.destroy(0, true);
                logger.log(3, "EXCEPTION:", "Unexpected error! Throwing.");
                if (this.payload instanceof RuntimeException) {
                    throw ((RuntimeException) this.payload);
                }
                throw new RuntimeException((Throwable) this.payload);
            case 1:
                Object obj = this.target;
                ZoomStateMachine zoomState = (ZoomStateMachine) obj;
                // The listener is looked up by the key held in queue; when none is registered the
                // result is dropped.
                ApiClientListener listener = (ApiClientListener) ((ConnectionManager) zoomState.current).clients.get((ApiKey) zoomState.queue);
                if (listener != null) {
                    ConnectionResult result = (ConnectionResult) this.payload;
                    if (!result.isSuccess()) {
                        listener.handleConnectionFailed(result, (Exception) null);
                        return;
                    }
                    zoomState.busy = true;
                    com.google.android.gms.common.api.c_2 client = (com.google.android.gms.common.api.c_2) zoomState.owner;
                    if (client.q()) {
                        if (zoomState.busy) {
                            AccountAccessor account = (AccountAccessor) zoomState.mutableZoomState;
                            if (account != null) {
                                client.g(account, (Set) zoomState.zoomState);
                            }
                        }
                        return;
                    }
                    // On SecurityException the failure is logged, passed to h, and the listener
                    // gets a new ConnectionResult built from 10.
                    try {
                        client.g(null, client.f());
                    } catch (SecurityException e) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                        client.h("Failed to get service from broker.");
                        listener.handleConnectionFailed(new ConnectionResult(10), (Exception) null);
                    }
                }
                return;
            case 2:
                ((View) this.payload).setLayoutParams((ViewGroup.LayoutParams) this.target);
                return;
            case 3:
                LazyCollection collection = (LazyCollection) this.payload;
                ValueProvider provider = (ValueProvider) this.target;
                // Locking the collection makes the null check and the add one step, so a provider
                // cannot land in pending after values is filled; while values is null the provider
                // is queued unevaluated, otherwise get is called at once.
                synchronized (collection) {
                    if (collection.values == null) {
                        collection.pending.add(provider);
                    } else {
                        collection.values.add(provider.get());
                    }
                }
                return;
            case 4:
                // The mapped payload is stored and passed to i only when it differs from the
                // stored value: stored "a" and mapped "a" does nothing, mapped "b" stores and
                // passes "b"; a null result over a null value is ignored.
                synchronized (((e_2) this.target).e) {
                    Object apply = ((Mapper) ((e_2) this.target).f).apply(this.payload);
                    Object current = ((e_2) this.target).c;
                    if (current == null && apply != null) {
                        ((e_2) this.target).c = apply;
                        ((z_2) ((e_2) this.target).b_3).i(apply);
                    } else if (current != null && !current.equals(apply)) {
                        ((e_2) this.target).c = apply;
                        ((z_2) ((e_2) this.target).b_3).i(apply);
                    }
                }
                return;
            default:
                ((SettableFuture) this.payload).setFuture(((WorkRunner) this.target).worker.startWork());
                return;
        }
    }
}
