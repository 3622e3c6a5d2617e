// Stand-in for Google Play services' diagnostics entry (com.google.android.gms:play-services-base, an AAR). A sign-in and
// services stack is not rebuilt: this holds the values the app's code passes and reads.
package com.google.android.gms.common.server;

public class FavaDiagnosticsEntity {
    public final int versionCode;
    public final String namespace;
    public final int typeNum;

    public FavaDiagnosticsEntity(int versionCode, String namespace, int typeNum) {
        this.versionCode = versionCode;
        this.namespace = namespace;
        this.typeNum = typeNum;
    }
}
