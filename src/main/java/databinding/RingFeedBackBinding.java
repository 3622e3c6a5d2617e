/*
 * Inflates activity_ring_feedback and holds its root LinearLayout with the title view, four
 * EditText fields, two TextViews, an image RecyclerView and a commit view. The three-argument
 * inflate does both the inflation and the lookups, with no separate bind; lookups run in field
 * order and stop at the first id not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.example.test.ui.view.TitleView;

/** The views of activity_ring_feedback; each field is the view of the same-named id. */
public final class RingFeedBackBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleView titleView;
    public final EditText feedbackContent;
    public final TextView limitLenTv;
    public final TextView tvOrderidTitle;
    public final EditText orderIdEt;
    public final EditText deviceModelEt;
    public final EditText contactEt;
    public final RecyclerView imageList;
    /**
     * Declared as plain View, so any view type under the commit id is accepted, and callers get
     * only View methods without a cast.
     */
    public final View commit;

    public RingFeedBackBinding(LinearLayout rootView, TitleView titleView, EditText feedbackContent, TextView limitLenTv, TextView tvOrderidTitle, EditText orderIdEt, EditText deviceModelEt, EditText contactEt, RecyclerView imageList, View commit) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.feedbackContent = feedbackContent;
        this.limitLenTv = limitLenTv;
        this.tvOrderidTitle = tvOrderidTitle;
        this.orderIdEt = orderIdEt;
        this.deviceModelEt = deviceModelEt;
        this.contactEt = contactEt;
        this.imageList = imageList;
        this.commit = commit;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RingFeedBackBinding inflate(LayoutInflater inflater) {
        // Null parent, not attached; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    /** Inflates activity_ring_feedback; a missing view ends in an exception that names its id. */
    public static RingFeedBackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that root is the layout's own top view, which the
        // lookups search and the constructor casts; addView attaches it only on request and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_ring_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Tracks the id under lookup; a break leaves it at the first missing view, so if
        // feedbackContent and contactEt are both absent the message names feedbackContent, which
        // is checked earlier.
        int id;
        missing: {
            id = R.id.titleView;
            TitleView titleView = root.findViewById(id);
            if (titleView == null) {
                break missing;
            }
            id = R.id.feedbackContent;
            EditText feedbackContent = root.findViewById(id);
            if (feedbackContent == null) {
                break missing;
            }
            id = R.id.limitLenTv;
            TextView limitLenTv = root.findViewById(id);
            if (limitLenTv == null) {
                break missing;
            }
            id = R.id.tvOrderidTitle;
            TextView tvOrderidTitle = root.findViewById(id);
            if (tvOrderidTitle == null) {
                break missing;
            }
            id = R.id.orderIdEt;
            EditText orderIdEt = root.findViewById(id);
            if (orderIdEt == null) {
                break missing;
            }
            id = R.id.deviceModelEt;
            EditText deviceModelEt = root.findViewById(id);
            if (deviceModelEt == null) {
                break missing;
            }
            id = R.id.contactEt;
            EditText contactEt = root.findViewById(id);
            if (contactEt == null) {
                break missing;
            }
            id = R.id.imageList;
            RecyclerView imageList = root.findViewById(id);
            if (imageList == null) {
                break missing;
            }
            id = R.id.commit;
            // With commit declared as View, a null result is the only way this step can fail.
            View commit = root.findViewById(id);
            if (commit == null) {
                break missing;
            }
            // All nine children were found; root must be a LinearLayout or this cast throws
            // ClassCastException.
            return new RingFeedBackBinding((LinearLayout) root, titleView, feedbackContent, limitLenTv, tvOrderidTitle, orderIdEt, deviceModelEt, contactEt, imageList, commit);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
