/*
 * Holds the views of one record row, looked up once by id when the holder is created, so that
 * RingRecordAdapter can set text, visibility and click listeners on each bind without searching
 * the layout again.
 */
package app.ring.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.test.R

class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.tv_title)
    val metaView: TextView = itemView.findViewById(R.id.tv_meta)
    val badgeView: TextView = itemView.findViewById(R.id.tv_badge)
    val actionIcon: ImageView = itemView.findViewById(R.id.iv_action)
    val progressBar: ProgressBar = itemView.findViewById(R.id.pb_action)
    val shareIcon: ImageView = itemView.findViewById(R.id.iv_share)
    val deleteIcon: ImageView = itemView.findViewById(R.id.iv_delete)
}
