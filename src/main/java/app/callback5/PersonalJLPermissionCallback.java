/*
 * Continues an avatar change on PersonalJLActivity once a permission request returns. On a grant,
 * every kind first dismisses the avatar dialog. Kinds 0 to 2 then start ImageCapture with a
 * PersonalJLAvatarCallback and UserCallback pair, and any other kind opens the image picker. A
 * denied request leaves the dialog open and does nothing.
 */
package app.callback5;

import com.dh.imagepick.ImagePickClient;
import com.example.test.ui.mine.activity.PersonalJLActivity;
import com.example.test.utils.ImageCapture;
import com.example.test.utils.PickImageFileCallback;

import app.account.UserCallback;
import permission.ImagePickCallback;
import app.pick.builder.PreviewBuilder;
import picker.ImagePickBuilder;

import java.util.ArrayList;

public final class PersonalJLPermissionCallback implements ImagePickCallback {
    /**
     * Maps to helper tags: 0 gives avatar callback 1 with UserCallback 15, 1 gives 4 with 13, 2
     * gives 2 with 16, and any other value gives 0 with 14 through the picker.
     */
    public final int kind;

    public final PersonalJLActivity activity;

    public PersonalJLPermissionCallback(PersonalJLActivity personalJLActivity, int kind) {
        this.kind = kind;
        this.activity = personalJLActivity;
    }

    @Override
    public final void onGranted(ArrayList arrayList, boolean granted) {
        switch (this.kind) {
            case 0:
                if (granted) {
                    // The dialog is dismissed before capture starts. getAvatarDialog must not
                    // return null, or this throws.
                    this.activity.getAvatarDialog().dismiss();
                    ImageCapture.startCapture(this.activity, new PersonalJLAvatarCallback(this.activity, 1), new UserCallback(15));
                    return;
                }
                return;
            case 1:
                if (granted) {
                    this.activity.getAvatarDialog().dismiss();
                    ImageCapture.startCapture(this.activity, new PersonalJLAvatarCallback(this.activity, 4), new UserCallback(13));
                    return;
                }
                return;
            case 2:
                if (granted) {
                    this.activity.getAvatarDialog().dismiss();
                    ImageCapture.startCapture(this.activity, new PersonalJLAvatarCallback(this.activity, 2), new UserCallback(16));
                    return;
                }
                return;
            default:
                if (granted) {
                    this.activity.getAvatarDialog().dismiss();
                    PersonalJLAvatarCallback personalJLAvatarCallback = new PersonalJLAvatarCallback(this.activity, 0);
                    UserCallback userCallback = new UserCallback(14);
                    ImagePickBuilder with = ImagePickClient.with(this.activity);
                    // Unlike the capture branches, the queued preview builder is wrapped by
                    // ImagePickBuilder.of and executed with PickImageFileCallback, which receives
                    // the picked file.
                    ImagePickBuilder.of(new PreviewBuilder(with).createAndQueue()).execute(new PickImageFileCallback(userCallback, personalJLAvatarCallback, 0));
                    return;
                }
                return;
        }
    }
}
