package healthservice;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The client side of the Health Connect data service: calls go through {@link #remote}, the
 * service's binder, as transactions.
 */
public final class HealthDataServiceProxy implements IInterface {
    public final IBinder remote;

    public HealthDataServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
