package th;

import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

import e0.l_2;

/**
 * Told the output a dual-camera stream made for its consumer. Kind 20: the node's renderer is
 * marked changed and redraws with the new output; a consumer that gave no surface is only logged.
 */
public final class h_2 implements FutureCallback<Object> {
    public final androidx.camera.core.impl.e_2 node;
    public final int kind;
    public final l_2 consumer;
    public final boolean flag;

    public h_2(androidx.camera.core.impl.e_2 node, int kind, l_2 consumer, boolean flag) {
        this.node = node;
        this.kind = kind;
        this.consumer = consumer;
        this.flag = flag;
    }

    @Override
    public void onSuccess(Object output) {
        f0.e_2 renderer = (f0.e_2) node.c;
        if (renderer != null) {
            renderer.f = true;
            renderer.a();
        }
    }

    @Override
    public void onFailure(Throwable t) {
        Log.w("DualSurfaceProcessorNode", "Downstream failed to provide Surface.", t);
    }
}
