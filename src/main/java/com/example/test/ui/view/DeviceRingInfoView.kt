/*
 * Shows a ring device's status card: the constructor inflates view_device_ring_info into this
 * LinearLayout and caches its child views, and setBindModel writes a DeviceInfoModel onto them. It
 * always uses the bound layout, because it forces bindStatus to 1 first. Icon loading, MAC,
 * firmware, battery, name and new-item dot follow the same rules as DeviceInfoView. The bind and
 * OTA listeners and the OTA text are set through separate calls. The point view is looked up as a
 * PowerView, but only its visibility is changed.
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

class DeviceRingInfoView : LinearLayout {
    lateinit var tvOtaTv: TextView
    lateinit var btnBindBt: Button
    lateinit var llBindLL: LinearLayout
    lateinit var deviceIconIv: ImageView
    lateinit var macTv: TextView
    lateinit var firmwareVersionTv: TextView
    lateinit var powerTv: TextView
    lateinit var powerView: PowerView
    lateinit var nameTv: TextView
    lateinit var pointView: PowerView

    constructor(context: Context) : this(context, null) {}
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflation adds the children that each findViewById below looks up, so it has to run
        // first.
        LayoutInflater.from(context).inflate(R.layout.view_device_ring_info, this)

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
        // A ring is always shown as bound
        deviceInfoModel.bindStatus = 1
        // Setting bindStatus on the passed model also changes it for the caller, so that object
        // reads 1 after this returns.
        if (deviceInfoModel.bindStatus == 1) {
            btnBindBt.visibility = GONE
            llBindLL.visibility = VISIBLE
            val str = deviceInfoModel.showUrl
            // A null or empty showUrl keeps the icon's current image.
            if (str != null && str.isNotEmpty()) {
                Glide.with(context).load(str).o(true).d(DiskCacheStrategy.NONE).into(deviceIconIv)
            }
        } else {
            btnBindBt.visibility = VISIBLE
            llBindLL.visibility = GONE
            deviceIconIv.setImageResource(R.mipmap.ic_normal_dial)
        }
        macTv.text = "MAC:" + deviceInfoModel.mac
        // A null or empty version keeps the earlier firmware text; otherwise the text is the
        // str_firmware_version string plus " V" and the version, such as " V2.0" for 2.0.
        if (deviceInfoModel.version != null && deviceInfoModel.version.isNotEmpty()) {
            firmwareVersionTv.text =
                context.getString(R.string.str_firmware_version) + " V" + deviceInfoModel.version
        }
        powerTv.text = deviceInfoModel.power.toString() + "%"
        powerView.poweringVisible = deviceInfoModel.isPowering
        powerView.invalidate()
        // The battery level goes both to powerTv, as "40%" for 40, and to the PowerView together
        // with the charging and low-power flags.
        powerView.currentPower = deviceInfoModel.power
        powerView.lowPower = deviceInfoModel.isLowPower
        powerView.invalidate()

        nameTv.text = deviceInfoModel.deviceName
        pointView.visibility = if (deviceInfoModel.isHasNew) VISIBLE else GONE
    }

    fun setOnViewClickListener(onClickListener: OnClickListener) {
        // Wrapped with 1 as ClickListenerWrapper's second argument, where DeviceInfoView uses 0.
        tvOtaTv.setOnClickListener(ClickListenerWrapper(onClickListener, 1))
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
