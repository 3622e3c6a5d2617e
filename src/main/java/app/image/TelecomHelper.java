package app.image;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telecom.TelecomManager;

/** Ends the ongoing phone call through the telecom service (Android 9 and later). */
public final class TelecomHelper {
    private TelecomHelper() {
    }

    /** The caller has checked ANSWER_PHONE_CALLS. */
    @SuppressLint("MissingPermission")
    public static boolean endCall(TelecomManager telecomManager) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && telecomManager.endCall();
    }
}
