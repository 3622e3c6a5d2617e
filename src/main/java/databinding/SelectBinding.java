/*
 * Inflates activity_select and holds its root LinearLayout with a title view and the Button
 * sureBtn. inflate both creates the view and looks up the two children, titleView first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.example.test.ui.view.TitleView;

/** The views of activity_select; each field is the view of the same-named id. */
public final class SelectBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleView titleView;
    public final Button sureBtn;

    public SelectBinding(LinearLayout rootView, TitleView titleView, Button sureBtn) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.sureBtn = sureBtn;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SelectBinding inflate(LayoutInflater inflater) {
        // Null parent and no attach; the caller adds the root to a container.
        return inflate(inflater, null, false);
    }

    /** Inflates activity_select; a missing view ends in an exception that names its id. */
    public static SelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root is the layout's top view and not parent; addView attaches
        // it when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Holds the id of the current lookup; if titleView is absent the message names titleView
        // and sureBtn is never searched.
        int id;
        missing: {
            id = R.id.titleView;
            TitleView titleView = root.findViewById(id);
            if (titleView == null) {
                break missing;
            }
            id = R.id.sureBtn;
            Button sureBtn = root.findViewById(id);
            if (sureBtn == null) {
                break missing;
            }
            return new SelectBinding((LinearLayout) root, titleView, sureBtn);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
