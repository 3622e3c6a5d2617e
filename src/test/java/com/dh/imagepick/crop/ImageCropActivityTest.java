/*
 * Sets up the shared PickOptions singleton with one selected 400 by 300 red PNG, a circle crop
 * style, a 200 by 200 crop box and a 120 by 120 output size. It then opens ImageCropActivity and
 * triggers a save through CropClickListener. The result is read from the activity's shadow:
 * RESULT_OK, an "extra_result_items" list whose first path decodes to 120 by 120, and the activity
 * finishing.
 */
package com.dh.imagepick.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.dh.imagepick.crop.bean.ImageItem;

import imagecrop.CropClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Cropping an avatar: the crop screen opens the selected image, and saving hands back a new file
 * of the output size that the pick options ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest {

    @Test
    public void savingReturnsCroppedFileOfOutputSize() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A singleton shared across tests, so selectedImages is cleared before the one item is
        // added.
        PickOptions options = PickOptions.getInstance();
        options.selectedImages.clear();
        ImageItem item = new ImageItem();
        item.path = source.getAbsolutePath();
        options.selectedImages.add(item);
        options.cropStyle = CropImageView.Style.CIRCLE;
        // The crop box is 200 but the output is 120; the saved file must follow the output size,
        // not the box.
        options.setCropWidth(200);
        options.setCropHeight(200);
        options.setCropOutputWidth(120);
        options.setCropOutputHeight(120);

        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class).setup().get();
        // Runs the work posted during setup before the save is triggered.
        shadowOf(Looper.getMainLooper()).idle();
        new CropClickListener(activity, 1).onClick(null);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> items =
                (ArrayList<ImageItem>) shadow.getResultIntent().getSerializableExtra("extra_result_items");
        Bitmap cropped = BitmapFactory.decodeFile(items.get(0).path);
        assertEquals(120, cropped.getWidth());
        assertEquals(120, cropped.getHeight());
        // Saving must also finish the crop screen.
        assertTrue(activity.isFinishing());
    }
}
