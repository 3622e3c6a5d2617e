/*
 * Shows an agreement prompt and turns a tap on the sure or cancel view into onConfirm or onCancel
 * of one stored CancelableCallback. setOnDialogListener and setCheckListener write the same field,
 * so whichever is called later wins.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.callback4.CancelableCallback
import com.example.test.R

class AgreementDialog(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId), View.OnClickListener {

    var titleView: TextView? = null
    var cancelView: TextView? = null
    var sureView: TextView? = null

    /**
     * userPro and priPro are read by AgreementLinkAction; being lateinit, either one throws if it
     * is read before it is assigned.
     */
    lateinit var userPro: String

    lateinit var priPro: String

    constructor(context: Context) : this(context, R.style.normalDialog)

    private var dialogListener: CancelableCallback? = null
    fun setOnDialogListener(onDialogListener: CancelableCallback) {
        dialogListener = onDialogListener
    }

    /** The answer as true (agreed) or false (declined), in place of a CancelableCallback. */
    fun setCheckListener(listener: (Boolean) -> Unit): AgreementDialog {
        dialogListener = object : CancelableCallback {
            override fun onConfirm() = listener(true)

            override fun onCancel() = listener(false)
        }
        return this
    }


    override fun onClick(v: View?) {
        val viewId = v?.id
        // The dialog is dismissed before the callback runs, and a tap on any other id, or a null
        // view, only dismisses.
        dismiss()
        if (viewId == R.id.tvSure) {
            dialogListener?.onConfirm()
        } else if (viewId == R.id.tvCancel) {
            dialogListener?.onCancel()
        }
    }
}
