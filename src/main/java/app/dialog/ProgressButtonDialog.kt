package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.callback4.RangeCallback
import com.example.test.R
import com.example.test.ui.view.ProgressButtonView

/**
 * The OTA install sheet: the current and new versions above a progress button. A press on the
 * button, while it can be pressed, asks the listener to install with onRange(100, 0); the close
 * image dismisses the sheet. Whoever builds it sets the content view and the views below.
 */
class ProgressButtonDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.bottom_dialog) :
    Dialog(context, themeResId), View.OnClickListener {
    lateinit var progressButtonView: ProgressButtonView
    lateinit var currentVersionText: TextView
    lateinit var newVersionText: TextView

    private var dialogListener: RangeCallback? = null

    /** The listener a press on the button asks to install. */
    val progressListener: RangeCallback? get() = dialogListener

    /** The current version's text, under the name the OTA screen reads. */
    val otaCurrentVersion: TextView
        get() = currentVersionText

    /** The new version's text, under the name the OTA screen reads. */
    val otaNewVersion: TextView
        get() = newVersionText

    fun progressButton(): ProgressButtonView = progressButtonView

    fun setOnDialogListener(listener: RangeCallback) {
        dialogListener = listener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_find_close -> dismiss()
            R.id.progressBtn -> if (progressButtonView.canPress) dialogListener?.onRange(100, 0)
        }
    }
}
