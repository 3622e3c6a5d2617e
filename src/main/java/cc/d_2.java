package cc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The caller's side of a remote service: b starts a request parcel, f sends it one-way. */
public class d_2 {
    private final IBinder remote;
    private final String descriptor;

    public d_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel b() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public void f(Parcel parcel, int code) throws RemoteException {
        try {
            remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}
