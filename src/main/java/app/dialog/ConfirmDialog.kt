/*
 * Bottom-sheet confirmation dialog with ok and cancel image buttons, a title and a tip line. The
 * constructor inflates the layout, pins the window to the bottom edge at full width and wires both
 * buttons. show then recolors the background, texts and icons by the stored theme style each time
 * the dialog appears. Only ok reaches dialogListener, through onConfirm.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback4.CancelableCallback
import com.example.test.R
import com.example.test.utils.UserSettingsStore
import compat.ColorCompat
import compat.DrawableLoader

class ConfirmDialog(context: Context) : Dialog(context, R.style.bottom_dialog), View.OnClickListener {
    /**
     * Nullable because findViewById may find no such view in the layout; every use of either
     * button goes through a safe call.
     */
    private val cancelButton: ImageView?
    private val okButton: ImageView?
    private lateinit var tvTitle: TextView
    private lateinit var tvTips: TextView

    /**
     * 背景
     */
    private val contentLayout: ConstraintLayout?

    var dialogListener: CancelableCallback? = null
    fun setOnDialogListener(onDialogListener: CancelableCallback) {
        dialogListener = onDialogListener
    }

    init {
        setContentView(R.layout.dialog_confirm)
        // With y = 0 and bottom gravity the sheet sits flush with the screen bottom, and the
        // transparent window background makes the drawable set on cl_confirm_bg in show the
        // visible backdrop.
        window?.let { window ->
            val lp = window.attributes
            lp.y = 0
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawableResource(R.color.transparent)
        }

        cancelButton = findViewById(R.id.ivCancel)
        okButton = findViewById(R.id.ivOk)
        tvTitle = findViewById(R.id.tvTitle)
        tvTips = findViewById(R.id.tvTips)
        contentLayout = findViewById(R.id.cl_confirm_bg)
        cancelButton?.setOnClickListener(this)
        okButton?.setOnClickListener(this)
    }


    /**
     * Takes a string resource id, not text.
     */
    fun setTitleText(title: Int) {
        tvTitle.setText(title)
    }

    fun setTipsText(tips: Int) {
        tvTips.setText(tips)
    }


    override fun onClick(v: View?) {
        val viewId = v?.id
        // onConfirm runs before dismiss; cancel calls no listener method, so onCancel is never
        // invoked from this dialog.
        if (viewId == R.id.ivOk) {
            dialogListener?.onConfirm()
            dismiss()
        } else if (viewId == R.id.ivCancel) {
            dismiss()
        }
    }


    /**
     * Styling runs after super.show on every show, so a theme changed while the dialog was hidden
     * is picked up the next time it appears.
     */
    override fun show() {
        super.show()
        // Style 0 gives a black background with white text, 1 white with black text, and 2 pink
        // with black text; any other value, or a null store, leaves whatever the layout or an
        // earlier show set.
        when(UserSettingsStore.getInstance()?.getAppThemeStyle()){
            0->{
                contentLayout?.setBackgroundResource(R.drawable.shape_background_theme_black)
                tvTitle.setTextColor(ColorCompat.getColor(context,R.color.color_white))
                tvTips.setTextColor(ColorCompat.getColor(context,R.color.color_white))
                okButton?.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.svg_confirmdialog_ok_black))
                cancelButton?.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.svg_confirmdialog_cancel_black))

            }
            1->{
                contentLayout?.setBackgroundResource(R.drawable.shape_background_theme_white)
                tvTitle.setTextColor(ColorCompat.getColor(context,R.color.color_black))
                tvTips.setTextColor(ColorCompat.getColor(context,R.color.color_black))
                okButton?.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.svg_confirmdialog_ok_white))
                cancelButton?.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.svg_confirmdialog_cancel_white))
            }
            2->{
                contentLayout?.setBackgroundResource(R.drawable.shape_background_theme_pink)
                tvTitle.setTextColor(ColorCompat.getColor(context,R.color.color_black))
                tvTips.setTextColor(ColorCompat.getColor(context,R.color.color_black))
                okButton?.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.svg_confirmdialog_ok_white))
                cancelButton?.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.svg_confirmdialog_cancel_white))
            }
        }
    }
}
