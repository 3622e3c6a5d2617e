package androidx.camera.camera2.internal;

import app.bluetooth.ValueHolder;
import app.dispatch2.EglContextHolder;

/**
 * Camera work run on the camera's executor for a holder whose owner holds the camera; kind 0
 * opens the camera.
 */
public final class g implements Runnable {
    public final EglContextHolder holder;
    public final int kind;

    public g(EglContextHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            i_2 camera = (i_2) ((ValueHolder) holder.owner).value;
            camera.I(false);
        }
    }
}
