package compat;

import android.content.Context;

/** The app's permission check: 0 (PERMISSION_GRANTED) when the context holds the permission. */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
