/*
 * Inflates the personal QR layout and looks up nine views in it: the title, the scroll view, the
 * avatar and QR images, and the nick name, user id, step, calorie and distance texts. Unlike the
 * holders that use a separate bind, the lookups run inline in inflate with findViewById. Their
 * fixed order decides which id is reported when more than one is absent. A holder is returned only
 * when every lookup succeeds.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.example.test.ui.view.TitleView;

/** The views of activity_my_qr_code: the scrolling content, the avatar, name, id, today's totals and the QR code. */
public final class PersonalQrBinding implements ViewBinding {
    /**
     * rootView is public and is the same object getRoot returns.
     */
    public final LinearLayout rootView;
    public final TitleView titleView;
    public final ScrollView scrollView;
    public final ImageView ivAvatar;
    public final ImageView ivQrCode;
    public final TextView tvNickName;
    public final TextView tvUserId;
    public final TextView tvStep;
    public final TextView tvCal;
    public final TextView tvDistance;

    public PersonalQrBinding(LinearLayout rootView, TitleView titleView, ScrollView scrollView, ImageView ivAvatar, ImageView ivQrCode, TextView tvNickName, TextView tvUserId, TextView tvStep, TextView tvCal, TextView tvDistance) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.scrollView = scrollView;
        this.ivAvatar = ivAvatar;
        this.ivQrCode = ivQrCode;
        this.tvNickName = tvNickName;
        this.tvUserId = tvUserId;
        this.tvStep = tvStep;
        this.tvCal = tvCal;
        this.tvDistance = tvDistance;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PersonalQrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates activity_my_qr_code; a missing view ends in an exception that names its id. */
    public static PersonalQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so parent only gives layout params;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_my_qr_code, parent, false);
        // The attach comes before the lookups, so if a view then turns out to be missing, the root
        // stays in parent while the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        // id holds the id of the current lookup, so after a break it names the view that was not
        // found.
        int id;
        missing: {
            id = R.id.titleView;
            // findViewById searches root and its descendants and returns null when no view has the
            // id. Its generic result is cast to TitleView here, so a view of another class throws
            // ClassCastException.
            TitleView titleView = root.findViewById(id);
            if (titleView == null) {
                break missing;
            }
            id = R.id.scrollView;
            ScrollView scrollView = root.findViewById(id);
            if (scrollView == null) {
                break missing;
            }
            id = R.id.ivAvatar;
            ImageView ivAvatar = root.findViewById(id);
            if (ivAvatar == null) {
                break missing;
            }
            id = R.id.ivQrCode;
            ImageView ivQrCode = root.findViewById(id);
            if (ivQrCode == null) {
                break missing;
            }
            id = R.id.tvNickName;
            TextView tvNickName = root.findViewById(id);
            if (tvNickName == null) {
                break missing;
            }
            id = R.id.tvUserId;
            TextView tvUserId = root.findViewById(id);
            if (tvUserId == null) {
                break missing;
            }
            id = R.id.tvStep;
            TextView tvStep = root.findViewById(id);
            if (tvStep == null) {
                break missing;
            }
            id = R.id.tvCal;
            TextView tvCal = root.findViewById(id);
            if (tvCal == null) {
                break missing;
            }
            id = R.id.tvDistance;
            TextView tvDistance = root.findViewById(id);
            if (tvDistance == null) {
                break missing;
            }
            // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
            return new PersonalQrBinding((LinearLayout) root, titleView, scrollView, ivAvatar, ivQrCode, tvNickName, tvUserId, tvStep, tvCal, tvDistance);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
