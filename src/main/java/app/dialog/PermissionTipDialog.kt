package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.callback4.CancelableCallback
import com.example.test.R

/**
 * Tells why a permission is asked before the system asks for it: type 1 for the camera and photos
 * (avatar), type 2 for Bluetooth and location (scanning for the ring), type 3 for the camera with
 * Bluetooth and location (the QR scanner). Sure and Cancel close the dialog and report to the
 * listener.
 */
class PermissionTipDialog(context: Context, type: Int) : Dialog(context, R.style.normalDialog), View.OnClickListener {

    var type: Int = type
        private set

    private var dialogListener: CancelableCallback? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_tip_permission)
        findViewById<TextView>(R.id.tvTips)?.setText(tipsOf(type))
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvSure)?.setOnClickListener(this)
    }

    /** Shows the tips of another permission type, as the scan screen asks for different sets. */
    fun setPermissionType(type: Int) {
        this.type = type
        findViewById<TextView>(R.id.tvTips)?.setText(tipsOf(type))
    }

    private fun tipsOf(type: Int) = when (type) {
        2 -> R.string.str_blue_permission_tips
        3 -> R.string.str_qrcode_permission_tips
        else -> R.string.str_photo_permission_tips
    }

    fun setOnDialogListener(onDialogListener: CancelableCallback) {
        dialogListener = onDialogListener
    }

    override fun onClick(v: View?) {
        dismiss()
        when (v?.id) {
            R.id.tvSure -> dialogListener?.onConfirm()
            R.id.tvCancel -> dialogListener?.onCancel()
        }
    }
}
