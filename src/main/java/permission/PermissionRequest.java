/*
 * Every adding method ends in permission(String), so all of them share one set of rules, and
 * start, setListener and setCallback all call request. request asks only for the permissions not
 * yet held. The fragment it creates still remembers the whole list, so its answer also reports the
 * already held ones as granted. Each request gets its own ResultFragment, tagged and coded from a
 * counter, which answers once and then leaves.
 */
package permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. The permissions are collected with the adding methods, then
 * {@link #request} checks them: when all are held the callback hears so at once; otherwise the
 * missing ones are asked for through a headless fragment on the activity, and the callback gets the
 * granted and the refused ones when the answer comes.
 */
public class PermissionRequest {
    private static final String TAG = "permission.PermissionRequest";
    /**
     * Only the low byte is used, so the first request code is 0x5100 & 0xff = 0, the next is 1,
     * and codes repeat after 256 requests.
     */
    private static int nextCode = 0x5100;

    private final Context context;
    private final ArrayList<String> permissions = new ArrayList<>();

    public PermissionRequest(Context context) {
        this.context = context;
    }

    public PermissionRequest(androidx.fragment.app.Fragment fragment) {
        this(fragment.requireActivity());
    }

    public PermissionRequest permission(String permission) {
        // A null or an already listed permission is skipped, so the list keeps the order in which
        // each permission was first added.
        if (permission != null && !permissions.contains(permission)) permissions.add(permission);
        return this;
    }

    public PermissionRequest permission(List<String> list) {
        if (list != null) for (String p : list) permission(p);
        return this;
    }

    public PermissionRequest permission(String[] list) {
        if (list != null) for (String p : list) permission(p);
        return this;
    }

    /**
     * The aliases from here down to addAll all pass on to a permission overload, so the same null
     * and repeat rules hold.
     */
    public PermissionRequest permissions(List<String> list) {
        return permission(list);
    }

    public PermissionRequest permissions(String[] list) {
        return permission(list);
    }

    public PermissionRequest addPermission(String permission) {
        return permission(permission);
    }

    public PermissionRequest addPermissions(List<String> list) {
        return permission(list);
    }

    public PermissionRequest setPermissions(String permission) {
        return permission(permission);
    }

    public PermissionRequest setPermissions(String... list) {
        return permission(list);
    }

    public PermissionRequest setPermissions(List<String> list) {
        return permission(list);
    }

    public PermissionRequest add(String... list) {
        return permission(list);
    }

    public PermissionRequest addAll(List<String> list) {
        return permission(list);
    }

    public void start(ImagePickCallback callback) {
        request(callback);
    }

    /** True when the context holds every permission of every group. */
    public static boolean hasPermissions(Context context, String[]... groups) {
        for (String[] group : groups) {
            for (String p : group) {
                if (!isGranted(context, p)) return false;
            }
        }
        return true;
    }

    static boolean isGranted(Context context, String permission) {
        // Before Android 6 permissions are granted at install, so each counts as held; request
        // then finds nothing missing and never reaches the fragment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks now, with the callback that hears the answer. */
    public void setListener(ImagePickCallback callback) {
        request(callback);
    }

    /** The same request under the name the sport type screen calls. */
    public void setCallback(ImagePickCallback callback) {
        request(callback);
    }

    public void request(ImagePickCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) missing.add(p);
        }
        if (missing.isEmpty()) {
            // A copy of the whole list goes out with allGranted true; a null callback hears
            // nothing.
            if (callback != null) callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            // Without an activity nobody can be asked: the missing permissions stay refused.
            deliver(callback, permissions, missing, false);
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.asked = new ArrayList<>(permissions);
        fragment.callback = callback;
        fragment.code = nextCode++ & 0xff;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, TAG + fragment.code).commitAllowingStateLoss();
        // Runs the add now, so the fragment is attached to the activity before requestPermissions
        // is called on it.
        manager.executePendingTransactions();
        // Only the missing permissions are asked, under this fragment's code, which the answer is
        // later matched against.
        fragment.requestPermissions(missing.toArray(new String[0]), fragment.code);
    }

    static void deliver(ImagePickCallback callback, List<String> asked, List<String> refused, boolean never) {
        if (callback == null) return;
        // Granted is asked minus refused: asked [CAMERA, STORAGE] and refused [STORAGE] give
        // onGranted([CAMERA], false), then onDenied([STORAGE], never). When nothing is granted,
        // only onDenied runs.
        ArrayList<String> granted = new ArrayList<>(asked);
        granted.removeAll(refused);
        if (!granted.isEmpty()) callback.onGranted(granted, false);
        callback.onDenied(new ArrayList<>(refused), never);
    }

    static Activity findActivity(Context context) {
        // Unwraps the chain of base contexts until an Activity turns up; a context that is no
        // ContextWrapper, or a chain without an activity, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Receives the system's answer for one request, hands it on and removes itself. */
    public static class ResultFragment extends Fragment {
        ArrayList<String> asked = new ArrayList<>();
        ImagePickCallback callback;
        int code;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            // An answer under another code belongs to another fragment and is ignored.
            if (requestCode != code) return;
            ArrayList<String> refused = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < names.length && i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(names[i]);
                    // One refused permission whose rationale the system would no longer show is
                    // enough to set never for the whole answer.
                    if (getActivity() != null && !getActivity().shouldShowRequestPermissionRationale(names[i])) never = true;
                }
            }
            if (refused.isEmpty()) {
                if (callback != null) callback.onGranted(new ArrayList<>(asked), true);
            } else {
                deliver(callback, asked, refused, never);
            }
            // The fragment serves one request only and removes itself afterwards; when it is no
            // longer in a manager, the removal is skipped.
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
