// Stand-in for Google Play services' module install request (com.google.android.gms:play-services-base, an AAR). A sign-in and
// services stack is not rebuilt: this holds the values the app's code passes and reads.
package com.google.android.gms.common.moduleinstall.internal;

import com.google.android.gms.common.Feature;

import java.util.List;

public class ApiFeatureRequest {
    private final List<Feature> apiFeatures;
    private final boolean isUrgent;
    private final String featureRequestSessionId;
    private final String callingPackage;

    public ApiFeatureRequest(List<Feature> apiFeatures, boolean isUrgent, String featureRequestSessionId, String callingPackage) {
        this.apiFeatures = apiFeatures;
        this.isUrgent = isUrgent;
        this.featureRequestSessionId = featureRequestSessionId;
        this.callingPackage = callingPackage;
    }

    public List<Feature> getApiFeatures() {
        return apiFeatures;
    }

    public boolean getIsUrgent() {
        return isUrgent;
    }

    public String getFeatureRequestSessionId() {
        return featureRequestSessionId;
    }

    public String getCallingPackage() {
        return callingPackage;
    }
}
