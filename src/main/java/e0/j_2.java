package e0;

import android.view.Surface;

import androidx.camera.core.impl.g0_2;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import v.i_2;

/**
 * Turns the consumer's surface, once there, into the output of a dual-camera stream: the surface,
 * its format and where the primary and secondary frames come from. The output is kept on the
 * consumer edge.
 */
public final class j_2 implements AsyncFunction<Surface, j_2> {
    public final l_2 consumer;
    public final g0_2 source;
    public final int format;
    public final i_2 primary;
    public final i_2 secondary;
    public Surface surface;

    public j_2(l_2 consumer, g0_2 source, int format, i_2 primary, i_2 secondary) {
        this.consumer = consumer;
        this.source = source;
        this.format = format;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public ListenableFuture<j_2> apply(Surface surface) {
        this.surface = surface;
        consumer.output = this;
        return Futures.immediateFuture(this);
    }
}
