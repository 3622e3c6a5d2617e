/*
 * Shows the dial market header and three DialItemView slots from the view_dial_market layout. The
 * title text, the "more" text and the title row share one click handler. That handler opens
 * DialMarketActivity while DeviceConnectService reports a connection and otherwise shows a
 * disconnected toast. The three slots are only looked up here, and this class passes them no data.
 */
package com.example.test.ui.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.test.R
import com.example.test.ui.device.activity.DialMarketActivity
import app.sync.DeviceConnectService
import toast.ToastUtils

class DialMarketView : LinearLayout, View.OnClickListener {
    lateinit var dialMarketTv: TextView
    lateinit var moreTv: TextView
    lateinit var dialMarketTitleLL: LinearLayout
    /**
     * These are val, so each constructor path has to assign them; the one-argument constructor
     * does so by delegating to the three-argument one.
     */
    val dialFirst: DialItemView
    val dialSecond: DialItemView
    val dialThird: DialItemView

    constructor(context: Context) : this(context, null) {}
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_dial_market, this)
        dialMarketTv = findViewById(R.id.dialMarketTv)
        moreTv = findViewById(R.id.moreTv)
        dialMarketTitleLL = findViewById(R.id.dialMarketTitle)
        dialFirst = findViewById(R.id.dialFirst)
        dialSecond = findViewById(R.id.dialSec)
        dialThird = findViewById(R.id.dialTh)
        dialMarketTv.setOnClickListener(this)
        moreTv.setOnClickListener(this)
        dialMarketTitleLL.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view != null) {
            if (DeviceConnectService.getInstance()
                    .isConnected()
            ) {
                context.startActivity(
                    Intent(
                        context,
                        DialMarketActivity::class.java
                    )
                )
            } else ToastUtils.show(R.string.str_device_disconnected)
        }
    }
}
