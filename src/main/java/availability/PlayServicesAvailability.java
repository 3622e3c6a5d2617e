package availability;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** What the device offers of Google Play services. */
public final class PlayServicesAvailability {
    private PlayServicesAvailability() {
    }

    /** The installed Play services version code, or 0 when it is not installed. */
    public static int getApkVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
