package c1;

import android.content.Context;
import android.os.Process;

/**
 * Permission checks for the running app.
 */
public final class h_2 {
    private h_2() {
    }

    /** PackageManager.PERMISSION_GRANTED when this process holds the permission, else PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
