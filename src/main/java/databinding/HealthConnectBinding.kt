/*
 * Holds the six child views of activity_health_connect, and only the inflate factory can build it
 * because the constructor is private. inflate parses the layout without a parent, casts the root
 * to LinearLayout and fetches each child with findViewById. Unlike the Java holders, there is no
 * bind step, and no id is checked before construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.test.R
import com.example.test.ui.view.ActionItemView
import com.example.test.ui.view.TitleView

/** The views of activity_health_connect, each under its id's name. */
class HealthConnectBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val titleView: TitleView,
    @JvmField val manageRow: View,
    @JvmField val permissions: TextView,
    @JvmField val privacyRow: View,
    @JvmField val statusHint: TextView,
    @JvmField val syncSwitch: ActionItemView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HealthConnectBinding {
            val root = inflater.inflate(R.layout.activity_health_connect, null, false) as LinearLayout
            return HealthConnectBinding(
                root,
                root.findViewById(R.id.titleView),
                root.findViewById(R.id.manageRow),
                root.findViewById(R.id.permissions),
                root.findViewById(R.id.privacyRow),
                root.findViewById(R.id.statusHint),
                root.findViewById(R.id.syncSwitch),
            )
        }
    }
}
