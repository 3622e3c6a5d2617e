package permission;

import java.util.ArrayList;

/** Told the outcome of a permission request: the permissions asked, and whether all were granted. */
public interface PermissionResultListener {
    void onPermissionResult(ArrayList<?> perms, boolean granted);
}
