package permission;

import java.util.ArrayList;

/**
 * Answer of a {@link PermissionRequest}: the permissions granted, and whether that is all that was
 * asked; or the ones refused, and whether the user asked never to be asked again.
 */
public interface ImagePickCallback {
    void onGranted(ArrayList<String> permissions, boolean allGranted);

    default void onDenied(ArrayList<String> permissions, boolean never) {
    }
}
