package wf;

import android.app.Activity;
import android.app.Fragment;

import java.util.List;

import permission.ImagePickCallback;
import permission.PermissionRequest;

/**
 * Headless fragment that a permission round reports its results to. request asks for the given
 * permissions and hands the outcome to callback.
 */
public final class PickerFragment extends Fragment {

    /**
     * Asks for permissions from activity; rationale is the dialog that explains them, shown by
     * the caller's flow.
     */
    public static void request(Activity activity, List<String> permissions, Object rationale,
            ImagePickCallback callback) {
        new PermissionRequest(activity).permission(permissions).request(callback);
    }
}
