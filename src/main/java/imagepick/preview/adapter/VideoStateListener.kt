package imagepick.preview.adapter

import androidx.recyclerview.widget.RecyclerView
import app.adapter3.MultiAdapter

/**
 * The listener a video page adds to its ExoVideoView2: it ties the view's events to the viewer's
 * adapter callback and the page's holder. Two listeners for the same callback and holder are equal,
 * so a recycled holder never adds a second one.
 */
data class VideoStateListener(
    val callback: MultiAdapter,
    val holder: RecyclerView.ViewHolder,
)
