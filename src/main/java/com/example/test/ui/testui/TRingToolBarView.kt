/*
 * Custom toolbar made of a status icon, two option icons and a title, inflated from
 * view_ring_toolbar into this LinearLayout. The constructors chain down to the three-argument one.
 * That constructor finds the child views, applies icons and a title given as ToolBarView XML
 * attributes, and routes clicks on the three icons to one SelectListener by view id. The status
 * icon can also be spun by a lazily built endless animator through startRotation and stopRotation,
 * and the setters change icons, title and visibility after inflation.
 */
package com.example.test.ui.testui

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.test.R
import listener.SelectListener

class TRingToolBarView : LinearLayout, View.OnClickListener {
    private lateinit var barStatusIv: ImageView
    lateinit var option1Iv: ImageView
    private lateinit var option2Iv: ImageView

    private lateinit var barTitleTv: TextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // Inflation must come first, because the findViewById calls below look up children that
        // exist only once the layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.view_ring_toolbar, this)

        barStatusIv = findViewById(R.id.barStatusIv)
        option1Iv = findViewById(R.id.option1)
        option2Iv = findViewById(R.id.option2)

        barTitleTv = findViewById(R.id.barTitle)

        // These are the defaults when no attributes are given: no drawables and an empty title.
        var statusDrawable: Drawable? = null
        var barOption1: Drawable? = null
        var barOption2: Drawable? = null
        var barTitle = ""
        if (attributeSet != null) {
            val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.ToolBarView)
            statusDrawable = typeArray.getDrawable(R.styleable.ToolBarView_bar_status_res)
            barOption1 = typeArray.getDrawable(R.styleable.ToolBarView_bar_option1)
            barOption2 = typeArray.getDrawable(R.styleable.ToolBarView_bar_option2)
            // A missing bar_title attribute yields null, which becomes the empty string.
            barTitle = typeArray.getString(R.styleable.ToolBarView_bar_title) ?: ""

            // The title colour falls back to black unless the theme resolves colorOnPrimary; with
            // resolveRefs true, typedValue.data holds the resolved colour. This runs only when
            // attributes are present, so a view built from code alone keeps the layout's text
            // colour.
            var textColor = Color.BLACK
            val typedValue = TypedValue()
            val theme = context.theme
            if (theme.resolveAttribute(
                    com.google.android.material.R.attr.colorOnPrimary,
                    typedValue,
                    true
                )
            ) {
                textColor = typedValue.data
            }
            barTitleTv.setTextColor(textColor)
            // Recycled only after every attribute has been read.
            typeArray.recycle()
        }

        if (statusDrawable != null) {
            barStatusIv.setImageDrawable(statusDrawable)
        }
        // An option icon is made visible only when a drawable was supplied; otherwise its
        // visibility stays as the layout sets it.
        if (barOption1 != null) {
            option1Iv.setImageDrawable(barOption1)
            option1Iv.visibility = View.VISIBLE

        }
        if (barOption2 != null) {
            option2Iv.setImageDrawable(barOption2)
            option2Iv.visibility = View.VISIBLE

        }
        barTitleTv.text = barTitle




        // All three icons share this view as click listener, so onClick tells them apart by id.
        option1Iv.setOnClickListener(this)
        option2Iv.setOnClickListener(this)
        barStatusIv.setOnClickListener(this)
    }


    /**
     * Receives the id of the clicked icon; while null, clicks are ignored.
     */
    var listener: SelectListener? = null

    fun setOnViewChildListener(listener: SelectListener?) {
        this.listener = listener
    }

    /**
     * Built on the first startRotation or stopRotation call. It animates rotation from 360 to 0
     * degrees, one full turn every 2000 ms at constant speed, repeating until cancelled.
     */
    private val rotationYAnimator: ObjectAnimator by lazy {
        return@lazy  ObjectAnimator.ofFloat(barStatusIv, "rotation", 360f, 0f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    fun startRotation() {
        rotationYAnimator.start()
    }

    fun stopRotation() {
        // Cancel leaves the icon at whatever angle it had reached; calling this before
        // startRotation just builds the animator and cancels it.
        rotationYAnimator.cancel()
    }

    override fun onClick(view: View?) {
        // Passes the clicked view's id, for example R.id.option1, not the view itself.
        view?.let { listener?.onViewClick(it.id) }
    }

    fun setBarOption1Iv(drawable: VectorDrawable) {
        option1Iv.setImageDrawable(drawable)
    }

    fun setBarOption2Iv(drawable: VectorDrawable) {
        option2Iv.setImageDrawable(drawable)
    }

    /**
     * Expects a View visibility constant such as View.GONE.
     */
    fun setbarStatusIvVisiable(visible: Int) {
        barStatusIv.visibility = visible
    }

    fun setBarStatusDrawable(resId: Int) {
        barStatusIv.setImageResource(resId)
    }

    fun setBarStatusIv(drawable: VectorDrawable) {
        barStatusIv.setImageDrawable(drawable)
    }

    fun setBarTitle(title: String) {
        barTitleTv.text = title
    }

    fun setBarTitleColor(color: Int) {
        barTitleTv.setTextColor(color)
    }
}
