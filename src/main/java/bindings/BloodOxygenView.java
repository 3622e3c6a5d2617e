package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.example.test.ui.view.TitleView;

/**
 * The views of activity_family that TRingFamilyActivity keeps: the root, the no-friend state and
 * the title. The activity looks them up and passes them in.
 */
public final class BloodOxygenView implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout noFriendLinear;
    public final TextView noFriendText;
    public final TitleView titleView;

    public BloodOxygenView(LinearLayout root, LinearLayout noFriendLinear, TextView noFriendText, TitleView titleView) {
        this.root = root;
        this.noFriendLinear = noFriendLinear;
        this.noFriendText = noFriendText;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
