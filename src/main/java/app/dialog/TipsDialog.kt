/*
 * Tip dialog with either a cancel/sure pair or, after showSingleButton, a single sure button.
 * Every button dismisses the dialog and then reports to one CancelableCallback, with both sure
 * buttons mapped to onConfirm.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.callback4.CancelableCallback
import com.example.test.R

class TipsDialog(context: Context) : Dialog(context, R.style.normalDialog), View.OnClickListener {
    private lateinit var tvCancelTv: TextView
    private lateinit var tvSureTv: TextView
    private lateinit var tvSureSingleTv: TextView
    private lateinit var tvTipsTv: TextView
    private lateinit var lineVView: View


    init {
        // window!! throws if the dialog has no window; the transparent background leaves the
        // layout's own drawing as the visible frame.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        setContentView(R.layout.dialog_tips)
        tvCancelTv = findViewById(R.id.tvCancel)
        tvSureTv = findViewById(R.id.tvSure)
        tvSureSingleTv = findViewById(R.id.tvSureSingle)
        tvTipsTv = findViewById(R.id.tvTips)
        lineVView = findViewById<View>(R.id.line_v)
        tvCancelTv.setOnClickListener(this)
        tvSureTv.setOnClickListener(this)
        tvSureSingleTv.setOnClickListener(this)
    }

    private var dialogListener: CancelableCallback? = null

    fun showSingleButton() {
        tvCancelTv.visibility = View.GONE
        tvSureTv.visibility = View.GONE
        // INVISIBLE keeps the divider's space in the layout, unlike the buttons, which are set to
        // GONE.
        lineVView.visibility = View.INVISIBLE
        tvSureSingleTv.visibility = View.VISIBLE
    }


    /**
     * Both sure labels are set, so the text is right whichever button mode is shown.
     */
    fun setSureText(text: Int) {
        tvSureTv.setText(text)
        tvSureSingleTv.setText(text)
    }

    fun setTipsText(text: Int) {
        tvTipsTv.setText(text)
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        dismiss()
        if (viewId == R.id.tvSure) {
            dialogListener?.onConfirm()
        } else if (viewId == R.id.tvCancel) {
            dialogListener?.onCancel()
        } else if (viewId == R.id.tvSureSingle) {
            dialogListener?.onConfirm()
        }
    }

    fun setOnDialogListener(onDialogListener: CancelableCallback) {
        dialogListener = onDialogListener
    }
}
