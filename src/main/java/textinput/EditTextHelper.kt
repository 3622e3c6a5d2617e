package textinput

import android.widget.EditText

/** Holds the edit field whose text a listener works on. */
class EditTextHelper(@JvmField val editText: EditText)
