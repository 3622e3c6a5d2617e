/*
 * Everything is built in the constructor, so the list is ready as soon as the dialog is made. The
 * listener is read only when a row is tapped, so it can be set afterwards. With none set, taps do
 * nothing.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback4.PositionCallback
import com.example.test.R
import com.example.test.ui.adapter.SelectListAdapter

/**
 * Full-width bottom dialog listing items, one row each. A tap on a row reports its position to the
 * listener, which decides whether the dialog closes.
 */
class ListSelectDialog(context: Context, val items: List<String>) : Dialog(context, R.style.bottom_dialog) {

    private var listener: PositionCallback? = null

    init {
        setContentView(R.layout.dialog_list_select)
        // The dialog is full width and bottom-aligned, with a transparent window so only the
        // layout's own background shows.
        window?.apply {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(R.color.transparent)
        }
        val adapter = SelectListAdapter(R.layout.item_select, items)
        adapter.setOnItemClickListener { _, _, position -> listener?.onPosition(position) }
        findViewById<RecyclerView>(R.id.selectRv)?.apply {
            layoutManager = LinearLayoutManager(context)
            // The bare name is the local SelectListAdapter, which Kotlin resolves before the
            // RecyclerView's own adapter property.
            this.adapter = adapter
        }
    }

    fun setOnDialogSelectListener(listener: PositionCallback) {
        this.listener = listener
    }
}
