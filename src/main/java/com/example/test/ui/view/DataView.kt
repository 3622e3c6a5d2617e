/*
 * Shows a name and a value in two text views inflated from view_data. Their texts come first from
 * the data_name and data_value XML attributes, and setTitle and setValue replace them later.
 */
package com.example.test.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.example.test.R

/**
 * 自定义展示数据控件
 */
class DataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0
) : LinearLayout(context, attrs, defStyleAttr){

    private val nameView: TextView
    private val valueView: TextView
    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_data, this)

        //获取自定义属性
        var dataName = ""
        var dataValue = ""

        // Without attrs, or when an attribute is missing, both texts start empty.
        if(attrs != null){
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.DataView)
            dataName = typeArray.getString(R.styleable.DataView_data_name) ?: ""
            dataValue = typeArray.getString(R.styleable.DataView_data_value) ?: ""

            typeArray.recycle()
        }

        nameView = findViewById(R.id.tvName)
        valueView = findViewById(R.id.tvValue)

        nameView.text = dataName
        valueView.text = dataValue
    }

    fun setTitle(title: String){
        nameView.text = title
    }

    fun setValue(value: String){
        valueView.text = value
    }

}
