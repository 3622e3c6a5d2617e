package app.list

import android.view.View
import androidx.recyclerview.widget.y1_2

/**
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
interface ItemListener {
    fun onViewHolderBound(holder: y1_2, position: Int) {

    }

    fun onItemViewClicked(viewHolder: y1_2, view: View) {

    }

    /** The item of viewHolder was let go and goes back to its place. */
    fun onItemSelected(viewHolder: y1_2, view: View) {
    }
}
