/*
 * Offers the same left or right choice, sending "0" or "1" to the listener, and adds
 * applySelection. That method colours the container and labels from the theme style read from
 * AppSingleton, then marks one of the two hand icons as chosen. The view fields are public,
 * nullable and filled in by the caller, and any still null is skipped. Set them before calling
 * applySelection, and call it again with the other index to move the mark.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback4.ValueCallback
import compat.ColorCompat
import com.example.test.R
import com.example.test.utils.AppSingleton

class HandPositionThemeDialog(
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
     * Each hand branch dismisses first and then reports, so the listener runs with the dialog
     * already closing; tvCancel reports nothing.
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


    /**
     * Index 0 marks handIconLeft and 1 marks handIconRight, and each branch sets both icons. Any
     * other index restyles the container and labels but leaves both icons as they were. Example:
     * applySelection(1) under style 2 gives the pink background, black labels, select_yes on the
     * right and svg_select_no_white on the left.
     */
    fun applySelection(index: Int) {
        // Creates the shared AppSingleton under a lock on its class when none exists yet, so the
        // style lookup below reads from an instance.
        if (AppSingleton.instance == null) {
            synchronized(
                AppSingleton::class.java
            ) {
                AppSingleton.instance = AppSingleton()
            }
        }
        val skinType: Int? = AppSingleton.instance?.getAppThemeStyle()
        // Style 1 gives the white background with black labels, 0 the black background with white
        // labels and 2 the pink one with black labels. Null or any other value leaves the views
        // untouched.
        if (skinType != null) {
            when (skinType) {
                1 -> {
                    container?.setBackgroundResource(R.drawable.shape_background_theme_white)
                    labelLeft?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    labelRight?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    labelCancel?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                }
                0 -> {
                    container?.setBackgroundResource(R.drawable.shape_background_theme_black)
                    labelLeft?.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                    labelRight?.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                    labelCancel?.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                }
                2 -> {
                    container?.setBackgroundResource(R.drawable.shape_background_theme_pink)
                    labelLeft?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    labelRight?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    labelCancel?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                }
            }
        }
        if (AppSingleton.instance == null) {
            synchronized(
                AppSingleton::class.java
            ) {
                AppSingleton.instance = AppSingleton()
            }
        }

        // Read again only to choose the drawable for the unchosen icon: style 0 gets the black
        // one, and every other value, null included, gets the white one.
        val skinType2: Int? = AppSingleton.instance?.getAppThemeStyle()
        when (index) {
            0 -> {
                handIconLeft?.let {
                    it.setImageResource(R.mipmap.select_yes)
                }
                when (skinType2) {
                    0 -> handIconRight?.let {
                        it.setImageResource(R.drawable.svg_select_no_black)
                    }
                    else -> handIconRight?.let {
                        it.setImageResource(R.drawable.svg_select_no_white)
                    }
                }
            }
            1 -> {
                handIconRight?.let {
                    it.setImageResource(R.mipmap.select_yes)
                }
                when (skinType2) {
                    0 -> handIconLeft?.let {
                        it.setImageResource(R.drawable.svg_select_no_black)
                    }
                    else -> handIconLeft?.let {
                        it.setImageResource(R.drawable.svg_select_no_white)
                    }
                }
            }
        }
    }
}
