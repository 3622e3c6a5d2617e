package lc;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.List;

/** Writes request values into a parcel, in the order that the receiving side reads them. */
public final class a_2 {
    private a_2() {
    }

    /** The callback binder, or a null binder. */
    public static void d(Parcel parcel, IBinder callback) {
        parcel.writeStrongBinder(callback);
    }

    /** 0 for a null request; else 1, then each feature's name and version, and the other fields. */
    public static void c(Parcel parcel, ApiFeatureRequest request) {
        if (request == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        List<Feature> features = request.getApiFeatures();
        int count = features == null ? 0 : features.size();
        parcel.writeInt(count);
        for (int i = 0; i < count; i++) {
            parcel.writeString(features.get(i).getName());
            parcel.writeLong(features.get(i).getVersion());
        }
        parcel.writeInt(request.getIsUrgent() ? 1 : 0);
        parcel.writeString(request.getFeatureRequestSessionId());
        parcel.writeString(request.getCallingPackage());
    }
}
