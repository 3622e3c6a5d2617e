package h6

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** The image viewer's page for a photo: [a].b is the photo view. */
class a_2(@JvmField val a: Page) : RecyclerView.ViewHolder(a.root) {
    class Page(@JvmField val root: View, @JvmField val b: ImageView)
}
