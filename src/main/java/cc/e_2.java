package cc;

import android.os.Binder;
import android.os.Parcel;

/**
 * The binder a remote service answers on: a status of 0 completes source with no value, any
 * other status fails it.
 */
public class e_2 extends Binder {
    private final qc.g source;
    private final int kind;

    public e_2(qc.g source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != FIRST_CALL_TRANSACTION) return false;
        int status = data.readInt();
        if (status == 0) {
            source.a.j(null);
        } else {
            source.b(new IllegalStateException("Remote call failed with status " + status));
        }
        return true;
    }
}
