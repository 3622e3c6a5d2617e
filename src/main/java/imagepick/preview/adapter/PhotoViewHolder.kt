/*
 * Inflates the photo page layout and binds its FrameLayout root and PhotoView2 into a
 * PhotoPageHolder. It then attaches a ModeSwitchRequest listener built from the adapter callback
 * and this holder.
 */
package imagepick.preview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.MultiAdapter
import app.preview.holder.PhotoPageHolder
import com.dh.imagepick.R
import com.dh.imagepick.preview.widgets.PhotoView2
import handlers.ModeSwitchRequest

class PhotoViewHolder constructor(
    parent: ViewGroup,
    callback: MultiAdapter,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_imageviewer_photo, parent, false)
) {
    val binding: PhotoPageHolder = run {
        val view = (itemView as FrameLayout)
        val photoView = view.findViewById<PhotoView2>(R.id.photoView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.photoView))
        PhotoPageHolder(view, photoView).also {
            photoView.setListener(ModeSwitchRequest(24, callback, this@PhotoViewHolder))
        }
    }
}
