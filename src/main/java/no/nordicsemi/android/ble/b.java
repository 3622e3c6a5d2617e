package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.util.ArrayDeque;

/**
 * Runs a BLE manager's requests in order on its handler. b is the device, x the request running,
 * B a request waiting for a reply, w a pending connect; o is set while a request is in flight,
 * h while the link should reconnect, n while listeners are to be skipped; u is the MTU.
 */
public class b {
    public final c_2 d;
    public final Handler handler;
    private final ArrayDeque<t> queue = new ArrayDeque<>();
    public BluetoothDevice b;
    public boolean h;
    public boolean n;
    public boolean o;
    public int u = 23;
    public t x;
    public w_2 B;
    public w_2 w;

    public b(c_2 manager, Handler handler) {
        this.d = manager;
        this.handler = handler;
    }

    /** Posts work to the manager's handler. */
    public void t(Runnable runnable) {
        handler.post(runnable);
    }

    void enqueue(t request) {
        synchronized (queue) {
            queue.add(request);
        }
        t(() -> r(false));
    }

    /** Fails every queued request with status and empties the queue. */
    public void c(int status) {
        t[] pending;
        synchronized (queue) {
            pending = queue.toArray(new t[0]);
            queue.clear();
        }
        for (t request : pending) {
            if (request instanceof w_2) {
                ((w_2) request).b(b, status);
            }
        }
    }

    /** Forgets the connection: no device, nothing in flight. */
    public void i() {
        b = null;
        o = false;
    }

    /** Runs the next request, unless one is still in flight and force is not set. */
    public void r(boolean force) {
        if (o && !force) {
            return;
        }
        t request;
        synchronized (queue) {
            request = queue.poll();
        }
        x = request;
        if (request == null) {
            o = false;
            return;
        }
        o = true;
        if (request instanceof n_2) {
            run((n_2) request, ((n_2) request).s);
        } else {
            request.m = true;
            r(true);
        }
    }

    private void run(n_2 request, int retriesLeft) {
        BluetoothDevice device = request.device != null ? request.device : b;
        try {
            if (request.f != null) {
                request.f.run();
            }
            request.m = true;
            r(true);
        } catch (RuntimeException e) {
            d.c(6, "Request failed: " + e);
            if (retriesLeft > 0) {
                handler.postDelayed(() -> run(request, retriesLeft - 1), request.t);
            } else {
                request.b(device, -1);
                r(true);
            }
        }
    }
}
