/*
 * Holds the photo translate screen views: a ConstraintLayout root, the camera, gallery and
 * OCR-translate text buttons, the back and preview images, the target language spinner, and the
 * source, result and status texts. The constructor only stores what it is given. getRoot returns
 * the root typed as ConstraintLayout.
 */
package app.binding2;

import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View holder for activity_photo_translate; PhotoTranslateActivity.getBinding looks the views up. */
public final class PhotoTranslateBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnCamera;
    public final TextView btnGallery;
    public final TextView btnOcrTranslate;
    public final ImageView ivBack;
    public final ImageView ivPreview;
    public final Spinner spTargetLang;
    public final TextView tvResult;
    public final TextView tvSource;
    public final TextView tvStatus;

    /**
     * Nothing here checks for null; the final fields keep the same views for the holder's whole
     * life.
     */
    public PhotoTranslateBinding(ConstraintLayout rootView, TextView btnCamera, TextView btnGallery,
                                 TextView btnOcrTranslate, ImageView ivBack, ImageView ivPreview,
                                 Spinner spTargetLang, TextView tvResult, TextView tvSource, TextView tvStatus) {
        this.rootView = rootView;
        this.btnCamera = btnCamera;
        this.btnGallery = btnGallery;
        this.btnOcrTranslate = btnOcrTranslate;
        this.ivBack = ivBack;
        this.ivPreview = ivPreview;
        this.spTargetLang = spTargetLang;
        this.tvResult = tvResult;
        this.tvSource = tvSource;
        this.tvStatus = tvStatus;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
