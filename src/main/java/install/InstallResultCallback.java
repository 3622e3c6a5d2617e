package install;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.tasks2.Task;

/**
 * The binder a module install request is answered on: a status of 0 completes the task with no
 * value, any other status fails it.
 */
public final class InstallResultCallback extends Binder implements IInterface {
    public final Task completion;
    public final int kind;

    public InstallResultCallback(Task completion, int kind) {
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != FIRST_CALL_TRANSACTION) {
            return false;
        }
        int status = data.readInt();
        if (status == 0) {
            completion.setResult(null);
        } else {
            completion.trySetException(new IllegalStateException("Remote call failed with status " + status));
        }
        return true;
    }
}
