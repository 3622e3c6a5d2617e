package g6

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Where the image viewer's enter transition starts: [startView] is the thumbnail that was opened,
 * [holder] the page being animated from it.
 */
object d_2 {
    @JvmField
    var startView: View? = null

    @JvmField
    var holder: RecyclerView.ViewHolder? = null

    /** Marks [viewHolder] as the page being animated; null when its transition is over. */
    @JvmStatic
    fun b(viewHolder: RecyclerView.ViewHolder?) {
        holder = viewHolder
    }

    /** Fills [loc] with the start view's [start, top] in its window; left as is with no start view. */
    @JvmStatic
    fun c(loc: IntArray) {
        startView?.getLocationInWindow(loc)
    }
}
