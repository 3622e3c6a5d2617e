// Stand-in for androidx.core:core (ActivityCompat): permission requests through the activity.
package androidx.core.app;

import android.app.Activity;
import androidx.core.content.ContextCompat;

/**
 * Passes straight to the activity, without the library's throw for a null or empty permission.
 */
public class ActivityCompat extends ContextCompat {
    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
