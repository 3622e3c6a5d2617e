/*
 * Makes header and footer positions span the full row and lets other positions use a wrapped
 * lookup, or one span when there is none. Kind picks how source is read: 0 as a
 * RecyclerHolderAdapter, 1 as a SwipeRecyclerView, and any other value as a function that computes
 * the span itself.
 */
package app.grid

import androidx.recyclerview.widget.GridLayoutManager
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class GridSpanSizeLookup(
    val source: Any?,
    val manager: GridLayoutManager,
    val fallback: GridLayoutManager.SpanSizeLookup?,
    val kind: Int
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = when (kind) {
        0 -> { // RecyclerHolderAdapter
            val adapter = source as RecyclerHolderAdapter<*>
            if (position >= 0 && position < adapter.headers.count || adapter.isFooter(position)) {
                manager.spanCount
            } else {
                fallback?.getSpanSize(position) ?: 1
            }
        }
        1 -> { // SwipeRecyclerView
            val wrapper = source as SwipeRecyclerView
            val adapter = wrapper.A1
            val isHeader = position >= 0 && position < adapter.headers.count
            // Only this branch shifts the position past the headers before asking the wrapped
            // lookup; with 2 headers, position 5 is asked as 3.
            if (isHeader || wrapper.A1.isFooter(position)) manager.spanCount
            else fallback?.getSpanSize(position - wrapper.headerCount) ?: 1
        }
        else -> {
            // The source is a callback that computes the span from the manager, the wrapped lookup and the position.
            @Suppress("UNCHECKED_CAST")
            val spanSize = source as (GridLayoutManager, GridLayoutManager.SpanSizeLookup, Int) -> Int
            spanSize.invoke(manager, fallback!!, position)
        }
    }
}
