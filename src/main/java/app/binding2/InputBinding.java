/*
 * Builds a binding for activity_input in one step. inflate produces the tree with no parent, then
 * looks up titleView, editEt and tvBtnameTip with findViewById in that order. The nested checks
 * return the binding only when all three are non-null; otherwise control falls through to a single
 * throw.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.example.test.R;
import com.example.test.ui.view.TitleView;

/** Holds the views of activity_input: the title bar, the text field and the ring-name tip. */
public final class InputBinding implements ViewBinding {

    /**
     * Public and final, unlike the private roots of most other bindings here. getRoot returns this
     * same view, typed as plain View.
     */
    public final LinearLayout rootView;
    public final TitleView titleView;
    public final EditText editEt;
    public final TextView tvBtnameTip;

    public InputBinding(LinearLayout rootView, TitleView titleView, EditText editEt, TextView tvBtnameTip) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.editEt = editEt;
        this.tvBtnameTip = tvBtnameTip;
    }

    /** Inflated with no parent; a missing view ends in an exception that names its id. */
    public static InputBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_input, null, false);
        // id is reassigned before each lookup, so the throw below names the first id that was not
        // found, e.g. R.id.editEt when only titleView was found.
        int id = R.id.titleView;
        TitleView titleView = root.findViewById(id);
        if (titleView != null) {
            id = R.id.editEt;
            EditText editEt = root.findViewById(id);
            if (editEt != null) {
                id = R.id.tvBtnameTip;
                TextView tvBtnameTip = root.findViewById(id);
                if (tvBtnameTip != null) {
                    return new InputBinding((LinearLayout) root, titleView, editEt, tvBtnameTip);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
