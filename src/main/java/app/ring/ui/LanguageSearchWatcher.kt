/*
 * Filters the language picker as the search text changes; only afterTextChanged does any work.
 */
package app.ring.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

class LanguageSearchWatcher(
    private val clearButton: TextView,
    private val picker: LanguagePickerDialog
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The text is trimmed, so whitespace-only input counts as empty, shows the full list and
        // hides the clear label.
        val text = s?.toString()?.trim().orEmpty()
        clearButton.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        val source = picker.entries
        picker.filteredEntries = if (text.isEmpty()) {
            source
        } else {
            // Matches either element of a pair without regard to case, e.g. "fr" matches a pair
            // with "FR" in either half.
            source.filter {
                it.first.contains(text, ignoreCase = true) ||
                    it.second.contains(text, ignoreCase = true)
            }
        }
        picker.adapter.notifyDataSetChanged()
        // Scrolls back to the top so the first match is visible.
        picker.listView.setSelection(0)
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
