package androidx.appcompat.widget

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.ring.ui.LanguagePickerDialog

/**
 * The app's short-named list adapter of the language picker: one row per filtered entry, showing
 * its name; the entry whose code is the dialog's current one is shown in bold.
 */
class q2_2(private val dialog: LanguagePickerDialog, private val kind: Int) : BaseAdapter() {
    override fun getCount(): Int = dialog.filteredEntries.size

    override fun getItem(position: Int): Any = dialog.filteredEntries[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView as TextView?) ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        val (name, code) = dialog.filteredEntries[position]
        view.text = name
        view.setTypeface(null, if (code == dialog.currentCode) Typeface.BOLD else Typeface.NORMAL)
        return view
    }
}
