package healthops;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.common.util.concurrent.j_2;

/**
 * One call to run against the health service.
 */
public interface RemoteOperation {
    void invokeHealthService(IInterface service, j_2<?> future) throws RemoteException;
}
