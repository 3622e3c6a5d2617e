// Stand-in for Google Play services' JSON response base (com.google.android.gms:play-services-base, an AAR). A sign-in and
// services stack is not rebuilt: this holds the values the app's code passes and reads.
package com.google.android.gms.common.server.response;

import java.util.Map;

public abstract class FastJsonResponse {
    /** The response's fields by name; each value describes one field. */
    public abstract Map<String, ?> getFieldMappings();
}
