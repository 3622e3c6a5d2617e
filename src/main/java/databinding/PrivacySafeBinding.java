/*
 * Inflates the activity_privacy_safe layout and holds its root LinearLayout with a title view and
 * four ActionItemView rows. Both inflate methods end in the three-argument version, which
 * inflates, optionally attaches, then looks up each child by id in field order and stops at the
 * first one not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;

/** The views of activity_privacy_safe; each field is the view of the same-named id. */
public final class PrivacySafeBinding implements ViewBinding {
    /**
     * Also what getRoot returns; the inflated root is cast to LinearLayout, so a layout whose top
     * element is another type fails with ClassCastException.
     */
    public final LinearLayout rootView;
    public final TitleView titleView;
    public final ActionItemView personSwitch;
    public final ActionItemView healthSwitch;
    public final ActionItemView sportSwitch;
    public final ActionItemView clearALLAv;

    public PrivacySafeBinding(LinearLayout rootView, TitleView titleView, ActionItemView personSwitch, ActionItemView healthSwitch, ActionItemView sportSwitch, ActionItemView clearALLAv) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.personSwitch = personSwitch;
        this.healthSwitch = healthSwitch;
        this.sportSwitch = sportSwitch;
        this.clearALLAv = clearALLAv;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PrivacySafeBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached; the caller adds getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    /** Inflates activity_privacy_safe; a missing view ends in an exception that names its id. */
    public static PrivacySafeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the parent; attaching is done by hand next and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_privacy_safe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Holds the id being looked up, so after a break it is the first one not found; e.g. with
        // titleView present and personSwitch absent, the message ends in personSwitch's resource
        // name, which Resources.getResourceName gives in package:type/entry form.
        int id;
        missing: {
            id = R.id.titleView;
            TitleView titleView = root.findViewById(id);
            if (titleView == null) {
                break missing;
            }
            id = R.id.personSwitch;
            ActionItemView personSwitch = root.findViewById(id);
            if (personSwitch == null) {
                break missing;
            }
            id = R.id.healthSwitch;
            ActionItemView healthSwitch = root.findViewById(id);
            if (healthSwitch == null) {
                break missing;
            }
            id = R.id.sportSwitch;
            ActionItemView sportSwitch = root.findViewById(id);
            if (sportSwitch == null) {
                break missing;
            }
            id = R.id.clearALLAv;
            ActionItemView clearALLAv = root.findViewById(id);
            if (clearALLAv == null) {
                break missing;
            }
            return new PrivacySafeBinding((LinearLayout) root, titleView, personSwitch, healthSwitch, sportSwitch, clearALLAv);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
