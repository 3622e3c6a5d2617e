/*
 * Handles taps and long presses on the sport record list of SportNewRecordActivity, where each
 * date header row (type 0) is followed by its record rows. Tapping a header expands or collapses
 * it by moving its records between the activity's record list and a date-keyed map held in
 * auxiliaryLazy. Tapping a record opens its detail screen, and a long press remembers the row and
 * shows a dialog.
 */
package app.sport

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.example.test.ui.sport.activity.SportNewRecordActivity
import com.example.test.ui.sport.activity.SportNewRecordDetailActivity
import com.example.test.ui.sport.model.SportRecordModel
import app.sport2.SportRecordPresenter2
import app.dialog.TipsDialog
import java.util.ArrayList

class SportRecordItemListener(val activity: SportNewRecordActivity) : OnItemClickListener, OnItemLongClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = activity.getRecordList()[position] as SportRecordModel
        if (item.type == 0) {
            item.isExpand = !item.isExpand
            // On expand, the records cached under the header's date are inserted right after it;
            // with no cached entry, nothing is inserted.
            if ((activity.getRecordList()[position] as SportRecordModel).isExpand) {
                ((activity.auxiliaryLazy.value as HashMap<Any?, Any?>)[(activity.getRecordList()[position] as SportRecordModel).date] as List<Any?>?)?.let {
                    activity.getRecordList().addAll(position + 1, it)
                    activity.adapter.notifyDataSetChanged()
                }
            } else {
                // 收起时移出该日期下的记录并缓存，以便再次展开
                val itemList = ArrayList<SportRecordModel>()
                // index counts visited rows, not current positions, so removals do not shift it.
                // For example, with header 0, records 1 and 2, and header 3, collapsing 0 caches 1
                // and 2 and stops at 3.
                var index = 0
                val iterator = activity.getRecordList().iterator()
                while (iterator.hasNext()) {
                    val m = iterator.next() as SportRecordModel
                    if (index > position && m.type != 0) {
                        itemList.add(m)
                        iterator.remove()
                    }

                    if (index > position && m.type == 0) {
                        break
                    }
                    index++
                }
                (activity.auxiliaryLazy.value as HashMap<Any?, Any?>)[item.date] = itemList
                activity.adapter.notifyDataSetChanged()
            }
        } else {
            (activity.presenter as SportRecordPresenter2).stopListening()
            val recordKey: Long = item.detailBean.id!!
            val intent = Intent(activity, SportNewRecordDetailActivity::class.java)
            intent.putExtra("sport_id", recordKey)
            activity.startActivity(intent)
        }
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // The position is stored so the dialog's action can find the pressed row; returning true
        // marks the long press as handled.
        activity.selectedPosition = position
        (activity.unitDialog.value as TipsDialog).show()
        return true
    }
}
