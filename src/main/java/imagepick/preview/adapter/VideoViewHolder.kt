/*
 * Inflates the video page layout and looks up its ImageView and ExoVideoView2. It registers a
 * VideoStateListener on the video view, then bundles the root and both views into a
 * VideoPageHolder when the holder is built.
 */
package imagepick.preview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.MultiAdapter
import app.preview.holder.VideoPageHolder
import com.dh.imagepick.R
import com.dh.imagepick.preview.widgets.video.ExoVideoView2

class VideoViewHolder constructor(
    parent: ViewGroup,
    callback: MultiAdapter,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_imageviewer_video, parent, false)
) {

    val binding : VideoPageHolder = run {
        val view = (itemView as FrameLayout)
        val imageView = view.findViewById<ImageView>(R.id.imageView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView))
        val videoView = view.findViewById<ExoVideoView2>(R.id.videoView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.videoView))
        videoView.apply {
            val videoStateListener = VideoStateListener(callback, this@VideoViewHolder)
            // The listener is added only when the list does not already hold an equal listener.
            if (!listeners.contains(videoStateListener)) {
                listeners.add(videoStateListener)
            }
        }
        VideoPageHolder(view, imageView, videoView)
    }

}
