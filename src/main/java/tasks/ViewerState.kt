package tasks

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.y1_2
import app.viewer.CmdDispatcher

/**
 * The image viewer's closing animation: changeState fades the page of holder out and then removes
 * the viewer; isAnimating is true while it runs.
 */
object ViewerState {
    @JvmStatic
    var isAnimating = false
        private set

    @JvmStatic
    fun changeState(fragment: CmdDispatcher, holder: y1_2) {
        val view = (holder as? RecyclerView.ViewHolder)?.itemView
        if (view == null) {
            fragment.dismiss()
            return
        }
        isAnimating = true
        view.animate().alpha(0f).setDuration(200L).withEndAction {
            isAnimating = false
            fragment.dismiss()
        }.start()
    }
}
