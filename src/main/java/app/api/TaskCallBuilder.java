package app.api;

import com.google.android.gms.common.Feature;

import remote.ServiceCall;

/**
 * Collects one call on a Play services API: the method key it is logged under, the features the
 * service must offer, whether a failure may be resolved for the user, and the work run with the
 * connected client.
 */
public final class TaskCallBuilder {
    public int methodKey;
    public Feature[] features;
    public boolean autoResolve = true;
    public ServiceCall callback;

    public TaskCall build() {
        return new TaskCall(methodKey, features, autoResolve, callback);
    }

    /** A built call. */
    public static final class TaskCall {
        public final int methodKey;
        public final Feature[] features;
        public final boolean autoResolve;
        public final ServiceCall callback;

        TaskCall(int methodKey, Feature[] features, boolean autoResolve, ServiceCall callback) {
            this.methodKey = methodKey;
            this.features = features;
            this.autoResolve = autoResolve;
            this.callback = callback;
        }
    }
}
