/*
 * Declares the Binder interface that delivers a result code and an optional Bundle. X0 is its
 * descriptor, built by turning each '$' into '.'.
 */
package ipc.result;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    String X0 = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void x(int resultCode, Bundle resultData) throws RemoteException;
}
