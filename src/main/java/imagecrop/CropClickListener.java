/*
 * Click handler for ImageCropActivity whose kind, fixed at construction, picks the action. Kind 0
 * cancels the screen. Any other kind saves the cropped image from the activity's CropImageView,
 * using the activity's output size and shape settings.
 */
package imagecrop;

import android.view.View;

import com.dh.imagepick.crop.CropImageView;
import com.dh.imagepick.crop.ImageCropActivity;
import com.dh.imagepick.crop.PickOptions;

import java.io.File;

public final class CropClickListener implements View.OnClickListener {
    public final ImageCropActivity activity;

    public final int kind;

    public CropClickListener(ImageCropActivity imageCropActivity, int kind) {
        this.kind = kind;
        this.activity = imageCropActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ImageCropActivity activity = this.activity;
                // 0 equals Activity.RESULT_CANCELED, so the caller receives a cancelled result
                // with no data before the activity finishes.
                activity.setResult(0);
                activity.finish();
                return;
            }
            default: {
                ImageCropActivity activity2 = this.activity;
                CropImageView cropImageView = activity2.cropImageView;
                PickOptions options = activity2.pickOptions;

                File cropOutput = options.cropOutput;
                // Without a configured output, the target becomes
                // <cacheDir>/ImagePicker/cropTemp/, built from the activity's cache directory; the
                // directory is not created here.
                if (cropOutput == null) {
                    StringBuilder appendObj = new StringBuilder();
                    ImageCropActivity activity3 = this.activity;

                    File cacheDir = activity3.getCacheDir();
                    StringBuilder cacheDirBuilder = appendObj.append(cacheDir);
                    StringBuilder appended_path = cacheDirBuilder.append("/ImagePicker/cropTemp/");
                    String pathStr = appended_path.toString();

                    File candidate = new File(pathStr);
                    cropOutput = candidate;
                    // The default is stored back into pickOptions, so later clicks reuse the same
                    // location instead of rebuilding it.
                    options.cropOutput = candidate;
                }

                File outFile = cropOutput;
                // outputX, outputY and saveRectangle are read from the activity at click time and
                // passed through unchanged.
                cropImageView.saveCroppedImage(
                        outFile,
                        activity2.outputX,
                        activity2.outputY,
                        activity2.saveRectangle
                );
                return;
            }
        }
    }
}
