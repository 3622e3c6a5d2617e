package permission;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Checks whether runtime permissions are held; the asking is done by {@link PermissionRequest}. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** True when the context holds every permission of the list. */
    public static boolean hasPermissions(Context context, List<String> permissions) {
        for (String p : permissions) {
            if (!PermissionRequest.isGranted(context, p)) return false;
        }
        return true;
    }

    public static boolean hasPermissions(List<String> permissions, Context context) {
        return hasPermissions(context, permissions);
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean have(List<String> permissions, Context context) {
        return hasPermissions(context, permissions);
    }

    public static ArrayList<String> asArrayList(String[] permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }
}
