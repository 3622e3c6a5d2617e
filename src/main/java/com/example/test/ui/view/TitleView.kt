/*
 * Provides a title bar whose text, text color, right icon and back icon come from TitleView XML
 * attributes. Back and right-icon clicks are forwarded to a TitleListener. The right icon can also
 * flip back and forth on its Y axis through an animator built on first use.
 */
package com.example.test.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.test.R
import listener.TitleListener

class TitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
), View.OnClickListener {
    private var titleListener: TitleListener? = null
    val icRightIv: ImageView
    private val titleTv: TextView
    private val backIv: ImageView



    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_title, this)
        icRightIv = findViewById(R.id.icRight)
        titleTv = findViewById(R.id.title)
        backIv = findViewById(R.id.back)
        var title = ""
        var rightIcon: Drawable? = null
        var backIcon: Drawable? = null
        // Without attributes the title stays empty and the text color is whatever the layout sets.
        // With attributes, the color defaults to white when none is given.
        if (attrs != null) {
            val mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView)
            title = mTypedArray.getString(R.styleable.TitleView_title_text) ?: ""
            rightIcon = mTypedArray.getDrawable(R.styleable.TitleView_title_right)
            backIcon = mTypedArray.getDrawable(R.styleable.TitleView_title_back)
            val textColor =
                mTypedArray.getColor(R.styleable.TitleView_title_text_color, Color.WHITE)
            titleTv.setTextColor(textColor)
            // The typed array is recycled only after every attribute has been read from it.
            mTypedArray.recycle()
        }
        titleTv.setText(title)
        // The right icon becomes visible and clickable only when the attribute supplies a
        // drawable.
        if (rightIcon != null) {
            icRightIv.setImageDrawable(rightIcon)
            icRightIv.visibility = VISIBLE
            icRightIv.setOnClickListener(this);
        }
        if (backIcon != null) {
            backIv.setImageDrawable(backIcon)
        }
        // The back view is clickable even without a back icon attribute, showing whatever image
        // the layout gives it.
        backIv.setOnClickListener(this)
    }

    /**
     * Created on the first start or cancel call, by which time init has set icRightIv. One cycle
     * turns from 0 to 180 degrees and back over 2000 ms and repeats until cancelRotation.
     */
    private val rotationYAnimatorLazy =
        lazy { ObjectAnimator.ofFloat(icRightIv, "rotationY", 0f, 180f, 0f).apply {
            duration = 2000 // 时长2s
            interpolator = LinearInterpolator() // 匀速
            repeatCount = ValueAnimator.INFINITE // 无限循环
        } }

    private val rotationYAnimator by rotationYAnimatorLazy

    fun startRotation() {
        rotationYAnimator.start()
    }

    fun cancelRotation() {
        rotationYAnimator.cancel()
    }

    /**
     * Dispatches by view id. Clicks are dropped while no listener is set.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.back -> {
                titleListener?.onBackClick()
            }
            R.id.icRight -> {
                when(v?.id) {
                    R.id.icRight -> {
                        titleListener?.onRightClick()
                    }
                }
            }
        }
    }

    fun setTitle(title: Int) {
        titleTv.setText(title)
    }

    fun setTitle(titleStr: String) {
        titleTv.text = titleStr
    }

    fun setOnTitleListener(onTitleListener: TitleListener) {
        this.titleListener = onTitleListener
    }
}
