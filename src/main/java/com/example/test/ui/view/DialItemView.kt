/*
 * Shows one dial preview with its name and opens the dial's detail screen when the preview is
 * tapped. applyDialInfo sizes the image and stores dialType, and loadDial then picks its
 * placeholder and crop from that stored type. applyDialInfo therefore has to run first for a type
 * 1 dial to get the square, center-cropped form. setData supplies the DialModel that the click
 * handler passes on. A click is only acted on while DeviceConnectService reports a connection.
 */
package com.example.test.ui.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.blesdk.bean.function.DialInfoBean
import com.example.test.R
import com.example.test.ui.device.activity.DialDetailActivity
import com.example.test.ui.device.model.DialModel
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import app.sync.DeviceConnectService
import com.bumptech.glide.load.engine.DiskCacheStrategy
import toast.ToastUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

class DialItemView : LinearLayout, View.OnClickListener {
    lateinit var dialViewIv: ImageView
    lateinit var dialNameTv: TextView
    var dialModel: DialModel? = null
    var dialType: Int = 0

    constructor(context: Context) : this(context, null) {}
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_dial, this)
        dialViewIv = findViewById(R.id.dialView)
        dialNameTv = findViewById(R.id.dialNameTv)
        // Only the image takes clicks; the name text has no listener here.
        dialViewIv.setOnClickListener(this)
    }

    fun applyDialInfo(dialInfoBean: DialInfoBean) {
        // Returns when both sides are zero or negative, or when a type 0 dial has no width to scale
        // by. Size, image and dialType then stay as they were before.
        if (dialInfoBean.getWidth() <= 0 &&
            (dialInfoBean.getHeight() <= 0 || dialInfoBean.getDialType() == 0)
        ) {
            return
        }

        dialType = dialInfoBean.getDialType()
        // The width is the value k6_2.a returns for context and 80f; type 0 derives the height
        // from it, and other types reuse it as the height.
        val measureWidth = k6_2.a(
            context,
            80f
        )

        // The existing LayoutParams are changed in place, and reassigning them at the end makes
        // the view apply the new size.
        val layoutParams = dialViewIv.layoutParams

        layoutParams.width = measureWidth

        if (dialType == 0) {
            // Keep the dial's aspect ratio at the fixed width
            val measureHeight = ((dialInfoBean.getHeight() * measureWidth)
                .toFloat() / dialInfoBean.getWidth()).toInt()
            // For a 240x280 dial and a width of 200, the height is 280*200 as a float divided by
            // 240, which is 233.33 and truncates to 233.
            layoutParams.height = measureHeight

            dialViewIv.setImageResource(R.drawable.bg_dial_item)
        } else {
            // Any non-zero type gets a square frame and the bg_img image here, but loadDial treats
            // only type 1 that way and gives other non-zero types the bg_dial_item placeholder.
            layoutParams.height = measureWidth
            dialViewIv.setImageResource(R.drawable.bg_img)
        }

        dialViewIv.layoutParams = layoutParams
    }

    fun loadDial(dialRes: String, dialName: String) {
        if (dialType == 1) {
            Glide.with(context)
                .load(dialRes)
                .o(true)
                .d(DiskCacheStrategy.NONE)
                .i(R.drawable.bg_img)
                .a(RequestOptions.bitmapTransform(CenterCrop()))
                .e(R.drawable.bg_img)
                .into(dialViewIv)
        } else {
            Glide.with(context)
                .load(dialRes)
                .o(true)
                .d(DiskCacheStrategy.NONE)
                .i(R.drawable.bg_dial_item)
                .e(R.drawable.bg_dial_item)
                .into(dialViewIv)
        }

        dialNameTv.text = dialName
    }

    override fun onClick(view: View?) {
        if (view != null) {
            if (view.getId() == R.id.dialView) {
                // While disconnected only a toast is shown; while connected but with no model from
                // setData, the tap does nothing.
                if (DeviceConnectService.getInstance().isConnected()) {
                    val model = dialModel
                    if (model != null) {
                        val intent = Intent(context, DialDetailActivity::class.java)
                        intent.putExtra("dial_data", model)
                        context.startActivity(intent)
                    }
                } else {
                    ToastUtils.show(R.string.str_device_disconnected)
                }
            }
        }
    }


    fun setData(dialModel: DialModel?) {
        this.dialModel = dialModel
    }
}
