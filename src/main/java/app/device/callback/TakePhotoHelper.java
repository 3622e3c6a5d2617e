/*
 * Holds only the TakePhotoActivity passed to its constructor, in a public final field.
 */
package app.device.callback;

import com.example.test.ui.device.activity.TakePhotoActivity;

public final class TakePhotoHelper {
    public final TakePhotoActivity activity;

    public TakePhotoHelper(TakePhotoActivity takePhotoActivity) {
        this.activity = takePhotoActivity;
    }
}
