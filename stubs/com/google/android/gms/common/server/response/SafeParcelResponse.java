// Stand-in for Google Play services' parcel-backed JSON response (com.google.android.gms:play-services-base, an AAR). A sign-in and
// services stack is not rebuilt: this holds the values the app's code passes and reads.
package com.google.android.gms.common.server.response;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public class SafeParcelResponse extends FastJsonResponse {
    private final int versionCode;
    private final Parcel parcel;
    private final Map<String, ?> fields;

    public SafeParcelResponse(int versionCode, Parcel parcel, Map<String, ?> fields) {
        this.versionCode = versionCode;
        this.parcel = parcel;
        this.fields = fields == null ? new HashMap<>() : fields;
    }

    @Override
    public Map<String, ?> getFieldMappings() {
        return fields;
    }

    public Parcel getParcel() {
        return parcel;
    }
}
