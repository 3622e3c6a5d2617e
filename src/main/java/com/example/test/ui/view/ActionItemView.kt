/*
 * A settings row that inflates view_action_item into itself and fills a title, hint, icon and
 * highlight point from XML attributes. The item_type attribute decides which trailing widgets are
 * shown: type 0 shows only the arrow, type 1 only the switch, and type 2 the hint text plus the
 * arrow. Later calls can change the same things: applyItemType or setItemType for the type, and
 * the setters for texts, icon, point and switch state. Switch toggles reach switchStatusListener
 * through the inner CheckChangeListener.
 */
package com.example.test.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import com.example.test.R
import listener.SwitchListener

/**
 * 自定义设置项控件
 */
class ActionItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0
) : LinearLayout(context, attrs, defStyleAttr){

    /**
     * Read at each toggle by CheckChangeListener, so a listener assigned after inflation still
     * gets every later change; while it is null, toggles are not reported.
     */
    var switchStatusListener : SwitchListener ?= null
    private val switchButton : SwitchCompat
    private val itemNameView : TextView
    private val tipsView : TextView
    private val iconView : ImageView
    private val pointView : PointView
    private val nextIconView : ImageView

    companion object{
        const val DEFAULT_TYPE = 0
    }

    init {

        val layoutInflater = LayoutInflater.from(context)
        // The children are attached to this LinearLayout here, and this must happen before the
        // findViewById calls below, which look them up inside this view.
        layoutInflater.inflate(R.layout.view_action_item, this)

        //获取自定义属性
        var itemName = ""
        var hint = ""
        var switchBtnType = DEFAULT_TYPE
        var icon : Drawable? = null
        var isShowIcon = true
        var isShowPoint = false

        // Without attrs the defaults above stand: empty texts, type 0, icon shown and point
        // hidden.
        if(attrs != null){
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ActionItemView)
            itemName = typeArray.getString(R.styleable.ActionItemView_item_name) ?: ""
            hint = typeArray.getString(R.styleable.ActionItemView_item_hint) ?: ""
            switchBtnType = typeArray.getInt(R.styleable.ActionItemView_item_type, DEFAULT_TYPE)
            icon = typeArray.getDrawable(R.styleable.ActionItemView_item_resource)
            isShowIcon = typeArray.getBoolean(R.styleable.ActionItemView_is_show_icon, true)
            isShowPoint = typeArray.getBoolean(R.styleable.ActionItemView_is_show_point, false)
            // Recycled only after all six values are copied into locals, since the array goes back
            // to a shared pool.
            typeArray.recycle()
        }
        //初始化控件
        switchButton = findViewById(R.id.scBtn)
        itemNameView = findViewById(R.id.itemName)
        tipsView = findViewById(R.id.tvTips)
        iconView = findViewById(R.id.ivIcon)
        pointView = findViewById(R.id.pointView)
        nextIconView = findViewById(R.id.ivNext)

        // Registered once here, so setItemOpen also reaches switchStatusListener whenever it flips
        // the state, because CompoundButton fires this callback on every real change.
        switchButton.setOnCheckedChangeListener(CheckChangeListener())
        itemNameView.text = itemName
        tipsView.text = hint
        iconView.visibility = if (isShowIcon) View.VISIBLE else View.GONE
        pointView.visibility = if (isShowPoint) View.VISIBLE else View.GONE
        //不同类型处理
        when(switchBtnType){
            // A value other than 0, 1 or 2 leaves all three visibilities as inflated.
            0->{
                //跳转类型
                switchButton.visibility = View.GONE
                tipsView.visibility = View.GONE
                nextIconView.visibility = View.VISIBLE
            }

            1->{
                //switch类型
                switchButton.visibility = View.VISIBLE
                tipsView.visibility = View.GONE
                nextIconView.visibility = View.GONE
            }

            2->{
                //文字类型
                switchButton.visibility = View.GONE
                tipsView.visibility = View.VISIBLE
                nextIconView.visibility = View.VISIBLE
            }
        }
        //icon
        icon?.let {
            // The image is replaced only when item_resource was given; otherwise the image view
            // keeps its inflated content.
            iconView.setImageDrawable(icon)
        }
    }

    /**
     * Uses the same mapping as init but after construction; for example applyItemType(1) shows
     * only the switch and hides the hint and the arrow.
     */
    fun applyItemType(type: Int){
        when(type){
            0->{
                //跳转类型
                switchButton.visibility = GONE
                tipsView.visibility = GONE
                nextIconView.visibility = VISIBLE
            }

            1->{
                //switch类型
                switchButton.visibility = VISIBLE
                tipsView.visibility = GONE
                nextIconView.visibility = GONE
            }

            2->{
                //文字类型
                switchButton.visibility = GONE
                tipsView.visibility = VISIBLE
                nextIconView.visibility = VISIBLE
            }
        }
    }
    fun setSetting(open: Boolean){
    }

    fun setOnSwitchStatusChangListener(onSwitchStatusChangListener : SwitchListener){
        switchStatusListener = onSwitchStatusChangListener

    }

    //item设置按钮打开状态
    fun setItemOpen(open: Boolean){
        // Changing the state here fires CheckChangeListener too, so a registered SwitchListener
        // hears programmatic changes; setting the value it already has fires nothing.
        switchButton.isChecked = open
    }

    //item 获取按钮打开状态
    fun getItemOpen(): Boolean = switchButton.isChecked

    //设置是否高亮提示
    fun setHighTips(isHigh: Boolean){
        pointView.visibility = if (isHigh) View.VISIBLE else View.GONE
    }

    //标题
    fun setItemName(@StringRes stringRes: Int){
        itemNameView.setText(stringRes)
    }

    //图标
    fun setItemResource(@DrawableRes drawRes: Int){
        iconView.setImageResource(drawRes)
    }

    //提示文字设置
    fun setHintStr(hint: String){
        tipsView.text = hint
    }

    /** The hint text, under the property names that the Kotlin screens write. */
    var hintStr: String
        get() = tipsView.text.toString()
        /**
         * Renamed on the JVM because this setter would otherwise get the signature
         * setHintStr(String), clashing with the function above.
         */
        @JvmName("hintStrValue") set(value) = setHintStr(value)

    /**
     * A second name for the same hint text; both getter and setter go through tipsView, so reading
     * it returns whatever hintStr or setHintStr last wrote.
     */
    var text: String
        get() = tipsView.text.toString()
        set(value) = setHintStr(value)

    /**
     * The type only changes visibilities and is not stored, so nothing can read it back.
     */
    fun setItemType(type: Int){
        applyItemType(type)
    }

    /**
     * Inner so that it reads the outer switchStatusListener at callback time; buttonView is
     * ignored and only the new checked state is passed on.
     */
    inner class CheckChangeListener : CompoundButton.OnCheckedChangeListener{
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            switchStatusListener?.onSwitchChanged(isChecked)
        }
    }
}
