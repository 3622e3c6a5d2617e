// Stand-in for Google Play services' connection result (com.google.android.gms:play-services-basement, an AAR). A sign-in and
// services stack is not rebuilt: this holds the values the app's code passes and reads.
package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * This stub's toString prints the error code as a number, whereas Play services prints its
 * constant name, such as SUCCESS.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int NETWORK_ERROR = 7;
    public static final int INTERNAL_ERROR = 8;
    public static final int DEVELOPER_ERROR = 10;
    public static final int CANCELED = 13;
    public static final int API_UNAVAILABLE = 16;

    private final int versionCode;
    private final int errorCode;
    private final PendingIntent resolution;
    private final String errorMessage;

    public ConnectionResult(int errorCode) {
        this(1, errorCode, null, null);
    }

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this(1, errorCode, resolution, null);
    }

    public ConnectionResult(int versionCode, int errorCode, PendingIntent resolution, String errorMessage) {
        this.versionCode = versionCode;
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    public boolean hasResolution() {
        return errorCode != 0 && resolution != null;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCode + ", resolution=" + resolution + ", message=" + errorMessage + "}";
    }
}
