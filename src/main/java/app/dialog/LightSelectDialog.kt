/*
 * Turns four button ids into a light level string for the ValueCallback: btn_stronglight sends
 * "1", btn_softlight "2", btn_minlight "3" and btn_close "0". Each of these dismisses the dialog
 * first and then reports, while tvCancel dismisses without reporting.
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

class LightSelectDialog(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId), View.OnClickListener {

    var listener: ValueCallback? = null
    var optionIcon0: ImageView? = null
    var optionIcon1: ImageView? = null
    var optionIcon2: ImageView? = null
    var optionIcon3: ImageView? = null
    var optionLabel0: TextView? = null
    var optionLabel1: TextView? = null
    var optionLabel2: TextView? = null
    var optionLabel3: TextView? = null
    var optionLabel4: TextView? = null
    var optionLabel5: TextView? = null
    var container: ConstraintLayout? = null

    fun setOnDialogDataListener(listener: ValueCallback) {
        this.listener = listener
    }

    /**
     * Acts only once set as the buttons' click listener. A null view or an unlisted id is ignored,
     * and with no listener the four buttons still close the dialog but no value reaches anyone.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        when {
            viewId == R.id.btn_stronglight ->
            {
                dismiss()
                if (listener != null)
                {
                    listener!!.onValueSelected("1")
                }
            }
            viewId == R.id.btn_softlight ->
            {
                dismiss()
                if (listener != null)
                {
                    listener!!.onValueSelected("2")
                }
            }
            viewId == R.id.btn_minlight ->
            {
                dismiss()
                if (listener != null)
                {
                    listener!!.onValueSelected("3")
                }
            }
            // btn_close is the one button that reports "0", below the levels "1" to "3".
            viewId == R.id.btn_close ->
            {
                dismiss()
                if (listener != null)
                {
                    listener!!.onValueSelected("0")
                }
            }
            viewId == R.id.tvCancel ->
            {
                dismiss()
            }
        }
    }
}
