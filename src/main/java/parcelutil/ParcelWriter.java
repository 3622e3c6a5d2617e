package parcelutil;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.List;

/** Writes request values into a binder call, in the order that the receiving side reads them. */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** The interface's binder, or a null binder. */
    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeParcelable(Parcel parcel, ApiFeatureRequest request) {
        lc.a_2.c(parcel, request);
    }

    /** 0 for null; else 1, the config version, then each invocation's key, status and times. */
    public static void writeParcelable(Parcel parcel, TelemetryData data) {
        if (data == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(data.getTelemetryConfigVersion());
        List<MethodInvocation> invocations = data.getMethodInvocations();
        int count = invocations == null ? 0 : invocations.size();
        parcel.writeInt(count);
        for (int i = 0; i < count; i++) {
            MethodInvocation invocation = invocations.get(i);
            parcel.writeInt(invocation.getMethodKey());
            parcel.writeInt(invocation.getResultStatusCode());
            parcel.writeLong(invocation.getStartTimeMillis());
            parcel.writeLong(invocation.getEndTimeMillis());
        }
    }
}
