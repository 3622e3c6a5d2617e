/*
 * Builds a settings row from a layout: a name, a hint, an optional icon, a highlight dot, a
 * switch, an arrow and a divider, with initial values read from ActionItemView XML attributes. An
 * item type decides which of the switch, arrow and divider are visible. Changes to the switch are
 * passed to switchListener, and setItemOpen and itemOpen write and read the switch state.
 */
package com.example.test.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.example.test.R
import listener.SwitchListener

class TRingActionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    private var btScBtn: SwitchCompat
    private var itemNameTv: TextView
    private var tvTipsTv: TextView
    private var ivIconIv: ImageView
    private var pointView: PointView
    private var ivNextIv:ImageView
    private var line: View
    /**
     * Can be set directly or through setOnSwitchStatusChangListener; when it is null, switch
     * changes are dropped.
     */
    var switchListener: SwitchListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ring_action_item, this)
        var name = ""
        var hint = ""
        // This local shadows the companion constant and starts at 0, so a row without item_type
        // gets the arrow layout of type 0.
        var defaultType = defaultType
        var defaultpoint = false
        var showIcon = true
        var icon: Drawable? = null
        if (attrs != null) {
            val param = context.obtainStyledAttributes(attrs, R.styleable.ActionItemView)
            name = param.getString(R.styleable.ActionItemView_item_name) ?: ""
            hint = param.getString(R.styleable.ActionItemView_item_hint) ?: ""
            defaultType = param.getInt(R.styleable.ActionItemView_item_type, defaultType)
            icon = param.getDrawable(R.styleable.ActionItemView_item_resource)
            showIcon = param.getBoolean(R.styleable.ActionItemView_is_show_icon, showIcon)
            defaultpoint = param.getBoolean(R.styleable.ActionItemView_is_show_point, defaultpoint)
            // The typed array must be recycled after the last read, so every attribute is copied
            // into a local before this call.
            param.recycle()
        }
        btScBtn = findViewById(R.id.scBtn)
        itemNameTv = findViewById(R.id.itemName)
        tvTipsTv = findViewById(R.id.tvTips)
        ivIconIv = findViewById(R.id.ivIcon)
        pointView = findViewById(R.id.pointView)
        ivNextIv = findViewById(R.id.ivNext)
        line = findViewById(R.id.line)
        // The listener is registered before the row is shown, so setItemOpen also reaches
        // switchListener whenever the checked state actually changes.
        btScBtn.setOnCheckedChangeListener { v, onChecked -> switchListener?.onSwitchChanged(onChecked) }
        itemNameTv.setText(name)
        tvTipsTv.setText(hint)
        ivIconIv.setVisibility(if (showIcon) View.VISIBLE else View.GONE)
        pointView.setVisibility(if (defaultpoint) View.VISIBLE else View.GONE)
        applyItemType(defaultType)
        // Without an item_resource attribute, the icon keeps whatever image the layout gives it.
        if (icon != null) {
            ivIconIv.setImageDrawable(icon)
        }
    }

    fun setHintStr(hint: String) {
        tvTipsTv.text = hint
    }

    fun setItemType(type: Int) {
        applyItemType(type)
    }

    /**
     * The value is passed straight to setTextColor, so it must be a resolved color, not a resource
     * id. It recolours both the name and the hint.
     */
    fun setFontColor(colorId: Int) {
        itemNameTv.setTextColor(colorId)
        tvTipsTv.setTextColor(colorId)
    }

    fun setItemOpen(isOpen: Boolean) {
        btScBtn.isChecked = isOpen
    }

    fun setHighTips(isShow: Boolean) {
        pointView.setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    fun setOnSwitchStatusChangListener(onSwitchStatusChangListener: SwitchListener) {
        switchListener = onSwitchStatusChangListener
    }

    /**
     * This takes a string resource id, because it calls the setText(int) overload.
     */
    fun setItemName(name: Int) {
        itemNameTv.setText(name)
    }

    fun setItemResource(iconRes: Int) {
        ivIconIv.setImageResource(iconRes)
    }

    val itemOpen: Boolean
        get() = btScBtn.isChecked

    fun setSetting(isSetting: Boolean) {

    }

    // 1 shows the switch without the arrow; 3 hides the divider line
    fun applyItemType(type: Int) {
        // Types 0 and 2 give the same result: no switch, with the hint, arrow and divider shown.
        // Any other value changes nothing and keeps the previous visibility.
        when (type) {
            0->{
                btScBtn.setVisibility(View.GONE)
                tvTipsTv.setVisibility(View.VISIBLE)
                ivNextIv.setVisibility(View.VISIBLE)
                line.setVisibility(View.VISIBLE)
            }

            1->{
                btScBtn.setVisibility(View.VISIBLE)
                tvTipsTv.setVisibility(View.VISIBLE)
                ivNextIv.setVisibility(View.GONE)
                line.setVisibility(View.VISIBLE)
            }

            2->{
                btScBtn.setVisibility(View.GONE)
                tvTipsTv.setVisibility(View.VISIBLE)
                ivNextIv.setVisibility(View.VISIBLE)
                line.setVisibility(View.VISIBLE)
            }

            3->{
                btScBtn.setVisibility(View.GONE)
                tvTipsTv.setVisibility(View.VISIBLE)
                ivNextIv.setVisibility(View.VISIBLE)
                line.setVisibility(View.GONE)
            }
        }
    }

    companion object {
        const val defaultType = 0
    }
}
