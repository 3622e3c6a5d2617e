/*
 * Gives the feedback screen typed references to its title, three text inputs, image list and
 * commit button. Both inflate overloads end in the three-argument one. That method inflates the
 * layout detached, adds it to the parent only on request, and then resolves the six ids with
 * findViewById in a fixed order. The holder is built only when all six are found; the first null
 * ends the labeled block and becomes an exception.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.example.test.ui.view.TitleView;

/** The views of activity_feedback; each field is the view of the same-named id. */
public final class FeedbackBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleView titleView;
    public final EditText feedbackContent;
    public final EditText contactEt;
    public final EditText deviceModelEt;
    public final RecyclerView imageList;
    public final Button commitButton;

    public FeedbackBinding(LinearLayout rootView, TitleView titleView, EditText feedbackContent, EditText contactEt, EditText deviceModelEt, RecyclerView imageList, Button commitButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.feedbackContent = feedbackContent;
        this.contactEt = contactEt;
        this.deviceModelEt = deviceModelEt;
        this.imageList = imageList;
        this.commitButton = commitButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FeedbackBinding inflate(LayoutInflater inflater) {
        // Same as inflating with a null parent and no attach: the root gets no parent layout
        // params and is added nowhere.
        return inflate(inflater, null, false);
    }

    /** Inflates activity_feedback; a missing view ends in an exception that names its id. */
    public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater, so the returned view is always the
        // inflated layout and the lookups run on that same root either way; the addView below does
        // the attaching.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        // Last id tried; when a lookup fails, it names the missing view in the message.
        int id;
        missing: {
            id = R.id.titleView;
            // findViewById searches the root and its descendants. The generic result is cast to
            // the declared type on assignment, so a view of another class under this id throws
            // ClassCastException rather than the missing-view exception.
            TitleView titleView = root.findViewById(id);
            if (titleView == null) {
                break missing;
            }
            id = R.id.feedbackContent;
            EditText feedbackContent = root.findViewById(id);
            if (feedbackContent == null) {
                break missing;
            }
            id = R.id.contactEt;
            EditText contactEt = root.findViewById(id);
            if (contactEt == null) {
                break missing;
            }
            id = R.id.deviceModelEt;
            EditText deviceModelEt = root.findViewById(id);
            if (deviceModelEt == null) {
                break missing;
            }
            id = R.id.imageList;
            RecyclerView imageList = root.findViewById(id);
            if (imageList == null) {
                break missing;
            }
            // The layout id is commit while the field is commitButton, so the message for a
            // missing button names commit.
            id = R.id.commit;
            Button commitButton = root.findViewById(id);
            if (commitButton == null) {
                break missing;
            }
            // The cast requires the layout root to be a LinearLayout.
            return new FeedbackBinding((LinearLayout) root, titleView, feedbackContent, contactEt, deviceModelEt, imageList, commitButton);
        }
        // Example: with contactEt absent, id holds R.id.contactEt and the message ends in that
        // resource's full name, <package>:id/contactEt.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
