/*
 * Inflates the subsampling page layout and wraps its FrameLayout root and
 * SubsamplingScaleImageView2 in a SubsamplingPageHolder. Once, at construction, it sets the image
 * view's minimum scale type and a MultiPurposeHolder listener tied to the adapter callback and
 * this holder.
 */
package imagepick.preview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter3.MultiAdapter
import app.preview.holder.SubsamplingPageHolder
import com.dh.imagepick.R
import com.dh.imagepick.preview.widgets.SubsamplingScaleImageView2
import com.example.test.utils.MultiPurposeHolder

class SubsamplingViewHolder constructor(
    parent: ViewGroup,
    callback: MultiAdapter,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_imageviewer_subsampling, parent, false)
) {
    val binding: SubsamplingPageHolder = run {
        val view = (itemView as FrameLayout)
        val subsamplingView = view.findViewById<SubsamplingScaleImageView2>(R.id.subsamplingView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.subsamplingView))
        SubsamplingPageHolder(view, subsamplingView).also {
            subsamplingView.apply {
                setMinimumScaleType(1)
                // Inside apply, this@SubsamplingViewHolder names the view holder, not the image
                // view that is the receiver of apply.
                setListener(MultiPurposeHolder(callback, 24, this@SubsamplingViewHolder, false))
            }
        }
    }
}
