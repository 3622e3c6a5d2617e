/*
 * Lets the user pick one of four options: each of four button ids dismisses the dialog and sends a
 * string from "0" to "3" to the ValueCallback, and tvCancel only closes it. applySelection reads
 * the theme style from AppSingleton, colours the container and all six labels to match, and shows
 * optionIcon0 to optionIcon3 as a radio group with the icon at the given index marked. The view
 * fields are public and nullable and are filled in by the caller. They must be set before
 * applySelection for it to show anything.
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

class ThemeOptionDialog(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId), View.OnClickListener {

    /**
     * Receives the chosen option's string. It stays null until setOnDialogDataListener or a direct
     * assignment sets it, and while it is null the option buttons close the dialog silently.
     */
    var listener: ValueCallback? = null
    /**
     * The icons follow the applySelection argument: optionIcon0 is marked for index 0, through to
     * optionIcon3 for index 3.
     */
    var optionIcon0: ImageView? = null
    var optionIcon1: ImageView? = null
    var optionIcon2: ImageView? = null
    var optionIcon3: ImageView? = null
    /**
     * All six labels are recoloured by the theme style, but only four icons take part in the
     * selection, so labels 4 and 5 never change with the index.
     */
    var optionLabel0: TextView? = null
    var optionLabel1: TextView? = null
    var optionLabel2: TextView? = null
    var optionLabel3: TextView? = null
    var optionLabel4: TextView? = null
    var optionLabel5: TextView? = null
    /**
     * Receives the background drawable for the current theme style, and is left alone if null.
     */
    var container: ConstraintLayout? = null

    fun setOnDialogDataListener(listener: ValueCallback) {
        this.listener = listener
    }

    /**
     * Works only where this dialog is registered as the buttons' click listener. A null view or an
     * unlisted id falls through every branch and does nothing.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        when {
            // Uses the same button ids as LightSelectDialog but numbers them from "0":
            // btn_stronglight "0", btn_softlight "1", btn_minlight "2", btn_close "3". The two
            // dialogs' values therefore cannot be swapped without remapping.
            viewId == R.id.btn_stronglight ->
            {
                dismiss()
                if (listener != null)
                {
                    listener!!.onValueSelected("0")
                }
            }
            viewId == R.id.btn_softlight ->
            {
                dismiss()
                if (listener != null)
                {
                    listener!!.onValueSelected("1")
                }
            }
            viewId == R.id.btn_minlight ->
            {
                dismiss()
                if (listener != null)
                {
                    listener!!.onValueSelected("2")
                }
            }
            viewId == R.id.btn_close ->
            {
                dismiss()
                if (listener != null)
                {
                    listener!!.onValueSelected("3")
                }
            }
            // Cancel never calls the listener, so the caller receives no value.
            viewId == R.id.tvCancel ->
            {
                dismiss()
            }
        }
    }


    /**
     * Runs a colour pass first and an icon pass second, and each pass reads getAppThemeStyle
     * separately. An index outside 0 to 3 still restyles the views but leaves every icon as it
     * was. Example: applySelection(2) under style 0 gives the black background, white labels,
     * select_yes on optionIcon2 and svg_select_no_black on icons 0, 1 and 3.
     */
    fun applySelection(index: Int) {
        // Creates the shared AppSingleton under a lock on its class if none exists yet, so the
        // style lookup below reads from an instance.
        if (AppSingleton.instance == null) {
            synchronized(
                AppSingleton::class.java
            ) {
                AppSingleton.instance = AppSingleton()
            }
        }
        val skinType: Int? = AppSingleton.instance?.getAppThemeStyle()
        // A null style skips the whole colour pass, keeping the existing background and text
        // colours.
        if (skinType != null) {
            when (skinType) {
                // Style 1 gives the white background drawable with black text on all six labels.
                1 -> {
                    container?.setBackgroundResource(R.drawable.shape_background_theme_white)
                    optionLabel0?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    optionLabel1?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    optionLabel2?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    optionLabel3?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    optionLabel4?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    optionLabel5?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                }
                // Style 0 gives the black background with white text, and it is the one style
                // whose unmarked icons later use the black drawable.
                0 -> {
                    container?.setBackgroundResource(R.drawable.shape_background_theme_black)
                    optionLabel0?.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                    optionLabel1?.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                    optionLabel2?.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                    optionLabel3?.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                    optionLabel4?.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                    optionLabel5?.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                }
                // Style 2 pairs the pink background with black text. Any style value other than 0,
                // 1 or 2 matches no branch and changes nothing.
                2 -> {
                    container?.setBackgroundResource(R.drawable.shape_background_theme_pink)
                    optionLabel0?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    optionLabel1?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    optionLabel2?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    optionLabel3?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    optionLabel4?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                    optionLabel5?.setTextColor(ColorCompat.getColor(context, R.color.color_black))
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

        // Only chooses between the two unmarked drawables: 0 gives svg_select_no_black, while 1,
        // 2, null or any other value gives svg_select_no_white.
        val skinType2: Int? = AppSingleton.instance?.getAppThemeStyle()
        when (index) {
            // Index 0 marks optionIcon0 and clears icons 1 to 3. Every branch sets all four icons,
            // so calling again with another index moves the mark without leaving the old one
            // behind.
            0 -> {
                optionIcon0?.let {
                    it.setImageResource(R.mipmap.select_yes)
                }
                when (skinType2) {
                    0 -> {
                        optionIcon1?.let {
                            it.setImageResource(R.drawable.svg_select_no_black)
                        }
                        optionIcon2?.let {
                            it.setImageResource(R.drawable.svg_select_no_black)
                        }
                        optionIcon3?.let {
                            it.setImageResource(R.drawable.svg_select_no_black)
                        }
                    }
                    else ->{
                        optionIcon1?.let {
                            it.setImageResource(R.drawable.svg_select_no_white)
                        }
                        optionIcon2?.let {
                            it.setImageResource(R.drawable.svg_select_no_white)
                        }
                        optionIcon3?.let {
                            it.setImageResource(R.drawable.svg_select_no_white)
                        }
                    }
                }
            }
            // Index 1 marks optionIcon1 and clears icons 0, 2 and 3.
            1 -> {
                optionIcon1?.let {
                    it.setImageResource(R.mipmap.select_yes)
                }
                when (skinType2) {
                    0 -> {
                        optionIcon0?.let {
                            it.setImageResource(R.drawable.svg_select_no_black)
                        }
                        optionIcon2?.let {
                            it.setImageResource(R.drawable.svg_select_no_black)
                        }
                        optionIcon3?.let {
                            it.setImageResource(R.drawable.svg_select_no_black)
                        }
                    }
                    else ->{
                        optionIcon0?.let {
                            it.setImageResource(R.drawable.svg_select_no_white)
                        }
                        optionIcon2?.let {
                            it.setImageResource(R.drawable.svg_select_no_white)
                        }
                        optionIcon3?.let {
                            it.setImageResource(R.drawable.svg_select_no_white)
                        }
                    }
                }
            }
            2 -> {
                optionIcon2?.let {
                    it.setImageResource(R.mipmap.select_yes)
                }
                when (skinType2) {
                    0 -> {
                        optionIcon0?.let {
                            it.setImageResource(R.drawable.svg_select_no_black)
                        }
                        optionIcon1?.let {
                            it.setImageResource(R.drawable.svg_select_no_black)
                        }
                        optionIcon3?.let {
                            it.setImageResource(R.drawable.svg_select_no_black)
                        }
                    }
                    else ->{
                        optionIcon0?.let {
                            it.setImageResource(R.drawable.svg_select_no_white)
                        }
                        optionIcon1?.let {
                            it.setImageResource(R.drawable.svg_select_no_white)
                        }
                        optionIcon3?.let {
                            it.setImageResource(R.drawable.svg_select_no_white)
                        }
                    }
                }
            }
            // Index 3 marks optionIcon3 and clears icons 0 to 2.
            3 -> {
                optionIcon3?.let {
                    it.setImageResource(R.mipmap.select_yes)
                }
                when (skinType2) {
                    0 -> {
                        optionIcon0?.let {
                            it.setImageResource(R.drawable.svg_select_no_black)
                        }
                        optionIcon1?.let {
                            it.setImageResource(R.drawable.svg_select_no_black)
                        }
                        optionIcon2?.let {
                            it.setImageResource(R.drawable.svg_select_no_black)
                        }
                    }
                    else ->{
                        optionIcon0?.let {
                            it.setImageResource(R.drawable.svg_select_no_white)
                        }
                        optionIcon1?.let {
                            it.setImageResource(R.drawable.svg_select_no_white)
                        }
                        optionIcon2?.let {
                            it.setImageResource(R.drawable.svg_select_no_white)
                        }
                    }
                }
            }
        }
    }
}
