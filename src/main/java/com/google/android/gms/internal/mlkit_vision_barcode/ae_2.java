package com.google.android.gms.internal.mlkit_vision_barcode;

import app.keeplive.KeepLiveManager;

/** The app's keep-alive entry under its short name: a() is the one KeepLiveManager. */
public final class ae_2 {
    private ae_2() {
    }

    public static KeepLiveManager a() {
        return (KeepLiveManager) KeepLiveManager.lazyInstance.getValue();
    }
}
