package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.callback4.RangeCallback
import com.example.test.R

/**
 * The headset find sheet: the left and right images each switch the ringing of one earbud on or
 * off, reported to the listener as onRange(side, on), side 0 for left and 1 for right, on 1 or 0.
 * Whoever builds it sets the content view and the two images.
 */
class HeadsetFindDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.bottom_dialog) :
    Dialog(context, themeResId), View.OnClickListener {
    lateinit var leftImage: ImageView
    lateinit var rightImage: ImageView

    private var dialogListener: RangeCallback? = null

    fun setOnDialogListener(listener: RangeCallback) {
        dialogListener = listener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_find_close -> dismiss()
            R.id.ib_hs_find_left -> {
                leftImage.isSelected = !leftImage.isSelected
                dialogListener?.onRange(0, if (leftImage.isSelected) 1 else 0)
            }
            R.id.ib_hs_find_right -> {
                rightImage.isSelected = !rightImage.isSelected
                dialogListener?.onRange(1, if (rightImage.isSelected) 1 else 0)
            }
        }
    }
}
