// Stand-in for Google Play services' telemetry batch (com.google.android.gms:play-services-base, an AAR). A sign-in and
// services stack is not rebuilt: this holds the values the app's code passes and reads.
package com.google.android.gms.common.internal;

import java.util.List;

public class TelemetryData {
    private final int telemetryConfigVersion;
    private List<MethodInvocation> methodInvocations;

    public TelemetryData(int telemetryConfigVersion, List<MethodInvocation> methodInvocations) {
        this.telemetryConfigVersion = telemetryConfigVersion;
        this.methodInvocations = methodInvocations;
    }

    public int getTelemetryConfigVersion() {
        return telemetryConfigVersion;
    }

    public List<MethodInvocation> getMethodInvocations() {
        return methodInvocations;
    }
}
