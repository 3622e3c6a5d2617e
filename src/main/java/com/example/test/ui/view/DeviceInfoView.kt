/*
 * Shows one device's status card: the constructor inflates the view_device_info layout into this
 * LinearLayout and caches its child views, and setBindModel then copies a DeviceInfoModel onto
 * them. The bind state picks between the bind button and the bound section with its icon, while
 * the MAC, firmware, battery, name and new-item dot are filled the same way in both states. Click
 * handlers for the bind button and the OTA text are attached by separate calls, as are the OTA
 * text's visibility and wording.
 */
package com.example.test.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.test.R
import com.example.test.ui.device.model.DeviceInfoModel
import app.camera.state.ClickListenerWrapper
import com.bumptech.glide.load.engine.DiskCacheStrategy

class DeviceInfoView : LinearLayout {
    lateinit var tvOtaTv: TextView
    lateinit var btnBindBt: Button
    lateinit var llBindLL: LinearLayout
    lateinit var deviceIconIv: ImageView
    lateinit var macTv: TextView
    lateinit var firmwareVersionTv: TextView
    lateinit var powerTv: TextView
    lateinit var powerView: PowerView
    lateinit var nameTv: TextView
    lateinit var pointView: PointView

    constructor(context: Context) : this(context, null) {}
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating with this as root must come before the lookups below, since each findViewById
        // searches the children this call adds.
        LayoutInflater.from(context).inflate(R.layout.view_device_info, this)

        tvOtaTv = findViewById(R.id.tv_ota)
        btnBindBt = findViewById(R.id.btnBind)
        llBindLL = findViewById(R.id.llBind)
        deviceIconIv = findViewById(R.id.deviceIcon)
        macTv = findViewById(R.id.mac)
        firmwareVersionTv = findViewById(R.id.firmwareVersion)
        powerTv = findViewById(R.id.powerTv)
        powerView = findViewById(R.id.powerView)
        nameTv = findViewById(R.id.name)
        pointView = findViewById(R.id.point)
    }

    fun setBindClickListener(onClickListener: OnClickListener) {
        btnBindBt.setOnClickListener(onClickListener)
    }

    @SuppressLint("SetTextI18n")
    fun setBindModel(deviceInfoModel: DeviceInfoModel) {
        // Only bindStatus 1 counts as bound; any other value shows the bind button and resets the
        // icon to the default dial image.
        if (deviceInfoModel.bindStatus == 1) {
            btnBindBt.visibility = GONE
            llBindLL.visibility = VISIBLE
            val str = deviceInfoModel.showUrl
            // With a null or empty showUrl the icon keeps whatever image it already had.
            if (str != null && str.isNotEmpty()) {
                Glide.with(context).load(str).o(true).d(DiskCacheStrategy.NONE).into(deviceIconIv)
            }
        } else {
            btnBindBt.visibility = VISIBLE
            llBindLL.visibility = GONE
            deviceIconIv.setImageResource(R.mipmap.ic_normal_dial)
        }
        macTv.text = "MAC:" + deviceInfoModel.mac
        // A null or empty version leaves the previous firmware text in place; for version 1.2.3
        // the text is the str_firmware_version string followed by " V1.2.3".
        if (deviceInfoModel.version != null && deviceInfoModel.version.isNotEmpty()) {
            firmwareVersionTv.text =
                context.getString(R.string.str_firmware_version) + " V" + deviceInfoModel.version
        }
        // power is used both as text, such as "85%" for 85, and as the PowerView level.
        powerTv.text = deviceInfoModel.power.toString() + "%"
        powerView.poweringVisible = deviceInfoModel.isPowering
        powerView.invalidate()
        powerView.currentPower = deviceInfoModel.power
        powerView.lowPower = deviceInfoModel.isLowPower
        powerView.invalidate()

        nameTv.text = deviceInfoModel.deviceName
        pointView.visibility = if (deviceInfoModel.isHasNew) VISIBLE else GONE
    }

    fun setOnViewClickListener(onClickListener: OnClickListener) {
        // The listener is wrapped in ClickListenerWrapper with 0, where DeviceRingInfoView passes
        // 1.
        tvOtaTv.setOnClickListener(ClickListenerWrapper(onClickListener, 0))
    }

    fun setOtaStatus(visible: Boolean) {
        tvOtaTv.visibility =
            if (visible) VISIBLE else GONE
    }

    fun setOtaText(text: String) {
        tvOtaTv.text = text
    }


    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
