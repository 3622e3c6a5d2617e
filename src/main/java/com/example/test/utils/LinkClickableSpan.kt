/*
 * Runs the given callback on click, with a transparent highlight on TextViews, and draws in the
 * given colour without underline. The context argument is never read.
 */
package com.example.test.utils

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**  解析url的点击点 */
class LinkClickableSpan(context: Context, private val color: Int, private val onClick: () -> Unit) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        if (widget is TextView) {
            //实现背景色透明，单独改变该事件背景色
            widget.highlightColor = Color.TRANSPARENT
        }
        onClick()
    }

    //改写该方法可以去掉下划线并设置字体颜色
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }
}
