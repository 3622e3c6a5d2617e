/*
 * Shows a bottom sheet that lists language pairs under a search box. The search watcher narrows
 * filteredEntries and refreshes the adapter, the clear label is wired to the search field, and
 * item clicks go to LanguagePickerItemClickListener.
 */
package app.ring.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.q2_2
import com.example.test.R
import com.example.test.ui.testui.TRingRecordDetailActivity
import com.belsara.xkllmagent.activity.TempMonitorClickListener
import com.belsara.xkllmagent.utils.DelimiterSearchFunction

class LanguagePickerDialog(
    activity: TRingRecordDetailActivity,
    val entries: List<Pair<String, String>>,
    val currentCode: String,
    val callback: DelimiterSearchFunction
) : Dialog(activity, R.style.bottom_dialog) {

    lateinit var adapter: q2_2
    /**
     * Starts as a copy of all entries; LanguageSearchWatcher replaces it on each edit.
     */
    var filteredEntries: List<Pair<String, String>> = entries.toList()
    lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lang_picker)
        listView = findViewById(R.id.lv_langs)
        // adapter and listView are assigned before the watcher is attached, because the watcher
        // reads both lateinit fields.
        adapter = q2_2(this, 1)
        listView.adapter = adapter

        val etSearch: EditText = findViewById(R.id.et_lang_search)
        val tvClear: TextView = findViewById(R.id.tv_lang_clear)
        etSearch.addTextChangedListener(LanguageSearchWatcher(tvClear, this))
        tvClear.setOnClickListener(TempMonitorClickListener(etSearch, 1))
        listView.onItemClickListener = LanguagePickerItemClickListener(this)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            // Full width and 62% of screen height, e.g. a 2000 px screen gives 1240 px.
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                (context.resources.displayMetrics.heightPixels * 0.62f).toInt()
            )
        }
    }
}
