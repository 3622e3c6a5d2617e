/*
 * Builds a toolbar by inflating view_toolbar into this LinearLayout, then applies a status icon,
 * two option icons and a title from the ToolBarView XML attributes. The two option icons become
 * visible only when a drawable is supplied for them. The status icon and both option icons send
 * clicks to onClick, which passes the clicked child's view id to one SelectListener. setBarTitle
 * and setBarStatusDrawable change the title and status icon later.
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
import com.example.test.R
import listener.SelectListener

class ToolBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * lateinit fields are assigned in init before any method can run, so later calls never see
     * them uninitialized.
     */
    private lateinit var barStatusIv: ImageView
    private lateinit var option1Iv: ImageView
    private lateinit var option2Iv: ImageView
    private lateinit var barTitleTv: TextView
    private var listener: SelectListener? = null

    init {
        // inflate returns this view as root, so findViewById inside apply searches the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_toolbar, this).apply {

            barStatusIv = findViewById(R.id.barStatusIv)
            option1Iv = findViewById(R.id.option1)
            option2Iv = findViewById(R.id.option2)
            barTitleTv = findViewById(R.id.barTitle)
            var barStatusDr: Drawable? = null
            var option1Dr: Drawable? = null
            var option2Dr: Drawable? = null
            var barTitle = ""
            // Inside this block `this` is the AttributeSet, so obtainStyledAttributes gets the XML
            // attributes. A view created in code gets no icons and an empty title.
            attrs?.apply {
                val tTypedArray = context.obtainStyledAttributes(this, R.styleable.ToolBarView)
                barStatusDr = tTypedArray.getDrawable(R.styleable.ToolBarView_bar_status_res)
                option1Dr = tTypedArray.getDrawable(R.styleable.ToolBarView_bar_option1)
                option2Dr = tTypedArray.getDrawable(R.styleable.ToolBarView_bar_option2)
                barTitle = tTypedArray.getString(R.styleable.ToolBarView_bar_title) ?: ""
                tTypedArray.recycle()
            }

            // Only replaces the layout's status image. Visibility is left unchanged, unlike the
            // option icons.
            barStatusDr?.also {
                barStatusIv.setImageDrawable(barStatusDr)
            }
            // An option icon becomes visible only with a drawable; otherwise its layout visibility
            // stays as it is.
            option1Dr?.also {
                option1Iv.setImageDrawable(option1Dr)
                option1Iv.visibility = View.VISIBLE
            }
            option2Dr?.also {
                option2Iv.setImageDrawable(option2Dr)
                option2Iv.visibility = View.VISIBLE
            }
            barTitleTv.text = barTitle


            // All three icons get the listener even when no drawable was given. `this@ToolBarView`
            // is required because `this` here is the inflated view.
            option1Iv.setOnClickListener(this@ToolBarView)
            option2Iv.setOnClickListener(this@ToolBarView)
            barStatusIv.setOnClickListener(this@ToolBarView)
        }
    }


    /**
     * Nullable, so passing null removes the listener and later clicks are dropped.
     */
    fun setOnViewChildListener(listener: SelectListener?) {
        this.listener = listener
    }

    fun setBarTitle(title: String) {
        barTitleTv.text = title
    }

    /**
     * Takes a drawable resource id, not a Drawable.
     */
    fun setBarStatusDrawable(drawableRes: Int) {
        barStatusIv.setImageResource(drawableRes)
    }

    /**
     * The listener tells children apart by id, for example R.id.option1 versus R.id.option2. A
     * null view returns early.
     */
    override fun onClick(v: View?) {
        val id = v?.id ?: return
        listener?.onViewClick(id)
    }
}
