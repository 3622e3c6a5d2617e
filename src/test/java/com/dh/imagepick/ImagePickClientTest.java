package com.dh.imagepick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

/** Picking an avatar from the album: the picked picture becomes the user's avatar on the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickClientTest {

    @Test
    public void albumPictureBecomesTheAvatar() throws Exception {
        ((XXApplication) RuntimeEnvironment.getApplication()).initialize();
        User user = new User();
        user.setUserId("42");
        user.setBirthday("946684800");
        UserSettingsStore.getInstance().saveValue(user, "user_info_logged");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PersonalActivity screen = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        screen.findViewById(R.id.avatarLl).performClick();
        ListSelectDialog choices = screen.getAvatarDialog();
        RecyclerView list = choices.findViewById(R.id.selectRv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, list, 1); // the album
        assertFalse(choices.isShowing());

        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();

        assertEquals(photo.getAbsolutePath(), screen.getProfileUser().getAvatar());
    }
}
