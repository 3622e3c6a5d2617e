package app.bluetooth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.mlkit_vision_barcode.be_2;

import java.util.ArrayList;

/** The SPP manager's listeners; every event reaches them on the main thread. */
public final class SppCallbackManager {
    public final ArrayList<Object> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Hands each listener to event, at once on the main thread, else posted to it. */
    public void dispatch(be_2 event) {
        Runnable runner = () -> {
            // A copy is walked, so a listener may register or unregister while it is called.
            for (Object listener : new ArrayList<>(listeners)) {
                if (listener != null) {
                    event.a(listener);
                }
            }
        };
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runner.run();
        } else {
            mainHandler.post(runner);
        }
    }

    public void notifyDataReceived(be_2 event) {
        dispatch(event);
    }
}
