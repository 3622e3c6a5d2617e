// Stand-in for the AMap (Gaode) map SDK's MapsInitializer: holds the user's privacy choices,
// which the SDK needs before its map is used.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean privacyContains;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
