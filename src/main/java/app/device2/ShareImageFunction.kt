/*
 * Renders every item of a grid RecyclerView into one tall bitmap and saves it as a timestamped
 * JPEG, or, in the other mode, ends the loading state on the owning HomeFragment and shares an
 * image. The mode is fixed at construction and picks the branch. Mode 0 expects a RecyclerView and
 * returns the result of ImageFileUtils.saveBitmap. Any other mode expects a nullable String and
 * returns Unit. Capture runs in two passes: it first binds, measures and caches a bitmap of each
 * item while summing the canvas height, then draws those bitmaps row by row.
 */
package app.device2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.LruCache
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.test.R
import com.example.test.utils.AppUtils
import com.example.test.utils.ImageFileUtils
import com.google.android.gms.internal.mlkit_vision_common.k6_2

class ShareImageFunction(private val owner: HomeFragment, private val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> { // Capture Logic (Input: RecyclerView)
                val recyclerView = input as RecyclerView
                // Capture gives up and returns null when the list has no GridLayoutManager or no
                // adapter, because both span sizes and item views are needed.
                val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return null
                val spanSizeLookup = layoutManager.spanSizeLookup
                val adapter = recyclerView.adapter ?: return null

                val itemCount = adapter.itemCount
                // Running total of the output height: it starts with one top gap and gains one
                // item height plus one gap for each row.
                var canvasHeight = k6_2.a(recyclerView.context, 10f)

                val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
                val cacheSize = maxMemory / 8
                val bitmapCache = LruCache<String, Bitmap>(cacheSize)

                val padding = k6_2.a(recyclerView.context, 8f)
                // Measure Pass
                for (i in 0 until itemCount) {
                    val viewType = adapter.getItemViewType(i)
                    // Each position gets a fresh holder that is bound off-screen, so every item is
                    // rendered, not only the visible ones.
                    val holder = adapter.createViewHolder(recyclerView, viewType)
                    adapter.bindViewHolder(holder, i)
                    // Items with span size 2 take the full width minus padding. Other items take
                    // half of what is left after one gap, so two of them fit side by side.
                    val width = if (spanSizeLookup.getSpanSize(i) == 2) recyclerView.width - padding
                    else (recyclerView.width - k6_2.a(holder.itemView.context, 10f)) / 2
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    holder.itemView.measure(widthSpec, heightSpec)
                    // The layout gives the view its measured size, which the drawing cache takes.
                    // Where the item lands in the final image is decided only in the draw pass.
                    holder.itemView.layout(padding, 0, padding + holder.itemView.measuredWidth, holder.itemView.measuredHeight)

                    holder.itemView.isDrawingCacheEnabled = true
                    holder.itemView.buildDrawingCache()
                    val drawingCache = holder.itemView.drawingCache
                    if (drawingCache != null) {
                        // Bitmaps are keyed by position. An item whose drawing cache is null is
                        // not stored, and the draw pass then skips it without moving top or left.
                        bitmapCache.put(i.toString(), drawingCache)
                    }

                    // Only the first item of each row adds height. Rows are [0], [1,2], [3,4] and
                    // so on, so with five items the heights of positions 0, 1 and 3 are added.
                    if (i == 0 || (i - 1) % 2 == 0) {
                        canvasHeight += holder.itemView.measuredHeight + k6_2.a(holder.itemView.context, 10f)
                    }
                }

                // Draw Pass
                val bitmap = Bitmap.createBitmap(recyclerView.measuredWidth, canvasHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The background colour fills the gaps left between items.
                canvas.drawColor(recyclerView.context.resources.getColor(R.color.colorPrimaryDark))

                // Drawing starts one gap below the top, matching the gap that canvasHeight started
                // with.
                var top = k6_2.a(recyclerView.context, 10f).toFloat()
                var left = 0
                val paint = Paint()

                for (i in 0 until itemCount) {
                    val cachedBitmap = bitmapCache.get(i.toString())
                    if (cachedBitmap != null) {
                        canvas.drawBitmap(cachedBitmap, left.toFloat() + padding, top, paint)

                        // In Kotlin (0 - 1) % 2 is -1, so position 0 takes the else branch and
                        // ends its row alone. An odd position sets left for the even one beside
                        // it, which then advances top by its own height and resets left.
                        if ((i - 1) % 2 == 0) {
                            left = k6_2.a(recyclerView.context, 10f) + cachedBitmap.width
                        } else {
                            top += k6_2.a(recyclerView.context, 10f) + cachedBitmap.height
                            left = 0
                        }
                    }
                }

                // Save
                return ImageFileUtils.saveBitmap(owner.getContext2(), bitmap, "${System.currentTimeMillis()}.jpg")
            }
            else -> { // Share Action (Input: String URI)
                // Loading is dismissed even when the URI is null; the share itself is skipped
                // then.
                val urlString = input as String?
                owner.dismissLoading()

                if (urlString != null) {
                    AppUtils.shareImage(owner.getContext2(), urlString)
                }
                return Unit
            }
        }
    }
}
