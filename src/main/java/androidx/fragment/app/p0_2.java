/*
 * Builds and reads the intents of four activity-result contracts, chosen by the kind given to the
 * constructor. createIntent turns the input into the launch intent, getSynchronousResult can
 * answer without launching, and parseResult turns the returned code and intent into the result.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * The app's activity-result contracts, chosen by kind: 1 picks content of a MIME type (input the
 * type, result the Uri or null), 4 asks for one permission (input the permission, result
 * Boolean), 5 starts an activity (input the Intent, result the ActivityResult), 6 takes a picture
 * into a Uri (input the Uri, result Boolean).
 */
public final class p0_2 extends ActivityResultContract<Object, Object> {
    private static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    private static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    private static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    private final int kind;

    public p0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 1:
                return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType((String) input);
            case 4:
                // The permission contract sends an array, so the one permission is wrapped in an
                // array of length one.
                return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, new String[]{(String) input});
            case 6:
                return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, (Uri) input);
            case 5:
                return (Intent) input;
            default:
                // Any kind other than 1, 4, 5 or 6 fails here, while parseResult falls through to
                // ActivityResult for such kinds.
                throw new IllegalArgumentException("unknown contract kind " + kind);
        }
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        // Only kind 4 can be answered at once, and only when the permission is already granted; a
        // null return means the activity is launched.
        if (kind == 4 && context.checkSelfPermission((String) input) == PackageManager.PERMISSION_GRANTED) {
            return new SynchronousResult<>(Boolean.TRUE);
        }
        return null;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        switch (kind) {
            case 1:
                // The result is null when the user cancels or when no intent comes back.
                return intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            case 4: {
                int[] results = intent == null ? null : intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
                // A missing or empty results array, such as after a cancelled dialog, yields false
                // rather than an error.
                return results != null && results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED;
            }
            case 6:
                // The picture itself is written to the Uri given as input, so only the result code
                // decides the Boolean.
                return resultCode == Activity.RESULT_OK;
            default:
                return new ActivityResult(resultCode, intent);
        }
    }
}
