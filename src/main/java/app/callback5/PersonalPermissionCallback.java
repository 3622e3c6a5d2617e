/*
 * Continues an avatar change on PersonalActivity after a permission result. When granted, each
 * kind closes the avatar dialog. Kinds 0, 1 and 2 then start ImageCapture with a
 * PersonalAvatarCallback and a UserCallback, and any other kind goes through the image picker and
 * PickImageFileCallback. A refusal changes nothing.
 */
package app.callback5;

import com.dh.imagepick.ImagePickClient;
import com.example.test.ui.mine.activity.PersonalActivity;
import com.example.test.utils.ImageCapture;
import com.example.test.utils.PickImageFileCallback;

import app.account.UserCallback;
import permission.ImagePickCallback;
import app.pick.builder.PreviewBuilder;
import picker.ImagePickBuilder;

import java.util.ArrayList;

public final class PersonalPermissionCallback implements ImagePickCallback {
    /**
     * Maps to helper tags: 0 gives avatar callback 4 with UserCallback 6, 1 gives 0 with 7, 2
     * gives 2 with 9, and any other value gives 1 with 8 through the picker.
     */
    public final int kind;

    public final PersonalActivity activity;

    public PersonalPermissionCallback(PersonalActivity personalActivity, int kind) {
        this.kind = kind;
        this.activity = personalActivity;
    }

    @Override
    public final void onGranted(ArrayList arrayList, boolean granted) {
        switch (this.kind) {
            case 0:
                if (granted) {
                    // The dialog is closed before capture begins, which needs getAvatarDialog to
                    // return a dialog and not null.
                    this.activity.getAvatarDialog().dismiss();
                    ImageCapture.startCapture(this.activity, new PersonalAvatarCallback(this.activity, 4), new UserCallback(6));
                    return;
                }
                return;
            case 1:
                if (granted) {
                    this.activity.getAvatarDialog().dismiss();
                    ImageCapture.startCapture(this.activity, new PersonalAvatarCallback(this.activity, 0), new UserCallback(7));
                    return;
                }
                return;
            case 2:
                if (granted) {
                    this.activity.getAvatarDialog().dismiss();
                    ImageCapture.startCapture(this.activity, new PersonalAvatarCallback(this.activity, 2), new UserCallback(9));
                    return;
                }
                return;
            default:
                if (granted) {
                    this.activity.getAvatarDialog().dismiss();
                    PersonalAvatarCallback personalAvatarCallback = new PersonalAvatarCallback(this.activity, 1);
                    UserCallback userCallback = new UserCallback(8);
                    ImagePickBuilder with = ImagePickClient.with(this.activity);
                    // The picker path queues the preview builder, wraps it with
                    // ImagePickBuilder.of, then executes it with the file callback built from tags
                    // 1 and 8.
                    ImagePickBuilder.of(new PreviewBuilder(with).createAndQueue()).execute(new PickImageFileCallback(userCallback, personalAvatarCallback, 0));
                    return;
                }
                return;
        }
    }
}
