/*
 * Handles taps on the sport record list, where type 0 items are date headers and other items are
 * records. Tapping a header expands or collapses its group. The group's records move between the
 * item list and the per-date map held in adapterLazy. Tapping a record opens its detail screen,
 * and a long press stores the position and shows a TipsDialog.
 */
package app.sport

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.example.test.ui.sport.activity.SportRecordActivity
import com.example.test.ui.sport.activity.SportRecordDetailActivity
import com.example.test.ui.sport.model.SportRecordModel
import app.dialog.TipsDialog

class SportRecordItemListener2(private val activity: SportRecordActivity) : OnItemClickListener, OnItemLongClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (activity.getItemList()[position].getType() == 0) {
            // Date header: expanding restores the cached records, collapsing moves them into the cache
            activity.getItemList()[position].setExpand(!activity.getItemList()[position].isExpand())
            if (activity.getItemList()[position].isExpand()) {
                // Expanding inserts the cached records right after the header; if the map has no
                // entry for that date, nothing is inserted or refreshed.
                if ((activity.adapterLazy.value as HashMap<String, List<SportRecordModel>?>)[activity.getItemList()[position].getDate()] != null) {
                    activity.getItemList().addAll(position + 1, (activity.adapterLazy.value as HashMap<String, List<SportRecordModel>?>)[activity.getItemList()[position].getDate()]?: listOf())
                    activity.getAdapter().notifyDataSetChanged()
                }
            } else {
                // Collapsing walks the list and takes only non-header items after position,
                // stopping at the next header; index counts original positions because it also
                // grows after removals. For [H0, a, b, H1, c] and position 0, a and b are removed
                // and stored under H0's date, and H1 stops the loop.
                val resultModels = mutableListOf<SportRecordModel>()
                val iterator = activity.getItemList().iterator()
                var index = 0
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (index > position && next.getType() != 0) {
                        resultModels.add(next)
                        iterator.remove()
                    }
                    if (index > position && next.getType() == 0) {
                        break
                    }
                    index++
                }
                (activity.adapterLazy.value as HashMap<String, MutableList<SportRecordModel>>)[activity.getItemList()[position].getDate()] = resultModels
                activity.getAdapter().notifyDataSetChanged()
            }
        } else {
            // Any non-header item is treated as a record, and the id of its detail bean is passed
            // as the "sport_id" extra.
            val sportId = activity.getItemList()[position].getDetailBean().id
            val intent = Intent(activity, SportRecordDetailActivity::class.java)
            intent.putExtra("sport_id", sportId)
            activity.startActivity(intent)
        }
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        activity.selectedPosition = position
        with(activity.loadingDialogLazy.value as TipsDialog) {
            this.show()
        }
        // Returning true marks the long press as handled.
        return true
    }
}
