/*
 * Asks for a left or right hand. Clicking btn_lefthand or btn_righthand dismisses the dialog and
 * sends "0" or "1" to the ValueCallback set through setOnDialogDataListener. tvCancel only closes
 * it.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback4.ValueCallback
import com.example.test.R

class HandPositionDialog(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId), View.OnClickListener {

    var listener: ValueCallback? = null
    var handIconLeft: ImageView? = null
    var handIconRight: ImageView? = null
    var labelLeft: TextView? = null
    var labelRight: TextView? = null
    var labelCancel: TextView? = null
    var container: ConstraintLayout? = null

    fun setOnDialogDataListener(listener: ValueCallback) {
        this.listener = listener
    }

    /**
     * Runs only where this dialog is registered as a view's click listener. A null view or any
     * other id does nothing, and with no listener a hand button still closes the dialog.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        when {
            viewId == R.id.btn_lefthand ->
            {
                dismiss()
                if (listener != null)
                {
                    listener!!.onValueSelected("0")
                }
            }
            viewId == R.id.btn_righthand ->
            {
                dismiss()
                if (listener != null)
                {
                    listener!!.onValueSelected("1")
                }
            }
            viewId == R.id.tvCancel ->
            {
                dismiss()
            }
        }
    }
}
