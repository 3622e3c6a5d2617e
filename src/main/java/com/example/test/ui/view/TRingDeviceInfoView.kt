/*
 * Renders one ring device card. init inflates the layout, looks up each child view and applies the
 * theme colors once. setBindModel then fills the card from a DeviceInfoModel: it picks the bound
 * or unbound layout, writes the MAC, firmware and battery text, and picks a battery drawable from
 * the charge level and charging flag, tinted for the current theme. The theme is read from
 * UserSettingsStore on every call, so text colors change only when applyThemeColors runs again.
 * Connection text, the OTA label and its click handling are set separately by the caller.
 */
package com.example.test.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.test.R
import com.example.test.ui.device.model.DeviceInfoModel
import com.example.test.utils.UserSettingsStore
import compat.ColorCompat
import compat.DrawableLoader
import graphics.DrawableTint

class TRingDeviceInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
) {
    private val parentLayout: RelativeLayout
    private val linkedStatusTv: TextView
    private val otaTv: TextView
    private val bindButton: Button
    private val bindLayout: LinearLayout
    private val deviceIconIv: ImageView
    private val macTv: TextView
    private val firmwareVersionTv: TextView
    private val powerTv: TextView
    private val powerView: TRingPowerView
    private val nameTv: TextView
    private val pointView: PointView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_ring_device_info, this)

        parentLayout = findViewById(R.id.parent)
        linkedStatusTv = findViewById(R.id.linkedstatue)
        otaTv = findViewById(R.id.tv_ota)
        bindButton = findViewById(R.id.btnBind)
        bindLayout = findViewById(R.id.llBind)
        deviceIconIv = findViewById(R.id.deviceIcon)
        macTv = findViewById(R.id.mac)
        firmwareVersionTv = findViewById(R.id.firmwareVersion)
        powerTv = findViewById(R.id.powerTv)
        powerView = findViewById(R.id.powerView)
        nameTv = findViewById(R.id.name)
        pointView = findViewById(R.id.point)
        applyThemeColors()
    }

    /**
     * Reads the theme setting and recolors the card. Values 1 and 2 get the white item background
     * with black text, and 0 and 15 get the grey background with white text. Any other value, or a
     * null settings instance, leaves the current colors untouched.
     */
    fun applyThemeColors() {
        val theme = UserSettingsStore.getInstance()?.appThemeStyle
        when (theme) {
            1, 2 -> {  // 白色主题
                parentLayout.setBackgroundResource(R.drawable.bg_ring_white_item)
                nameTv.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                linkedStatusTv.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                firmwareVersionTv.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                macTv.setTextColor(ColorCompat.getColor(context, R.color.color_black))
                powerTv.setTextColor(ColorCompat.getColor(context, R.color.color_black))
            }

            0, 15 -> {  // 灰色主题
                parentLayout.setBackgroundResource(R.drawable.bg_ring_grey_item)
                nameTv.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                linkedStatusTv.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                firmwareVersionTv.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                macTv.setTextColor(ColorCompat.getColor(context, R.color.color_white))
                powerTv.setTextColor(ColorCompat.getColor(context, R.color.color_white))
            }

            else -> {
                // 默认不处理
            }
        }
    }

    fun setBindClickListener(onClickListener: OnClickListener) {
        bindButton.setOnClickListener(onClickListener)
    }

    /**
     * A bound state (bindStatus 1) hides the bind button and shows the bind layout with the device
     * image. Any other value shows the button and the default dial icon.
     */
    @SuppressLint("SetTextI18n")
    fun setBindModel(deviceInfoModel: DeviceInfoModel) {
        if (deviceInfoModel.bindStatus == 1) {
            bindButton.visibility = GONE
            bindLayout.visibility = VISIBLE
            val showUrl = deviceInfoModel.showUrl
            // A null or empty URL leaves whatever image the icon view already shows.
            if (!showUrl.isNullOrEmpty()) {
                // Glide may reuse its in-memory copy but writes nothing to disk, so a new process
                // fetches the image again.
                Glide
                    .with(context)
                    .load(showUrl)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(deviceIconIv)
            }
        } else {
            bindButton.visibility = VISIBLE
            bindLayout.visibility = GONE
            deviceIconIv.setImageResource(R.mipmap.ic_normal_dial)
        }
        macTv.text = "MAC:" + deviceInfoModel.mac
        val version = deviceInfoModel.version
        // With no version, the firmware text keeps its previous value. Otherwise it reads as the
        // label followed by " V" and the version, e.g. " V1.2".
        if (!version.isNullOrEmpty()) {
            firmwareVersionTv.text =
                context.getString(R.string.str_firmware_version) + " V" + deviceInfoModel.version
        }
        powerTv.text = deviceInfoModel.power.toString() + "%"

        deviceInfoModel.isPowering
        powerView.invalidate()
        // This first drawable is only a starting value, because every branch below replaces it.
        var levelDrawable = DrawableLoader.getDrawable(context, R.drawable.svg_nopower_30)
        val power = deviceInfoModel.power
        // Charging picks one of five images by strict thresholds: power 85 gives the 80 image,
        // exactly 80 gives the 60 image, and 100 or more gives the full one.
        if (deviceInfoModel.isPowering) {
            levelDrawable = DrawableLoader.getDrawable(
                context,
                if (power > 99) R.mipmap.ring_batterying_100
                else if (power > 80) R.mipmap.ring_batterying_80
                else if (power > 60) R.mipmap.ring_batterying_60
                else if (power > 40) R.mipmap.ring_batterying_40
                else R.mipmap.ring_batterying_20
            )
        } else {
            // Not charging maps power in steps of ten: 85 falls in 80..89 and gets svg_nopower_80,
            // 100 or more gets the full image, and anything under 20, including negative values,
            // gets svg_nopower_10.
            if (power >= 100) {
                levelDrawable = DrawableLoader.getDrawable(context, R.drawable.svg_nopower_100)
            } else if (power in 90..99) {
                levelDrawable = DrawableLoader.getDrawable(context, R.drawable.svg_nopower_90)
            } else if (power in 80..89) {
                levelDrawable = DrawableLoader.getDrawable(context, R.drawable.svg_nopower_80)
            } else if (power in 70..79) {
                levelDrawable = DrawableLoader.getDrawable(context, R.drawable.svg_nopower_70)
            } else if (power in 60..69) {
                levelDrawable = DrawableLoader.getDrawable(context, R.drawable.svg_nopower_60)
            } else if (power in 50..59) {
                levelDrawable = DrawableLoader.getDrawable(context, R.drawable.svg_nopower_50)
            } else if (power in 40..49) {
                levelDrawable = DrawableLoader.getDrawable(context, R.drawable.svg_nopower_40)
            } else if (power in 30..39) {
                levelDrawable = DrawableLoader.getDrawable(context, R.drawable.svg_nopower_30)
            } else if (power in 20..29) {
                levelDrawable = DrawableLoader.getDrawable(context, R.drawable.svg_nopower_20)
            } else {
                levelDrawable = DrawableLoader.getDrawable(context, R.drawable.svg_nopower_10)
            }
        }
        // Throws NullPointerException if the loader returned null. After this line Kotlin
        // smart-casts levelDrawable to non-null for the tint and background calls.
        levelDrawable!!

        // The tint follows the same theme values as applyThemeColors, so the battery icon matches
        // the text color. Other values keep the drawable's own colors.
        val theme = UserSettingsStore.getInstance()?.appThemeStyle
        when (theme) {
            1, 2 -> {  // 白色主题
                DrawableTint.setTint(
                    levelDrawable,
                    context.getColor(R.color.color_black)
                )
            }

            0, 15 -> {  // 灰色主题
                DrawableTint.setTint(
                    levelDrawable,
                    context.getColor(R.color.color_white)
                )
            }

            else -> {}
        }

        powerView.background = levelDrawable
        deviceInfoModel.isLowPower
        powerView.invalidate()
        nameTv.text = deviceInfoModel.deviceName
        // 设置红点
        pointView.visibility = if (deviceInfoModel.isHasNew) VISIBLE else GONE
    }

    /**
     * Status 1 shows connected and UNSET_STATUS (0) shows disconnected. Every other value,
     * including negatives, shows the connecting text.
     */
    fun setLinkedStatus(status: Int) {
        when (status) {
            UNSET_STATUS -> linkedStatusTv.text =
                context.getString(R.string.str_disconnected)

            1 -> linkedStatusTv.text =
                context.getString(R.string.str_connected)

            else -> linkedStatusTv.text =
                context.getString(R.string.str_device_connecting)
        }
    }

    /**
     * Only the OTA label gets this listener, wrapped in a lambda that forwards the clicked view.
     */
    fun setOnViewClickListener(onClickListener: OnClickListener) {
        otaTv.setOnClickListener { onClickListener.onClick(it) }
    }

    fun setOtaStatus(show: Boolean) {
        otaTv.visibility = if (show) VISIBLE else GONE
    }

    fun setOtaText(text: String) {
        otaTv.text = text
    }

    companion object {
        const val UNSET_STATUS = 0
    }
}
