// Stand-in for Google Play services' API exception (com.google.android.gms:play-services-basement, an AAR). A sign-in and
// services stack is not rebuilt: this holds the values the app's code passes and reads.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }
}
