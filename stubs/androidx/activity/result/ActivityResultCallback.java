// Stand-in for androidx.activity:activity (ActivityResultCallback).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
