/*
 * Lets the user build a custom watch dial and install it through CustomDialPresenter. The user
 * picks and crops a background picture, then chooses the time position, the upper and lower time
 * options and a text colour, and sees them in a preview. Data comes in through the DialView
 * callbacks: onDialInfo stores the dial shape and pixel size, onDeviceModelInfo sizes the preview
 * from that shape, showDialPreview loads the images, and onCustomDialInfo fills in the settings.
 * The settings live in lazily created beans that callbacks and click handlers change in place, and
 * refreshSettingsView redraws every setting from them. The isInstalling flag is set by the install
 * button and cleared by onInstallSuccess or onInstallFailed; while it is set, clicks and the back
 * key are blocked.
 */
package com.example.test.ui.device.activity

import com.chad.library.adapter.base.listener.OnItemClickListener
import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.listener.MultiTypeListener
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import app.device.link.DeviceHandler
import com.bumptech.glide.Glide
import com.dh.imagepick.ImagePickClient
import app.imagepick.ImagePicker
import app.pick.builder.PreviewBuilder
import com.dh.imagepick.crop.CropImageView
import com.example.blesdk.bean.function.CustomDialInfoBean
import com.example.blesdk.bean.function.DialInfoBean
import com.example.network.bean.DeviceModelInfoBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.ColorAdapter
import com.example.test.ui.device.model.ColorSelectModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.BackgroundTarget
import com.example.test.utils.MultiPurposeHolder
import com.example.test.utils.PickImageResultCallback
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.ble3.BleGattManager
import view.DialView
import databinding.CustomDialBinding
import app.dialog.SingleSelectDialog
import app.dialog.TipsDialog
import app.callback4.CancelableCallback
import app.handler.CallbackHandler
import app.mvp.base.BasePresenter
import com.bumptech.glide.request.RequestOptions as TransformOptions
import app.device.callback.ColorSelectListener
import app.device.callback.DialImageCallback
import permission.PermissionRequest
import app.device.presenter.CustomDialPresenter
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundCornersTransform

/**
 * Implements DialView so the presenter can call back into the screen, and View.OnClickListener so
 * one onClick handles all six clickable views registered in initView.
 */
class CustomDialActivity :
    XXBaseActivity<CustomDialPresenter, CustomDialBinding>(),
    DialView,
    View.OnClickListener {

    /**
     * Passed unchanged to presenter.saveCustomDial on every install; this class never assigns it
     * after initialisation.
     */
    var startProgress: Float = 0.0f

    /**
     * Each bean is created on first access and then changed in place, so every reader going
     * through the getters sees the same object.
     */
    private val customDialInfoLazy = lazy { CustomDialInfoBean() }
    /**
     * Selects which time the shared time-type dialog edits: 1 for the upper time, 2 for the lower.
     * onClick sets it before showing the dialog, and with any other value a selection only
     * triggers the redraw.
     */
    var timeEditType = 0
    private val dialInfoLazy = lazy { DialInfoBean() }
    private val deviceModelInfoLazy = lazy { DeviceModelInfoBean() }
    /**
     * The list must hold at least one model, because onCustomDialInfo indexes its last entry when
     * no saved settings exist.
     */
    @Suppress("UNCHECKED_CAST")
    private val colorModelListLazy = lazy { app.factory.ServiceFactory(23).invoke() as MutableList<ColorSelectModel> }
    /**
     * Option order matters: the list index is the dialog position, and it is converted to and from
     * the stored type codes.
     */
    private val upTimeOptionsLazy = lazy {
        arrayListOf(
            getString(R.string.str_always),
            getString(R.string.str_3_seconds),
            getString(R.string.str_5_seconds),
            getString(R.string.str_10_seconds),
            getString(R.string.str_15_seconds),
            getString(R.string.str_30_seconds),
            getString(R.string.str_60_seconds)
        )
    }

    private val timeTypeDialogLazy = lazy {
        SingleSelectDialog(this, upTimeOptionsLazy.value).apply { setOnDialogDataListener { value ->
            val position = upTimeOptionsLazy.value.indexOf(value)
            dismiss()
            // Converts the dialog position to the stored type code: positions 1 to 4 become 1, 2,
            // 4 and 8, and every other position becomes 0. For example, picking index 3 stores 4.
            val typeValue = when (position) {
                1 -> 1
                2 -> 2
                3 -> 4
                4 -> 8
                else -> 0
            }

            // timeEditType, set in onClick before the dialog opens, decides whether the upper or
            // the lower setting receives the code.
            if (timeEditType == 1) {
                getCustomDialInfo().timeUpType = typeValue
            } else if (timeEditType == 2) {
                getCustomDialInfo().timeDownType = typeValue
            }

            // Redraws so that the text label and the dial widget both show the new code.
            refreshSettingsView()
        } }
    }

    val timePositionTextsLazy = lazy {
        arrayListOf(
            getString(R.string.str_up),
            getString(R.string.str_down)
        )
    }

    private val timePositionDialogLazy = lazy {
        SingleSelectDialog(this, timePositionTextsLazy.value).apply { setOnDialogDataListener { value ->
            val position = timePositionTextsLazy.value.indexOf(value)
            dismiss()

            // setTimePosition2 stores 0 for the first entry and 1 for anything else, including -1
            // from indexOf.
            setTimePosition2(position)
        } }
    }
    private val recoverDialogLazy = lazy {
        TipsDialog(this).apply { setTipsText(R.string.str_restore_default_face_hint) }.also { it.setOnDialogListener(object : CancelableCallback {
            override fun onConfirm() {
                // Set on confirm. onInstallSuccess reads it to also send an empty current dial
                // and push an empty dial file.
                isRecovering = true
                // If the device model provides a default dial URL, it becomes the new
                // customDialUrl and is previewed. Otherwise the URL is cleared, and
                // showDialPreview with an empty string shows the cover and disables the install
                // button.
                if (getDeviceModelInfo().defaultCustomizeDialUrl?.isNotEmpty() == true) {
                    setCoverBackground()
                    customDialUrl = getDeviceModelInfo().defaultCustomizeDialUrl
                    showDialPreview(getDeviceModelInfo().defaultCustomizeDialUrl)
                } else {
                    customDialUrl = ""
                    showDialPreview("")
                }
            }
        }) }
    }

    /**
     * True from the install click until onInstallSuccess or onInstallFailed; onClick and
     * onBackPressed check it.
     */
    private var isInstalling = false
    /**
     * Reset at the start of each install, so the failure toast appears at most once per attempt
     * even if onInstallFailed is called more than once.
     */
    private var saveFailShown = false
    /**
     * This class never clears it once onConfirm sets it, and only onInstallSuccess reads it.
     */
    var isRecovering = false

    /**
     * Uses the same list that getColorModels() returns, so changing isSelected on a model and then
     * notifying the adapter redraws the swatches.
     */
    val colorAdapterLazy = lazy {
        ColorAdapter(R.layout.item_color, getColorModels())
    }

    /**
     * URL of the picture on the dial face; empty means none. When it is empty, the restore button
     * does nothing and onInstallSuccess skips sending it.
     */
    var customDialUrl = ""

    override fun createBinding(): CustomDialBinding {
        return CustomDialBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): CustomDialPresenter? {
        return CustomDialPresenter(this)
    }

    override fun getContentView(): View {
        return binding.root
    }

    fun getViewContext(): Context {
        return this
    }

    /**
     * Asks the presenter for dial info, then wraps the presenter's bleDataCallback in a
     * DeviceHandler with a CallbackHandler and registers it with BleResultHelper, so device
     * results can reach the presenter.
     */
    override fun initData() {
        presenter.loadDialInfo()
        val bleDataCallback = presenter.bleDataCallback
        val resultHandler = DeviceHandler()
        resultHandler.handler = CallbackHandler(resultHandler)
        resultHandler.callback = bleDataCallback
        BleResultHelper.getInstance().addCallback(resultHandler)
        // Command byte 0x13 is sent only while a GATT connection is up; otherwise notifyFlag7 is
        // called with the same byte.
        if (BleGattManager.getInstance().isConnected) {
            CommandHandler.getInstance().sendCommand(0x13.toByte(), byteArrayOf())
        } else {
            BleResultHelper.getInstance().notifyFlag7(0x13.toByte())
        }
    }

    override fun initView() {
        // The picture button starts in the selected state.
        binding.selectPic.isSelected = true

        binding.titleView.setOnTitleListener { finish() }

        binding.coverAlphaSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Seek bar progress becomes the cover alpha as a fraction of 100, so progress 40
                // gives an alpha of 0.4.
                val alpha = progress.toFloat() / 100
                binding.dialCover.alpha = alpha
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.colorList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.colorList.adapter = colorAdapterLazy.value
        // Without an item animator, the whole-range change notifications from refreshSettingsView
        // redraw the swatches without the default change animation.
        binding.colorList.itemAnimator = null
        colorAdapterLazy.value.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Clears every flag first so that only the tapped swatch is marked, then copies
                // its colour into the settings. refreshSettingsView later recomputes all flags
                // from that colour.
                getColorModels().forEach {
                    it.isSelected = false
                }
                (getColorModels()[position] as ColorSelectModel).isSelected = true
                getCustomDialInfo().color = getColorModels()[position].color

                refreshSettingsView()
            }
        })

        // The button starts enabled with the install label; onInstallFailed later relabels it for
        // a retry.
        binding.progressBtn.setText(getString(R.string.str_install))
        binding.progressBtn.setEnable(true)

        // All six views share onClick, which ignores every click while an install runs.
        binding.progressBtn.setOnClickListener(this)
        binding.timePositionLayout.setOnClickListener(this)
        binding.funTimeUp.setOnClickListener(this)
        binding.funTimeDown.setOnClickListener(this)
        binding.selectPic.setOnClickListener(this)
        binding.recoverNormal.setOnClickListener(this)
    }

    override fun onBackPressed() {
        // Leaving is refused during an install; onInstallSuccess clears the flag before calling
        // this method so that it can close the screen.
        if (isInstalling) {
            Toast.makeText(this, R.string.str_installing, Toast.LENGTH_SHORT).show()
        } else {
            super.onBackPressed()
        }
    }
    override fun onClick(v: View?) {
        // Every click is dropped while installing, so the settings and the picture stay exactly as
        // they were passed to saveCustomDial.
        if (isInstalling) {
            return
        }
        when(v?.id) {
            R.id.time_position_layout -> {
                // The dialog preselects the stored position: 0 for up, 1 for down.
                timePositionDialogLazy.value.selectItem(getCustomDialInfo().timePosition)
                timePositionDialogLazy.value.show()
            }
            R.id.fun_time_up -> {
                // This must be set before the dialog is shown, because the shared dialog's
                // listener reads it to decide which setting to write.
                timeEditType = 1
                // Reverse of the dialog mapping: stored codes 1, 2, 4 and 8 select positions 1 to
                // 4, and any other code selects position 0. A stored 8 therefore preselects index
                // 4.
                timeTypeDialogLazy.value.selectItem(when (getCustomDialInfo().timeUpType) {
                    1 -> 1
                    2 -> 2
                    4 -> 3
                    8 -> 4
                    else -> 0
                })

                timeTypeDialogLazy.value.show()
            }
            R.id.fun_time_down -> {
                timeEditType = 2
                timeTypeDialogLazy.value.selectItem(when (getCustomDialInfo().timeDownType) {
                    1 -> 1
                    2 -> 2
                    4 -> 3
                    8 -> 4
                    else -> 0
                })
                timeTypeDialogLazy.value.show()
            }
            R.id.select_pic -> {
                // From API level 30 (Build.VERSION_CODES.R) onward, the picker runs without a
                // storage permission request. The crop output matches the dial's pixel width and
                // height, and it is circular when dialType is 1 and rectangular otherwise.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val width: Int = getDialInfo().width
                    val height: Int = getDialInfo().height
                    val cropStyle = if (getDialInfo().dialType == 1) CropImageView.Style.CIRCLE else CropImageView.Style.RECTANGLE
                    val callback = PickImageResultCallback({ }, DialImageCallback(this, 1), 1)
                    ImagePicker.crop(PreviewBuilder(ImagePickClient.with(this)).createAndQueue())
                        .apply { outputWidth = width; outputHeight = height }
                        .apply { this.cropStyle = cropStyle }
                        .execute(callback)
                } else {
                    val permissionRequest = PermissionRequest(this@CustomDialActivity)
                    permissionRequest.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    permissionRequest.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    // Once granted, ColorSelectListener picks the picture and crops it to the dial.
                    permissionRequest.request(ColorSelectListener(this@CustomDialActivity))
                }
            }
            R.id.recover_normal -> {
                // With no picture on the dial there is nothing to restore, so the dialog is not
                // shown.
                if (customDialUrl.isEmpty()) {
                    return
                }

                recoverDialogLazy.value.show()
            }
            R.id.progressBtn -> {
                // Before saveCustomDial starts, this raises the flag, resets the fail-toast guard,
                // turns on content interception and acquires a wake lock. onInstallSuccess and
                // onInstallFailed undo each of these.
                isInstalling = true
                saveFailShown = false
                binding.content.setIntercept(true)
                MultiPurposeHolder.getScreenLockHolder().createWakeLock(true)
                MultiPurposeHolder.getScreenLockHolder().acquireWakeLock()
                presenter.saveCustomDial(customDialUrl, false, startProgress, getCustomDialInfo())
                // The label is the installing text, a colon, the percentage and a percent sign; it
                // starts at 0%.
                val text = String.format(
                    "%s:%d",
                    getString(R.string.str_installing),
                    0
                ) + "%"
                binding.progressBtn.setProgress(0f)
                binding.progressBtn.setText(text)
            }
        }
    }

    /**
     * Copies three fields into the kept bean. The sizing below depends on dialType, so onDialInfo
     * must have stored it before this call; otherwise the bean's default dialType decides the
     * layout.
     */
    override fun onDeviceModelInfo(deviceModelInfoBean: DeviceModelInfoBean?) {
        if (deviceModelInfoBean != null) {
            getDeviceModelInfo().defaultCustomizeDialUrl =
                deviceModelInfoBean.defaultCustomizeDialUrl
            getDeviceModelInfo().customizeDialShowUrl = deviceModelInfoBean.customizeDialShowUrl
            getDeviceModelInfo().deviceClazz = deviceModelInfoBean.deviceClazz
            val deviceClazz = deviceModelInfoBean.deviceClazz
            // Round dials (dialType 1) use square face and cover views, sized by device class "7",
            // "8" or any other. Other dial types use one rectangular size and pick the cover
            // drawable by class "11".
            if (getDialInfo().dialType == 1) {
                if (deviceClazz == "7") {
                    setPreviewSize(
                        resources.getDimension(R.dimen.qb_px_123).toInt(),
                        resources.getDimension(R.dimen.qb_px_192).toInt()
                    )
                    setViewSizeAndMargin(
                        resources.getDimension(R.dimen.qb_px_102).toInt(),
                        resources.getDimension(R.dimen.qb_px_102).toInt(),
                        resources.getDimension(R.dimen.qb_px_45).toInt(),
                        binding.dialFace
                    )
                    setViewSizeAndMargin(
                        resources.getDimension(R.dimen.qb_px_102).toInt(),
                        resources.getDimension(R.dimen.qb_px_102).toInt(),
                        resources.getDimension(R.dimen.qb_px_45).toInt(),
                        binding.dialCover
                    )
                } else if (deviceClazz == "8") {
                    setPreviewSize(
                        resources.getDimension(R.dimen.qb_px_139).toInt(),
                        resources.getDimension(R.dimen.qb_px_190).toInt()
                    )
                    setViewSizeAndMargin(
                        resources.getDimension(R.dimen.qb_px_120).toInt(),
                        resources.getDimension(R.dimen.qb_px_120).toInt(),
                        resources.getDimension(R.dimen.qb_px_35).toInt(),
                        binding.dialFace
                    )
                    setViewSizeAndMargin(
                        resources.getDimension(R.dimen.qb_px_120).toInt(),
                        resources.getDimension(R.dimen.qb_px_120).toInt(),
                        resources.getDimension(R.dimen.qb_px_35).toInt(),
                        binding.dialCover
                    )
                } else {
                    setPreviewSize(
                        resources.getDimension(R.dimen.qb_px_125).toInt(),
                        resources.getDimension(R.dimen.qb_px_196).toInt()
                    )
                    setViewSizeAndMargin(
                        resources.getDimension(R.dimen.qb_px_106).toInt(),
                        resources.getDimension(R.dimen.qb_px_106).toInt(),
                        resources.getDimension(R.dimen.qb_px_46).toInt(),
                        binding.dialFace
                    )
                    setViewSizeAndMargin(
                        resources.getDimension(R.dimen.qb_px_106).toInt(),
                        resources.getDimension(R.dimen.qb_px_106).toInt(),
                        resources.getDimension(R.dimen.qb_px_46).toInt(),
                        binding.dialCover
                    )
                }

                // Round dials always get the circular cover, whatever the device class.
                binding.dialCover.background =
                    resources.getDrawable(R.drawable.bg_dial_cover_circle)
            } else {
                setPreviewSize(
                    resources.getDimension(R.dimen.qb_px_129).toInt(),
                    resources.getDimension(R.dimen.qb_px_192).toInt()
                )
                setViewSizeAndMargin(
                    resources.getDimension(R.dimen.qb_px_102).toInt(),
                    resources.getDimension(R.dimen.qb_px_119).toInt(),
                    resources.getDimension(R.dimen.qb_px_38).toInt(),
                    binding.dialFace
                )
                setViewSizeAndMargin(
                    resources.getDimension(R.dimen.qb_px_102).toInt(),
                    resources.getDimension(R.dimen.qb_px_119).toInt(),
                    resources.getDimension(R.dimen.qb_px_38).toInt(),
                    binding.dialCover
                )

                if (deviceClazz == "11") {
                    binding.dialCover.background =
                        resources.getDrawable(R.drawable.bg_rectangle_black_s9)
                } else {
                    binding.dialCover.background =
                        resources.getDrawable(R.drawable.bg_rectangle_black)
                }
            }
        }
        // Called whether or not a bean arrived.
        presenter.loadDialPath()
    }

    /**
     * A saved configuration is copied field by field into the kept bean; without one, the last
     * colour model becomes the default colour. Both paths end in a full redraw.
     */
    override fun onCustomDialInfo(customdialInfoBean: CustomDialInfoBean?) {
        if (customdialInfoBean != null) {
            getCustomDialInfo().timePosition = customdialInfoBean.timePosition
            getCustomDialInfo().timeUpType = customdialInfoBean.timeUpType
            getCustomDialInfo().timeDownType = customdialInfoBean.timeDownType
            getCustomDialInfo().color = customdialInfoBean.color
        } else {
            // Requires a non-empty colour list, whose last entry serves as the default.
            getColorModels()[getColorModels().size - 1].isSelected = true
            getCustomDialInfo().color = getColorModels()[getColorModels().size - 1].color
        }

        refreshSettingsView()
    }

    /**
     * Stores the shape and size used by onDeviceModelInfo, setCoverBackground, showDialPreview and
     * the crop in onClick, then calls presenter.loadDialInfo again.
     */
    override fun onDialInfo(dialInfoBean: DialInfoBean) {
        getDialInfo().dialType = dialInfoBean.dialType
        getDialInfo().width = dialInfoBean.width
        getDialInfo().height = dialInfoBean.height
        presenter.loadDialInfo()
    }

    /**
     * Progress is a percentage. The label truncates it while the bar gets the exact value, so 45.7
     * shows as 45% on a bar filled to 45.7.
     */
    override fun onInstallProgress(progress: Float) {
        val text = String.format(
            "%s:%d",
            getString(R.string.str_installing),
            progress.toInt()
        ) + "%"
        binding.progressBtn.setProgress(progress)
        binding.progressBtn.setText(text)
    }

    override fun onInstallSuccess() {
        l6_2.c("CustomDialActivity", "-----表盘安装成功----")
        // Cleared before the final onBackPressed so that call closes the activity instead of
        // showing the installing toast.
        isInstalling = false
        binding.content.setIntercept(false)
        binding.progressBtn.setProgress(100f)
        binding.progressBtn.setText("100%")
        // When restoring with a default URL, both blocks run: the default URL is sent and pushed
        // first, then an empty one.
        if (customDialUrl.isNotEmpty()) {
            presenter.sendCurrentDial(customDialUrl)
            CustomDialPresenter.pushDialFile(customDialUrl)
        }
        if (isRecovering) {
            presenter.sendCurrentDial("")
            CustomDialPresenter.pushDialFile("")
        }
        BasePresenter.runAsync("", { it }, { })
        hideLoading()
        showToast(R.string.str_save_success)
        // Releases the wake lock acquired by the install click, as onInstallFailed also does.
        MultiPurposeHolder.getScreenLockHolder().releaseWakeLock()
        onBackPressed()
    }

    override fun onInstallFailed(errorCode: Int) {
        isInstalling = false
        binding.content.setIntercept(false)
        BasePresenter.runAsync("", { it }, { })
        MultiPurposeHolder.getScreenLockHolder().releaseWakeLock()
        hideLoading()
        // Only the first failure of an attempt shows the toast; the install click resets the
        // guard.
        if (!saveFailShown) {
            saveFailShown = true
            Toast.makeText(this, R.string.str_save_fail, Toast.LENGTH_SHORT).show()
        }
        // The button stays usable and is relabelled for reinstalling. customDialUrl and the
        // settings are left untouched, so a retry sends the same values.
        binding.progressBtn.setEnable(true)
        binding.progressBtn.setText(getString(R.string.str_reinstall))
    }

    /**
     * 编辑刷新布局显示
     */
    private fun refreshSettingsView() {
        //是否置顶
        binding.timePosition.text =
            timePositionTextsLazy.value[getCustomDialInfo().timePosition]
        // timePosition must be 0 or 1, since it indexes the two-entry text list above.
        // setTimePosition2 then moves the widget and rewrites the same label.
        setTimePosition2(getCustomDialInfo().timePosition)

        //上面时间设置
        binding.dialWidget.setTimeUpType(getCustomDialInfo().timeUpType)

        // Maps the stored code to an option index as onClick does: code 2 shows the option at
        // index 2, and code 8 the option at index 4.
        binding.timeUp.text = getUpTimeOptions()[
                when (getCustomDialInfo().timeUpType) {
                    1 -> 1
                    2 -> 2
                    4 -> 3
                    8 -> 4
                    else -> 0
                }
        ]

        //下面时间设置
        binding.dialWidget.setTimeDownType(getCustomDialInfo().timeDownType)
        binding.timeDown.text = getUpTimeOptions()[
                when (getCustomDialInfo().timeDownType) {
                    1 -> 1
                    2 -> 2
                    4 -> 3
                    8 -> 4
                    else -> 0
                }
        ]

        //颜色设置
        var selectColorIndex = 0
        // Marks every model whose colour string equals the stored one and remembers the last such
        // index. With no match, every flag is cleared and the index stays 0, so the list scrolls
        // to its start.
        getColorModels().forEachIndexed { index, color ->
            if (color.color == getCustomDialInfo().color) {
                color.isSelected = true
                selectColorIndex = index
            } else {
                color.isSelected = false
            }
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored colour must be in a form such as #RRGGBB.
        binding.dialWidget.setContentColor(Color.parseColor(getCustomDialInfo().color))

        // The widget becomes visible on the first refresh and stays visible.
        if (binding.dialWidget.visibility == View.INVISIBLE) {
            binding.dialWidget.visibility = View.VISIBLE
        }
        // The whole range is notified because any swatch's flag may have changed.
        colorAdapterLazy.value.notifyItemRangeChanged(0, getColorModels().size)
        binding.colorList.scrollToPosition(selectColorIndex)
    }

    /**
     * Position 0 takes the upper anchor's layout params. Any other value takes the lower anchor's
     * params and is stored as 1, so after this call the stored position is 0 or 1.
     */
    fun setTimePosition2(position: Int) {
        if (position == 0) {
            binding.dialWidget.layoutParams = binding.dialWidgetUp.layoutParams
            binding.timePosition.text = timePositionTextsLazy.value[0]
            getCustomDialInfo().timePosition = 0
        } else {
            binding.dialWidget.layoutParams = binding.dialWidgetDown.layoutParams
            binding.timePosition.text = timePositionTextsLazy.value[1]
            getCustomDialInfo().timePosition = 1
        }
    }

    /** Shows the time settings and the position that getCustomDialInfo() holds on the dial. */
    fun refreshDialPreview() {
        // Same code-to-index mapping as refreshSettingsView, kept in a local lambda: for example,
        // code 4 gives index 3.
        val optionIndex = { type: Int -> when (type) { 1 -> 1; 2 -> 2; 4 -> 3; 8 -> 4; else -> 0 } }
        // Unlike refreshSettingsView, this leaves colour selection, widget visibility and the
        // colour list untouched.
        setTimePosition2(getCustomDialInfo().timePosition)
        binding.dialWidget.setTimeUpType(getCustomDialInfo().timeUpType)
        binding.timeUp.text = getUpTimeOptions()[optionIndex(getCustomDialInfo().timeUpType)]
        binding.dialWidget.setTimeDownType(getCustomDialInfo().timeDownType)
        binding.timeDown.text = getUpTimeOptions()[optionIndex(getCustomDialInfo().timeDownType)]
    }

    /** Marks the colour that getCustomDialInfo() holds as selected; an empty colour selects none. */
    fun refreshColorViews() {
        // The equality test sets each flag directly, so no separate clearing pass is needed;
        // models sharing the same colour string are all marked.
        getColorModels().forEach { it.isSelected = it.color == getCustomDialInfo().color }
        colorAdapterLazy.value.notifyItemRangeChanged(0, getColorModels().size)
    }

    /**
     * Runs two separate loads: the preview background comes from the device model's show URL or a
     * bundled default, and the face image comes from url. Every request here is given
     * DiskCacheStrategy.NONE.
     */
    override fun showDialPreview(url: String?) {
        val diskCacheStrategy = CacheStrategy.NONE
        if (!getDeviceModelInfo().customizeDialShowUrl.isNullOrEmpty()) {
            val request = Glide.c(this)
                .m(getDeviceModelInfo().customizeDialShowUrl).o(true)
                .d(diskCacheStrategy)
            request.y(BackgroundTarget(binding.dialLayout, 0), request)
        } else {
            val request = Glide.c(this)
                .l(R.mipmap.bg_dial_default).o(true)
                .d(diskCacheStrategy)
            request.y(BackgroundTarget(binding.dialLayout, 1), request)
        }
        // An empty url shows the cover drawable and stops the install button from being pressed,
        // while leaving customDialUrl as it was.
        if (url.isNullOrEmpty()) {
            setCoverBackground()
            binding.progressBtn.setCanPress(false)
        } else {
            // A non-empty url becomes the URL that install, restore and the change event use.
            customDialUrl = url
            // Round dials get a centre-cropped image. Other dials get rounded corners of 16, or 30
            // for device class "11", and that value is passed through k6_2.a first.
            if (getDialInfo().dialType == 1) {
                Glide.c(this)
                    .m(url).o(true)
                    .d(diskCacheStrategy)
                    .i(R.drawable.bg_img)
                    .a(TransformOptions.bitmapTransform(CenterCropTransform()))
                    .e(R.drawable.bg_img)
                    .x(binding.dialFace)
            } else {
                var roundCornerSize = 16f
                if (getDeviceModelInfo().deviceClazz == "11") {
                    roundCornerSize = 30f
                }
                Glide.c(this)
                    .m(url).o(true)
                    .d(diskCacheStrategy)
                    .i(R.drawable.bg_dial_item)
                    .a(
                        TransformOptions.bitmapTransform(
                        RoundCornersTransform(k6_2.a(
                            this,
                            roundCornerSize
                        )
                        )))
                    .e(R.drawable.bg_dial_item)
                    .x(binding.dialFace)
            }
        }
    }

    /**
     * Assigning layoutParams back makes the view request a new layout with the changed size.
     */
    private fun setPreviewSize(width: Int, height: Int) {
        val previewParams = binding.dialLayout.layoutParams
        previewParams.width = width
        previewParams.height = height
        binding.dialLayout.layoutParams = previewParams
    }

    /**
     * The view's params must be ConstraintLayout.LayoutParams, or the cast throws. The left, right
     * and bottom margins are reset to 0.
     */
    private fun setViewSizeAndMargin(width: Int, height: Int, topMargin: Int, view: View) {
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.width = width
        params.height = height
        params.setMargins(0, topMargin, 0, 0)
        view.layoutParams = params
    }

    /**
     * Fills the face with the blank cover drawable that matches the dial shape and device class,
     * the same choice onDeviceModelInfo makes for the cover view.
     */
    private fun setCoverBackground() {
        if (getDialInfo().dialType == 1) {
            binding.dialFace.setImageDrawable(resources.getDrawable(R.drawable.bg_dial_cover_circle))
        } else {
            if (getDeviceModelInfo().deviceClazz == "11") {
                binding.dialFace.setImageDrawable(resources.getDrawable(R.drawable.bg_rectangle_black_s9))
            } else {
                binding.dialFace.setImageDrawable(resources.getDrawable(R.drawable.bg_rectangle_black))
            }
        }
    }

    /**
     * Posts the current customDialUrl on the default EventBus only when remoteSync is true; an
     * empty URL is posted as it is.
     */
    override fun postDialChangeEvent(remoteSync: Boolean) {
        if (remoteSync) {
            EventBus.getDefault()
                .post(EventBusBeans.CustomDialChangeEvent(customDialUrl))
        }
    }

    /**
     * These getters create each lazy value on the first call and return the same object
     * afterwards.
     */
    fun getColorModels() = colorModelListLazy.value
    fun getCustomDialInfo() = customDialInfoLazy.value
    fun getDeviceModelInfo() = deviceModelInfoLazy.value
    fun getDialInfo() = dialInfoLazy.value
    fun getUpTimeOptions() = upTimeOptionsLazy.value

    fun onInstallMessage(message: String) {
    }

}
