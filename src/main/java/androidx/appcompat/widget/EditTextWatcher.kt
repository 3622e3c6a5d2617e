package androidx.appcompat.widget

import android.text.Editable
import android.text.TextWatcher
import com.example.test.ui.mine.activity.InputActivity

/**
 * The app's watcher on the text of its edit screens (not an AndroidX class). Kind 6 keeps the
 * input screen's text within the maxLength of its input type.
 */
class EditTextWatcher(private val target: Any?, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            6 -> {
                // Cutting the tail calls this again, with the text then within the limit.
                val max = (target as InputActivity).maxLength
                if (s != null && s.length > max) s.delete(max, s.length)
            }
        }
    }
}
