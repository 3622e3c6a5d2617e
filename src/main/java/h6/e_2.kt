package h6

import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView

/** The image viewer's page for a video: [a].b is the cover image, [a].c the player. */
class e_2(@JvmField val a: Page) : RecyclerView.ViewHolder(a.root) {
    class Page(@JvmField val root: View, @JvmField val b: ImageView, @JvmField val c: Player)

    /** The video player of a page. */
    class Player(@JvmField val video: VideoView) {
        /** Stops the video and goes back to its start, so the page animates from its cover. */
        fun a() {
            video.pause()
            video.seekTo(0)
        }
    }
}
