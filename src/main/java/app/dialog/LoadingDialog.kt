package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The wait dialog: a spinner over a dark rounded panel with an optional line of text under it.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    private val messageView = TextView(context)
    private val tipsView = TextView(context)

    /** The activity the dialog was built on, so a caller can tell when the screen has changed. */
    var mContext: Context? = context

    init {
        val density = context.resources.displayMetrics.density
        val panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        val padding = (20 * density).toInt()
        panel.setPadding(padding, padding, padding, padding)
        panel.background = GradientDrawable().apply {
            setColor(Color.argb(0xCC, 0x20, 0x20, 0x20))
            cornerRadius = 12 * density
        }
        panel.addView(ProgressBar(context))
        messageView.setTextColor(Color.WHITE)
        messageView.gravity = Gravity.CENTER
        messageView.visibility = View.GONE
        panel.addView(messageView)
        tipsView.setTextColor(Color.LTGRAY)
        tipsView.gravity = Gravity.CENTER
        tipsView.visibility = View.GONE
        panel.addView(tipsView)
        setContentView(panel)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
    }

    fun setLoadingTextResource(resId: Int) {
        messageView.setText(resId)
    }

    fun setLoadingVisibility(visibility: Int) {
        messageView.visibility = visibility
    }

    fun setMessageVisibility(visibility: Int) {
        messageView.visibility = visibility
    }

    fun setMessage(resId: Int) {
        messageView.setText(resId)
        messageView.visibility = View.VISIBLE
    }

    fun setMessage(text: CharSequence?) {
        messageView.text = text
        messageView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The title line, as the ring screens set it for their binding prompt. */
    fun setTitleText(resId: Int) = setMessage(resId)

    /** A line of tips under the title; 0 leaves none. */
    fun setTipsText(resId: Int) {
        if (resId == 0) {
            tipsView.visibility = View.GONE
        } else {
            tipsView.setText(resId)
            tipsView.visibility = View.VISIBLE
        }
    }
}
