/*
 * Builds a tab item from an icon and a label. It keeps a selected and an unselected icon resource
 * and swaps the icon and label color when setTabSelected is called.
 */
package com.example.test.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.test.R

class TabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
) {
    private val tabImgIv: ImageView
    private val tabNameTv: TextView
    /**
     * Both icons stay 0 until setTabIcons runs, so calling setTabSelected before that sets
     * resource 0 on the image.
     */
    private var selectTabIcon: Int? = 0
    private var unSelectTabIcon: Int? = 0

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_tab, this)
        tabImgIv = findViewById(R.id.tabImg)
        tabNameTv = findViewById(R.id.tabName)
    }

    /**
     * Stores both icons and shows the selected one right away, whatever state the tab is set to
     * later.
     */
    fun setTabIcons(selectIcon: Int, unSelIcon: Int) {
        selectTabIcon = selectIcon
        unSelectTabIcon = unSelIcon
        val icon = selectIcon
        tabImgIv.setImageResource(icon)
    }

    fun setTabName(name: Int) {
        tabNameTv.setText(name)
    }

    fun setTabName(name: String) {
        tabNameTv.text = name
    }

    fun setTabSelected(isSelected: Boolean) {
        val color = if (isSelected) R.color.ring_bottomtext_sel else R.color.ring_bottomtext_nor
        tabNameTv.setTextColor(resources.getColor(color))

        val icon: Int = (if (isSelected) selectTabIcon else unSelectTabIcon)!!
        tabImgIv.setImageResource(icon)
    }
}
