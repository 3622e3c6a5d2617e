package health;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.common.util.concurrent.j_2;

/** One call on a bound Health Connect service; the answer is set on the future. */
public interface RemoteCall {
    void onTransact(IInterface item, j_2<Integer> future) throws RemoteException;
}
