/*
 * Builds a title bar by inflating view_title_middle into this LinearLayout, then fills the title
 * text, title color, right icon and back icon from the TitleView XML attributes. Clicks on the
 * back and right icons go to onClick, which passes them to a single TitleListener by view id. The
 * right icon is shown and made clickable only when a title_right drawable is given, while the back
 * icon is always clickable. Until setOnTitleListener is called, clicks are ignored because the
 * listener is null.
 */
package com.example.test.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.test.R
import listener.TitleListener

class TitleViewMiddle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Public so callers can reach the right icon directly; this class changes its visibility only
     * when a title_right drawable is set.
     */
    val icRightIv: ImageView
    private val backIv: ImageView
    private val titleTv: TextView
    /**
     * Null until setOnTitleListener; onClick uses safe calls, so clicks before then do nothing.
     */
    private var listener: TitleListener? = null

    init {
        // With a non-null root, inflate attaches the layout's children to this view and returns
        // the root, so v is this view and the lookups search the inflated children.
        val v = LayoutInflater.from(context).inflate(R.layout.view_title_middle, this)
        icRightIv = v.findViewById(R.id.icRight)
        titleTv = v.findViewById(R.id.title)
        backIv = v.findViewById(R.id.back)
        titleTv.gravity = Gravity.CENTER
        var icRightDrawable: Drawable? = null
        var title = ""
        var icBackDrawable: Drawable? = null
        // Stays null unless the attribute is present, so the layout's own text color is kept; the
        // hasValue check means getColor's -1 fallback is never applied.
        var titleColor: Int? = null
        attrs?.apply {
            val tArray = context.obtainStyledAttributes(this, R.styleable.TitleView)
            title = tArray.getString(R.styleable.TitleView_title_text) ?: ""
            icRightDrawable = tArray.getDrawable(R.styleable.TitleView_title_right)
            icBackDrawable = tArray.getDrawable(R.styleable.TitleView_title_back)
            if (tArray.hasValue(R.styleable.TitleView_title_text_color)) titleColor = tArray.getColor(R.styleable.TitleView_title_text_color, -1)
            // The TypedArray is recycled only after every attribute has been read; it must not be
            // used after this call.
            tArray.recycle()
        }
        titleTv.text = title
        titleColor?.let { titleTv.setTextColor(it) }
        // Without a title_right drawable the right icon keeps the layout's visibility and gets no
        // click listener, so onRightClick can't fire.
        if (icRightDrawable != null) {
            icRightIv.setImageDrawable(icRightDrawable)
            icRightIv.visibility = View.VISIBLE
            icRightIv.setOnClickListener(this)
        }
        if (icBackDrawable != null) {
            backIv.setImageDrawable(icBackDrawable)
        }
        // Set outside the drawable check, so the layout's default back image still reports clicks.
        backIv.setOnClickListener(this)
    }

    fun setTitle(titleStr: String) {
        titleTv.text = titleStr
    }

    fun setTitle(titleRes: Int) {
        titleTv.setText(titleRes)
    }

    private val rotationYAnimator: ObjectAnimator by lazy {
        ObjectAnimator().apply {
            target = this@TitleViewMiddle
            duration = 200
            setFloatValues(0f, 180f, 360f)
        }
    }

    /**
     * Routes by view id. Only back and icRight have this class as their listener, so any other
     * view is ignored.
     */
    override fun onClick(v: View?) {
        v?.also {
            when {
                it.id == R.id.back -> {
                    listener?.onBackClick()
                }
                it.id == R.id.icRight -> {
                    if (it.id == R.id.icRight) {
                        listener?.onRightClick()
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; only one receives callbacks.
     */
    fun setOnTitleListener(listener: TitleListener) {
        this.listener = listener
    }
}
