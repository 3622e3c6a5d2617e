package imagepick.preview.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The holder of a viewer item of no known type: an empty view that shows nothing. */
class RingDataListener(view: View) : RecyclerView.ViewHolder(view)
