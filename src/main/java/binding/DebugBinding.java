/*
 * Inflates activity_debug and gathers its title view, three share rows and two factory text views
 * into one binding whose root is the LinearLayout. Views are looked up by id in a fixed order. The
 * first one that is absent stops the lookup, and its resource name goes into a
 * NullPointerException. A layout edit that drops or renames an id therefore fails at inflate time
 * rather than later.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.example.test.R;
import com.example.test.ui.view.ActionItemView;
import com.example.test.ui.view.TitleView;

/** The views of activity_debug; each field is the view of its id in camel case. */
public final class DebugBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleView titleView;
    public final ActionItemView avShareDeviceDb;
    public final ActionItemView avShareDeviceLog;
    public final ActionItemView avShareDeviceSynclog;
    public final TextView tvFactoryOpen;
    public final TextView tvFactoryClose;

    public DebugBinding(LinearLayout rootView, TitleView titleView, ActionItemView avShareDeviceDb, ActionItemView avShareDeviceLog, ActionItemView avShareDeviceSynclog, TextView tvFactoryOpen, TextView tvFactoryClose) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.avShareDeviceDb = avShareDeviceDb;
        this.avShareDeviceLog = avShareDeviceLog;
        this.avShareDeviceSynclog = avShareDeviceSynclog;
        this.tvFactoryOpen = tvFactoryOpen;
        this.tvFactoryClose = tvFactoryClose;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached to anything.
     */
    public static DebugBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates activity_debug; a missing view ends in an exception that names its id. */
    public static DebugBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps root as the inflated layout itself, because inflate with true
        // would return the parent instead. Attaching is then done by hand on the next lines.
        View root = inflater.inflate(R.layout.activity_debug, parent, false);
        // parent must not be null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // id always holds the id being looked up, so after a break it names the missing view.
        int id;
        missing: {
            id = R.id.titleView;
            TitleView titleView = root.findViewById(id);
            if (titleView == null) {
                break missing;
            }
            id = R.id.av_share_device_db;
            ActionItemView avShareDeviceDb = root.findViewById(id);
            if (avShareDeviceDb == null) {
                break missing;
            }
            id = R.id.av_share_device_log;
            ActionItemView avShareDeviceLog = root.findViewById(id);
            if (avShareDeviceLog == null) {
                break missing;
            }
            id = R.id.av_share_device_synclog;
            ActionItemView avShareDeviceSynclog = root.findViewById(id);
            if (avShareDeviceSynclog == null) {
                break missing;
            }
            id = R.id.tv_factory_open;
            TextView tvFactoryOpen = root.findViewById(id);
            if (tvFactoryOpen == null) {
                break missing;
            }
            id = R.id.tv_factory_close;
            TextView tvFactoryClose = root.findViewById(id);
            if (tvFactoryClose == null) {
                break missing;
            }
            // The cast assumes the layout's top view is a LinearLayout; if it is not, a
            // ClassCastException is thrown.
            return new DebugBinding((LinearLayout) root, titleView, avShareDeviceDb, avShareDeviceLog, avShareDeviceSynclog, tvFactoryOpen, tvFactoryClose);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
