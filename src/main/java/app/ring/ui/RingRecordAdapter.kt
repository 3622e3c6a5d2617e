/*
 * Binds RingRecordItem entries from records to record-list rows, turning each item's visibility
 * flag, download state and progress into a status badge, an action icon or progress bar, and share
 * and delete icons. Items are immutable and click listeners are recreated on every bind with the
 * state computed then. A change therefore shows only after records receives a new item and the row
 * is rebound.
 */
package app.ring.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.test.R
import com.example.test.ui.testui.TRingRecordListActivity

class RingRecordAdapter : RecyclerView.Adapter<RecordViewHolder>() {
    @JvmField var activity: TRingRecordListActivity? = null
    /**
     * Read by position in onBindViewHolder. Nothing here notifies the adapter, so callers that
     * change this list must do so themselves.
     */
    val records = ArrayList<RingRecordItem>()
    override fun getItemCount(): Int {
        return records.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_ring_record_file, parent, false)
        return RecordViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val item = records[position]
        val context = holder.itemView.context
        holder.titleView.text = item.title
        holder.metaView.text = item.meta
        val progress = item.progress
        // Downloading means progress lies within 0 to 1 inclusive on a visible item that is not
        // yet downloaded. For example, progress 0.42 gives a badge ending in "42%" and a progress
        // bar, while a negative value counts as not downloading.
        val isDownloading = progress in 0.0f..1.0f && item.isVisible && !item.downloaded
        holder.badgeView.setVisibility(if (item.isVisible) View.VISIBLE else View.GONE)
        if (item.isVisible) {
            if (isDownloading) {
                holder.badgeView.text = "${context.getString(R.string.ring_record_downloading)} ${(progress * 100).toInt()}%"
            } else if (item.downloaded) {
                holder.badgeView.text = context.getString(R.string.ring_record_status_downloaded)
            } else {
                holder.badgeView.text = context.getString(R.string.ring_record_status_not_downloaded)
            }
        }
        val actionIcon = holder.actionIcon
        // Cases are checked in order: a visible item not yet downloaded gets the download icon, a
        // visible downloaded item gets the delete icon, and an item that is not visible gets no
        // icon. The tints are fixed ARGB ints.
        when {
            item.isVisible && !item.downloaded -> {
                actionIcon.visibility = View.VISIBLE
                actionIcon.setImageResource(R.drawable.svg_ic_record_download)
                actionIcon.setColorFilter(-0xcc6d01)
            }
            item.isVisible -> {
                actionIcon.visibility = View.VISIBLE
                actionIcon.setImageResource(R.drawable.svg_ic_record_delete)
                actionIcon.setColorFilter(-0xa3a4)
            }
            else -> {
                actionIcon.visibility = View.GONE
            }
        }
        holder.progressBar.visibility = if (isDownloading) View.VISIBLE else View.GONE
        // During a download the progress bar stands in for the icon; INVISIBLE rather than GONE
        // keeps the icon's space in the layout.
        if (isDownloading) actionIcon.visibility = View.INVISIBLE
        // Share and delete icons show only when isVisible is false, the reverse of the badge and
        // action icon.
        holder.shareIcon.visibility = if (item.isVisible) View.GONE else View.VISIBLE
        holder.deleteIcon.visibility = if (item.isVisible) View.GONE else View.VISIBLE
        // Both RecordItemClickListener instances receive isDownloading as computed in this bind,
        // with code 0 for the icon and 1 for the whole row.
        actionIcon.setOnClickListener(RecordItemClickListener(isDownloading, item, this, 0))
        holder.shareIcon.setOnClickListener(RecordClickListener(this, item, 0))
        holder.deleteIcon.setOnClickListener(RecordClickListener(this, item, 1))
        holder.itemView.setOnClickListener(RecordItemClickListener(isDownloading, item, this, 1))
    }
}
