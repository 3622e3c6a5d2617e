/*
 * Drives two screens that pick an image under Robolectric. Each activity is built with
 * buildActivity, the intent it starts for a result is caught through ShadowActivity, and a result
 * carrying a file URI is fed back with receiveResult. photo writes a solid blue PNG of a given
 * size into the cache directory to serve as the picked picture. The avatar test starts AppServer
 * and stores a logged-in user before the profile screen opens. The dial test hands the crop
 * screen's own result back to the dial screen, so cropping and display are checked together.
 */
package com.dh.imagepick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dh.imagepick.crop.ImageCropActivity;
import com.example.test.ui.device.activity.CustomDialActivity;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.XXApplication;
import com.example.test.ui.mine.activity.PersonalActivity;
import com.example.test.utils.UserSettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.dialog.ListSelectDialog;
import server.AppServer;
import imagecrop.CropClickListener;

/**
 * Picking an image: a picture from the album becomes the user's avatar on the profile screen, and
 * a picture picked for a custom dial is cropped to the dial's size and shown on the dial.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickClientTest {

    /**
     * The width is part of the file name, so the 120- and 800-wide pictures go to different files.
     */
    private static File photo(int width, int height) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + width + ".png");
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    @Test
    public void albumPictureBecomesTheAvatar() throws Exception {
        AppServer server = AppServer.start(0); // the profile screen asks the app's server for the user
        ((XXApplication) RuntimeEnvironment.getApplication()).initialize();
        // Saved under "user_info_logged" before the screen is built, so the profile screen finds a
        // logged-in user when it starts.
        User user = new User();
        user.setUserId("42");
        user.setBirthday("946684800");
        UserSettingsStore.getInstance().saveValue(user, "user_info_logged");
        File photo = photo(120, 120);

        PersonalActivity screen = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // Tapping the avatar row opens the choice dialog; item 1 of its list is the album entry.
        screen.findViewById(R.id.avatarLl).performClick();
        ListSelectDialog choices = screen.getAvatarDialog();
        RecyclerView list = choices.findViewById(R.id.selectRv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, list, 1); // the album
        assertFalse(choices.isShowing());

        ShadowActivity shadow = shadowOf(screen);
        // The album choice must start a picker for a result, using ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Runs the work posted while the result was handled before the avatar is read.
        ShadowLooper.idleMainLooper();

        // The avatar field holds the picked file's path.
        assertEquals(photo.getAbsolutePath(), screen.getProfileUser().getAvatar());
        server.stop();
    }

    @Test
    public void dialPictureIsCroppedToTheDialAndShown() throws Exception {
        ((XXApplication) RuntimeEnvironment.getApplication()).initialize();
        File photo = photo(800, 600);
        CustomDialActivity screen = Robolectric.buildActivity(CustomDialActivity.class).setup().get();
        screen.findViewById(R.id.select_pic).performClick();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // An 800 by 600 picture, so its size differs from the dial's and the crop has to resize
        // it.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Handling the pick result makes the dial screen start ImageCropActivity. Its intent
        // builds the cropper, so the cropper gets the same extras.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Fires the crop screen's save action, which sets its result.
        new CropClickListener(cropper, 1).onClick(null);
        // Robolectric does not pass results between activities, so the cropper's result code and
        // intent are handed to the dial screen by hand.
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ShadowLooper.idleMainLooper();

        // The shown file must decode to exactly the dial's width and height.
        Bitmap shown = BitmapFactory.decodeFile(screen.getCustomDialUrl());
        assertEquals(screen.getDialInfo().getWidth(), shown.getWidth());
        assertEquals(screen.getDialInfo().getHeight(), shown.getHeight());
    }
}
