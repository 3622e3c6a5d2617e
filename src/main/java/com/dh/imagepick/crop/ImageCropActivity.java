/*
 * Shows a crop box over one picked image and hands the cropped file back to the caller. onCreate
 * reads the shared PickOptions, builds the whole view tree in code and loads the first entry of
 * selectedImages. CropImageView then reports a finished save through the two listener methods,
 * which set the activity result and close the screen.
 */
package com.dh.imagepick.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dh.imagepick.crop.bean.ImageItem;

import imagecrop.CropClickListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Crops the first selected image of PickOptions with the box and output size that the options
 * give. Saving returns the cropped file in "extra_result_items"; cancelling returns nothing.
 */
public class ImageCropActivity extends Activity implements CropImageView.OnBitmapSaveCompleteListener {
    public CropImageView cropImageView;
    public PickOptions pickOptions;
    public int outputX;
    public int outputY;
    public boolean saveRectangle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The crop box and output size come from PickOptions.getInstance(), so they are whatever
        // the picker set before this screen opened.
        pickOptions = PickOptions.getInstance();
        outputX = pickOptions.cropOutputWidth;
        outputY = pickOptions.cropOutputHeight;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        cropImageView = new CropImageView(this);
        cropImageView.setFocusStyle(pickOptions.cropStyle);
        cropImageView.setFocusWidth(pickOptions.cropWidth);
        cropImageView.setFocusHeight(pickOptions.cropHeight);
        cropImageView.setOnBitmapSaveCompleteListener(this);
        root.addView(cropImageView, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        // Cancel passes 0 and save passes 1 to CropClickListener, together with this activity.
        cancel.setOnClickListener(new CropClickListener(this, 0));
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new CropClickListener(this, 1));
        // Width 0 with weight 1 on each button splits the bar evenly between them; -2 is
        // WRAP_CONTENT.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(save, new LinearLayout.LayoutParams(0, -2, 1f));
        root.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setContentView(root);

        // The layout is set before this check, so with no selected image the screen closes at once
        // without setting any result.
        if (pickOptions.selectedImages.isEmpty()) {
            finish();
            return;
        }
        String path = ((ImageItem) pickOptions.selectedImages.get(0)).path;
        // decodeFile returns null if the path can't be decoded, and the view is then given a null
        // bitmap.
        cropImageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @Override
    public void onBitmapSaveSuccess(File file) {
        // The result is a one-item list that holds only the saved file's absolute path.
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        setResult(RESULT_OK, new Intent().putExtra("extra_result_items", items));
        finish();
    }

    @Override
    public void onBitmapSaveError(File file) {
        // A failed save ends the screen as cancelled, and the file argument is not used.
        setResult(RESULT_CANCELED);
        finish();
    }
}
