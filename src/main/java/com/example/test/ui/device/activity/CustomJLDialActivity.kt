/*
 * Lets the user compose a custom dial for the bound device from a text colour, a background, a
 * font and a placement, previews the result and installs it. initView parses the base dial asset,
 * chosen by the stored dial width, into PlacementSelectModel groups keyed by font type. The
 * presenter callbacks onDialInfo, onDeviceModelInfo and onCustomDialInfo then size the preview and
 * restore the saved colour. Every selection change, whether from a list tap or a callback, ends in
 * refreshSelections, which copies the current choices onto the placement models and re-renders the
 * preview into mainDial. A tap on progressBtn builds the dial file and starts the install, and the
 * install callbacks clear the installing flag, release the wake lock and either save the colour
 * and leave or offer a reinstall.
 */
package com.example.test.ui.device.activity

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.mvp.base.BasePresenter
import view.DialView
import com.bumptech.glide.Glide
import com.example.blesdk.bean.function.CustomDialInfoBean
import com.example.blesdk.bean.function.DialInfoBean
import com.example.network.bean.DeviceModelInfoBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.adapter.BackgroundAdapter
import com.example.test.ui.adapter.PlacementAdapter
import com.example.test.ui.adapter.TextColourAdapter
import com.example.test.ui.adapter.TextFontAdapter
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.dial.BackgroundSelectModel
import com.example.test.ui.model.dial.ColorSelectModel
import com.example.test.ui.model.dial.Element
import com.example.test.ui.model.dial.FontSelectModel
import com.example.test.ui.model.dial.PlacementSelectModel
import com.example.test.utils.CustomDialUtils
import com.example.test.utils.AppUtils
import androidx.camera.core.impl.e_2
import app.wrapper.DispatchHolder
import app.bluetooth.TypedDispatcher
import com.example.test.utils.MultiPurposeHolder
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.k6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import databinding.ActivityCustomJlDialBinding
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.load.engine.DiskCacheStrategy as DiskCacheMode
import com.bumptech.glide.request.RequestOptions as TransformOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornerTransform
import app.device.presenter.CustomDialPresenter
import reactive.RxStream
import toast.ToastUtils
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the presenter's DialView, so the presenter reports dial info, colour, progress and
 * results through the overrides below; it is also the click listener for progressBtn only.
 */
class CustomJLDialActivity :
    XXBaseActivity<CustomDialPresenter, ActivityCustomJlDialBinding>(), DialView, View.OnClickListener {

    companion object {
        /** The dial position a screen starts at. */
        const val DEFAULT_POSITION = 0
    }

    /**
     * Backs colourAdapter directly, so any change to this list must be followed by a notify call
     * on that adapter.
     */
    val colorList by lazy {
        mutableListOf<ColorSelectModel>()
    }
    /**
     * The same list object is handed to backgroundAdapter, so showDialPreview's insert at index 1
     * changes the adapter's data without any copy.
     */
    val backgroundList by lazy {
        mutableListOf<BackgroundSelectModel>()
    }
    val fontList by lazy {
        mutableListOf<FontSelectModel>()
    }
    /**
     * Maps a font type read from the asset to every placement group for that font, filled once at
     * the end of initView; while it is null, refreshSelections skips both the font swap and the
     * preview render.
     */
    private var placementsByFont: HashMap<Int, List<PlacementSelectModel>>? =
        null
    /**
     * Holds the placements currently shown by placementAdapter; its entries are the same objects
     * as those in placementsByFont, so changing a field here also changes the map's copy.
     */
    val placementModels = ArrayList<PlacementSelectModel>()
    /**
     * A refresh skips the background and font steps while those are unassigned; any other read of
     * an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var fontSelectModel: FontSelectModel
    lateinit var backgroundSelectModel: BackgroundSelectModel
    /**
     * Assigned in initView from the first group of font 109, then by placement taps and by the
     * font swap in refreshSelections; the preview step and the install read it.
     */
    lateinit var placementSelectModel: PlacementSelectModel

    //当前选中的颜色
    var selectedColor = ""
    /**
     * Set true when an install starts and reset in both install callbacks; while true, onClick and
     * onBackPressed do nothing beyond a toast.
     */
    private var installing = false
    val colourAdapter by lazy { TextColourAdapter(R.layout.item_color, colorList) }
    /**
     * The cast shares backgroundList itself rather than a copy, which is what lets later list
     * edits reach the adapter.
     */
    val backgroundAdapter by lazy { BackgroundAdapter(R.layout.item_background, backgroundList as MutableList<Any>) }
    val fontAdapter by lazy { TextFontAdapter(R.layout.item_font, fontList) }
    val placementAdapter by lazy { PlacementAdapter(R.layout.item_placement, placementModels as MutableList<Any>) }
    /**
     * Local copy of the dial type and size, filled by onDialInfo; refreshSelections stamps its
     * dialType onto models and uses it to pick the preview style.
     */
    val dialInfo by lazy {
        DialInfoBean()
    }
    /**
     * Receives the two customize-dial URLs from onDeviceModelInfo; any other fields keep their
     * defaults.
     */
    private val deviceModelInfo by lazy {
        DeviceModelInfoBean()
    }

    override fun createViewBinding(): ActivityCustomJlDialBinding {
        return ActivityCustomJlDialBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): CustomDialPresenter {
        return CustomDialPresenter(this)
    }

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Wires the four horizontal pickers and the install button, then parses the base dial asset
     * into placementsByFont. A stored dial info must exist before this runs, because
     * getBaseDialFileName asserts it.
     */
    override fun initView() {
        binding.titleView.setOnTitleListener {
            finish()
        }
        // The button starts enabled with the install label; onInstallFailed restores the same
        // enabled state with a reinstall label.
        binding.progressBtn.apply {
            text = getString(R.string.str_install)
            setEnable(true)
            setOnClickListener(
                this@CustomJLDialActivity
            )
        }

        //颜色
        binding.textColourList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = colourAdapter
            // Disabling the animator stops the full-range notify calls below from playing change
            // animations on every row.
            itemAnimator = null
        }
        // Tapping the colour that is already selected does nothing; any other colour goes through
        // selectColor, which also re-renders the preview.
        colourAdapter.setOnItemClickListener { _, _, position ->
            val selectModel = colorList[position]
            if (selectModel.color == selectedColor)
                return@setOnItemClickListener
            selectColor(selectModel.color)
        }
        //表盘
        binding.backgroundList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = backgroundAdapter
            itemAnimator = null
        }
        backgroundAdapter.setOnItemClickListener { _, _, position ->
            val selectModel = backgroundList[position]
            // Equality here and identity in the loop below both mark only the tapped entry.
            // Comparing against an unassigned backgroundSelectModel throws on the first tap unless
            // showDialPreview has already set it.
            if (backgroundSelectModel == selectModel)
                return@setOnItemClickListener
            backgroundSelectModel = selectModel
            backgroundList.forEach {
                it.isSelected = it === selectModel
            }
            backgroundAdapter.notifyItemRangeChanged(0, backgroundList.size)
            // Only the background step runs, pushing the new resId and url onto every shown
            // placement before the preview is redrawn.
            refreshSelections(background = true, font = false, color = false)
        }
        binding.placementList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = placementAdapter
            itemAnimator = null
        }
        // Placement taps change only which group is selected, so the refresh below runs with every
        // flag false.
        placementAdapter.setOnItemClickListener { adapter, view, position ->
            val selectModel = placementModels[position]
            if (selectModel == placementSelectModel)
                return@setOnItemClickListener
            placementSelectModel = selectModel
            placementModels.forEach {
                it.isSelected = it === placementSelectModel
            }
            placementAdapter.notifyItemRangeChanged(0, placementModels.size)
            // With all flags false, refreshSelections still runs its final preview step, which
            // re-renders the dial for the newly selected placement.
            refreshSelections(background = false, font = false, color = false)
        }
        binding.textFontList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = fontAdapter
            itemAnimator = null
        }
        fontAdapter.setOnItemClickListener { adapter, view, position ->
            val selectModel = fontList[position]
            // Fonts match by their font field, not by object, so two entries with the same font
            // value count as the same choice.
            if (selectModel.font == fontSelectModel.font)
                return@setOnItemClickListener
            fontSelectModel = selectModel
            fontList.forEach {
                it.isSelected = it.font == selectModel.font
            }
            // A full rebind is used because every entry's isSelected may have changed.
            fontAdapter.notifyDataSetChanged()
            // The font step replaces placementModels with the new font's groups while keeping the
            // selected position.
            refreshSelections(background = false, font = true, color = false)
        }
        // The asset is a flat sequence of fields read in a fixed order: one byte for the font
        // count, then one block per font. Every later read depends on all earlier ones consuming
        // exactly the expected number of bytes.
        val baseDialFileName = getBaseDialFileName()
        val stream = assets.open(baseDialFileName)
        val buffer2 = ByteArray(2)
        val buffer4 = ByteArray(4)
        // A single byte, so the count is 0 to 255; InputStream.read returns -1 at end of stream,
        // which makes the loop run zero times.
        val fontCount = stream.read()
        val groupList = HashMap<Int, List<PlacementSelectModel>>()
        //==================解析出所有表盘字体==================
        for (i in 0 until fontCount) {
            // The font type read here becomes the key in placementsByFont and the font on every
            // group parsed in this block.
            val fontType = stream.read()
            //============解析小时分钟====================
            val hourElement = Element()
            val minuteElement = Element()
            hourElement.type = 9
            minuteElement.type = 10

            hourElement.fontType = fontType
            minuteElement.fontType = fontType
            // Hour and minute share one width and one height pair, so each uint16 is read once and
            // assigned to both elements.
            stream.read(buffer2)
            hourElement.width = CustomDialUtils.readUint16(buffer2)
            minuteElement.width = CustomDialUtils.readUint16(buffer2)
            stream.read(buffer2)
            hourElement.height = CustomDialUtils.readUint16(buffer2)
            minuteElement.height = CustomDialUtils.readUint16(buffer2)
            hourElement.dataList = arrayListOf()
            minuteElement.dataList = arrayListOf()
            val imageCount = 10
            hourElement.imageCount = imageCount.toByte()
            minuteElement.imageCount = imageCount.toByte()
            // Ten glyph images follow, each a uint32 length and then that many bytes. For example,
            // ten lengths of 100 consume 4 + 10 × (4 + 100) = 1044 bytes after the width and
            // height.
            for (j in 0 until 10) {
                stream.read(buffer4)
                val dataLength = CustomDialUtils.readUint32(buffer4)
                val byteArray = ByteArray(dataLength.toInt())
                stream.read(byteArray)
                // Every image is read to advance the stream, but only image 0 is kept as the hour
                // data and image 7 as the minute data.
                when (j) {
                    0 -> {
                        hourElement.rawData = byteArray
                    }

                    7 -> {
                        minuteElement.rawData = byteArray
                    }
                }
            }

            //============解析时间分隔符====================
            val dateSeparatorElement = Element()
            // The time separator is a single image: width, height, a uint32 length and then the
            // bytes.
            dateSeparatorElement.type = 22
            dateSeparatorElement.fontType = fontType
            stream.read(buffer2)
            dateSeparatorElement.width = CustomDialUtils.readUint16(buffer2)
            stream.read(buffer2)
            dateSeparatorElement.height = CustomDialUtils.readUint16(buffer2)
            stream.read(buffer4)
            val dataLength = CustomDialUtils.readUint32(buffer4)
            dateSeparatorElement.dataList = arrayListOf()
            dateSeparatorElement.imageCount = 1.toByte()
            val byteArray = ByteArray(dataLength.toInt())
            stream.read(byteArray)
            dateSeparatorElement.rawData = byteArray

            //============解析月日 ====================
            val dayData = Element()
            val monthData = Element()
            dayData.type = 8
            monthData.type = 7
            dayData.fontType = fontType
            monthData.fontType = fontType
            // Day and month share one size pair, in the same way hour and minute do.
            stream.read(buffer2)
            dayData.width = CustomDialUtils.readUint16(buffer2)
            monthData.width = CustomDialUtils.readUint16(buffer2)
            stream.read(buffer2)
            dayData.height = CustomDialUtils.readUint16(buffer2)
            monthData.height = CustomDialUtils.readUint16(buffer2)
            dayData.dataList = arrayListOf()
            monthData.dataList = arrayListOf()
            dayData.imageCount = 10.toByte()
            monthData.imageCount = 10.toByte()
            for (j in 0 until 10) {
                stream.read(buffer4)
                val dataLength = CustomDialUtils.readUint32(buffer4)
                val byteArray = ByteArray(dataLength.toInt())
                stream.read(byteArray)
                // Of the ten images, index 0 becomes the month data and index 7 the day data; the
                // rest are skipped.
                when (j) {
                    0 -> {
                        monthData.rawData = byteArray
                    }

                    7 -> {
                        dayData.rawData = byteArray
                    }

                }
            }


            //============解析日期分隔符====================
            val dateDiagonalElement = Element()
            // The date separator has the same one-image layout and the same type value as the time
            // separator.
            dateDiagonalElement.type = 22
            dateDiagonalElement.fontType = fontType
            stream.read(buffer2)
            dateDiagonalElement.width = CustomDialUtils.readUint16(buffer2)
            stream.read(buffer2)
            dateDiagonalElement.height = CustomDialUtils.readUint16(buffer2)
            stream.read(buffer4)
            val dataLength2 = CustomDialUtils.readUint32(buffer4)
            dateDiagonalElement.dataList = arrayListOf()
            dateDiagonalElement.imageCount = 1.toByte()
            val byteArray2 = ByteArray(dataLength2.toInt())
            stream.read(byteArray2)
            dateDiagonalElement.rawData = byteArray2


            //============解析星期====================
            val week = Element()
            week.type = 13
            week.fontType = fontType
            stream.read(buffer2)
            week.width = CustomDialUtils.readUint16(buffer2)
            stream.read(buffer2)
            week.height = CustomDialUtils.readUint16(buffer2)
            week.dataList = arrayListOf()
            week.imageCount = 7.toByte()
            // The weekday table holds seven length-prefixed images, and only the first is kept.
            for (j in 0 until 7) {
                stream.read(buffer4)
                val dataLength = CustomDialUtils.readUint32(buffer4)
                val byteArray = ByteArray(dataLength.toInt())
                stream.read(byteArray)
                if (j == 0) {
                    week.rawData = byteArray
                }
            }
            //============解析分组====================
            val fontsList = ArrayList<PlacementSelectModel>()
            // The group count is one byte; each group is one placement byte followed by 14 uint16
            // coordinates, 29 bytes in total.
            val groupCount = stream.read()
            for (j in 0 until groupCount) {
                val model = PlacementSelectModel()
                val placement = stream.read()
                model.font = fontType
                model.placement = placement
                // Every group of this font points at the same image byte arrays, so the groups
                // differ only in placement and coordinates.
                model.hourData = hourElement.rawData
                model.minuteData = minuteElement.rawData
                model.timeSeparatorData = dateSeparatorElement.rawData
                model.monthData = monthData.rawData
                model.dateSeparatorData = dateDiagonalElement.rawData
                model.dayData = dayData.rawData
                model.weekData = week.rawData
                // Coordinates are read in a fixed order: hour, time separator, minute, day, date
                // separator, month and week, each as an X then a Y.
                stream.read(buffer2)
                model.hourX =
                    CustomDialUtils.readUint16(buffer2)
                stream.read(buffer2)
                model.hourY =
                    CustomDialUtils.readUint16(buffer2)
                stream.read(buffer2)
                model.timeSeparatorX =
                    CustomDialUtils.readUint16(buffer2)
                stream.read(buffer2)
                model.timeSeparatorY =
                    CustomDialUtils.readUint16(buffer2)
                stream.read(buffer2)
                model.minuteX =
                    CustomDialUtils.readUint16(buffer2)
                stream.read(buffer2)
                model.minuteY =
                    CustomDialUtils.readUint16(buffer2)

                stream.read(buffer2)
                model.dayX =
                    CustomDialUtils.readUint16(buffer2)
                stream.read(buffer2)
                model.dayY =
                    CustomDialUtils.readUint16(buffer2)
                stream.read(buffer2)
                model.dateSeparatorX =
                    CustomDialUtils.readUint16(buffer2)
                stream.read(buffer2)
                model.dateSeparatorY =
                    CustomDialUtils.readUint16(buffer2)
                stream.read(buffer2)
                model.monthX =
                    CustomDialUtils.readUint16(buffer2)
                stream.read(buffer2)
                model.monthY =
                    CustomDialUtils.readUint16(buffer2)
                //============解析星期编辑pos====================
                stream.read(buffer2)
                model.weekX =
                    CustomDialUtils.readUint16(buffer2)

                stream.read(buffer2)
                model.weekY =
                    CustomDialUtils.readUint16(buffer2)
                fontsList.add(model)
            }

            // A later block with the same font type replaces this entry in the map.
            groupList[fontType] = fontsList
            //==========================================
        }


        stream.close()
        placementsByFont = groupList
        // Only the groups of font type 109 seed the placement list. If the asset has no such font,
        // placementModels stays empty and placementSelectModel stays unassigned.
        val model = groupList[109]
        if (model != null) {
            placementSelectModel = model[0]
            placementModels.addAll(model)
        }
    }

    /**
     * The presenter returned by getPresenter is not used here; the stored dial info is read on the
     * task's first lambda and handed to the second.
     */
    override fun initData() {
        val presenter = getPresenter()
        // onDialInfo is reached only when a stored DialInfoBean exists. Otherwise the load
        // chain never starts.
        BasePresenter.runTask(
            "",
            { _: Any? ->
                UserSettingsStore.getInstance()?.getDialInfo()
            },
            { dialInfoBean: DialInfoBean? ->
                if (dialInfoBean != null) {
                    onDialInfo(dialInfoBean)
                }
            })
    }

    /**
     * Picks the base asset from the stored dial width. The !! means a missing dial info throws
     * NullPointerException.
     */
    private fun getBaseDialFileName(): String {
        val dialInfoBean = UserSettingsStore.getInstance()?.getDialInfo()!!
        // Checks run in order: a width of 466 gives the 466 file, 416 gives the 416 file, 454
        // fails the first two checks and gives the 300 file, and 240 gives the 240x284 file.
        return if (dialInfoBean.width >= 460) {
            "dial_base_466x466.bin"
        } else if (dialInfoBean.width == 416) {
            "dial_base_416.bin"
        } else if (dialInfoBean.width >= 300) {
            "dial_base_300.bin"
        } else "dial_base_240x284.bin"
    }

    /**
     * Copies the dial type and size, resizes the preview, stamps the dial type on the placement
     * and background models, runs a full refresh and then asks the presenter to load its dial
     * info.
     */
    override fun onDialInfo(dialInfoBean: DialInfoBean) {
        dialInfo.dialType = dialInfoBean.dialType
        dialInfo.width = dialInfoBean.width
        dialInfo.height = dialInfoBean.height
        // Dial type 1 gets a square preview of qb_px_190 on both sides; every other type is
        // qb_px_160 wide by qb_px_190 high.
        if (dialInfoBean.dialType == 1) {
            val width =
                resources.getDimension(R.dimen.qb_px_190).toInt()
            val height =
                resources.getDimension(R.dimen.qb_px_190).toInt()
            val layoutParams = binding.mainDial.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            binding.mainDial.layoutParams = layoutParams
            placementModels.forEach {
                it.dialType = dialInfoBean.dialType
            }
            backgroundList.forEach {
                it.dialType = dialInfoBean.dialType
            }
            backgroundAdapter.notifyItemRangeChanged(0, backgroundList.size)
            // All three steps run, but the background and font steps still skip any selection that
            // is not yet assigned.
            refreshSelections(background = true, font = true, color = true)
        } else {
            val width =
                resources.getDimension(R.dimen.qb_px_160).toInt()
            val height =
                resources.getDimension(R.dimen.qb_px_190).toInt()
            val layoutParams = binding.mainDial.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            binding.mainDial.layoutParams = layoutParams
            placementModels.forEach {
                it.dialType = dialInfoBean.dialType
            }
            backgroundList.forEach {
                it.dialType = dialInfoBean.dialType
            }
            backgroundAdapter.notifyItemRangeChanged(0, backgroundList.size)
            refreshSelections(background = true, font = true, color = true)
        }
        getPresenter().loadDialInfo()
    }

    /**
     * Copies the two URLs when info is present, asks the presenter to load dial info, then
     * restores this device's saved colour.
     */
    override fun onDeviceModelInfo(info: DeviceModelInfoBean?) {
        if (info != null) {
            deviceModelInfo.defaultCustomizeDialUrl = info.defaultCustomizeDialUrl
            deviceModelInfo.customizeDialShowUrl = info.customizeDialShowUrl
        }
        getPresenter().loadDialInfo()
        //表盘自定义颜色
        val presenter = getPresenter()
        val store = UserSettingsStore.getInstance()
        var savedColor: String? = null
        if (store != null) {
            val devices = store.getBoundDevice()
            if (devices != null) {
                val macAddress = devices.macAddress
                // The key is the bound device's MAC address followed by custom_dial_color, the
                // same key onInstallSuccess writes, so each device remembers its own colour.
                savedColor = store.readValue(String::class.java, macAddress + "custom_dial_color") as String?
            }
        }
        // When nothing is stored, savedColor stays null and selectColor falls back to the last
        // colour in the list.
        selectColor(savedColor)
    }

    /**
     * Works like selectColor, except that a null model takes the last list entry directly.
     */
    override fun onCustomDialInfo(colorModel: CustomDialInfoBean?) {
        selectedColor = if (colorModel != null) {
            // A non-null model must carry a colour, and a null model needs a non-empty colorList,
            // or these lines throw.
            colorModel.color!!
        } else {
            colorList[colorList.size - 1].color!!
        }
        var index = 0
        colorList.forEachIndexed { i, colorSelectModel ->
            if (colorSelectModel.color == selectedColor) {
                colorSelectModel.isSelected = true
                index = i
            } else colorSelectModel.isSelected = false
        }
        colourAdapter.notifyItemRangeChanged(0, colorList.size)
        // Scrolling to the matched index keeps the chosen swatch visible; when no entry matches,
        // the list scrolls to 0.
        binding.textColourList.scrollToPosition(index)
        refreshSelections(background = false, font = false, color = true)
    }

    /**
     * A null or empty colour falls back to the last entry of colorList, or to "" when it is empty.
     * When nothing matches, every entry is deselected and index stays 0.
     */
    fun selectColor(color: String?) {
        // For example, with colours #FF0000 and #00FF00 and a null argument, selectedColor becomes
        // #00FF00 and index ends at 1.
        selectedColor =
            if (color.isNullOrEmpty()) (colorList.lastOrNull()?.color ?: "") else color
        var index = 0
        colorList.forEachIndexed { i, colorSelectModel ->
            if (colorSelectModel.color == selectedColor) {
                colorSelectModel.isSelected = true
                index = i
            } else colorSelectModel.isSelected = false
        }
        colourAdapter.notifyItemRangeChanged(0, colorList.size)
        binding.textColourList.scrollToPosition(index)
        refreshSelections(background = false, font = false, color = true)
    }

    /**
     * Applies the selected background, font and colour to the placement models, as the flags
     * request, and always ends by re-rendering the preview for placementSelectModel.
     */
    fun refreshSelections(
        background: Boolean,
        font: Boolean,
        color: Boolean
    ) {
        //背景图切换
        if (background && ::backgroundSelectModel.isInitialized) {
            val resId = backgroundSelectModel.resId
            val url = backgroundSelectModel.url
            // The same resId and url go onto every shown placement, not only the selected one, so
            // each placement thumbnail shows the new background.
            for (model in placementModels) {
                model.backgroundResId = resId
                model.backgroundUrl = url
            }
            placementAdapter.notifyItemRangeChanged(0, placementModels.size)
        }
        // Swaps the shown placements for the chosen font's groups while keeping the selected
        // position.
        if (font && ::fontSelectModel.isInitialized) {
            val selectedFont = fontSelectModel.font
            val foundIndex = placementModels.indexOfFirst {
                it.isSelected
            }
            // The position that was selected survives the swap: if index 2 was selected, index 2
            // of the new font's list becomes selected, and -1 for no selection becomes 0.
            val selectIndex: Int = Math.max(foundIndex, 0)
            val sortedList = placementsByFont?.get(selectedFont)
            if (sortedList != null) {
                // Clearing is harmless to the map because sortedList is a different list object;
                // the map's own list is copied back in right after.
                placementModels.clear()
                placementModels.addAll(sortedList)
                val bgChosen = ::backgroundSelectModel.isInitialized
                placementModels.forEach {
                    it.isSelected = false
                    if (selectedColor.isNotEmpty()) {
                        it.color = selectedColor
                    }
                    if (bgChosen) {
                        it.backgroundResId = backgroundSelectModel.resId
                        it.backgroundUrl = backgroundSelectModel.url
                    }
                    it.dialType = dialInfo.dialType
                }
                // The new font's list must have at least selectIndex + 1 entries, or this throws
                // IndexOutOfBoundsException.
                placementSelectModel = placementModels[selectIndex]
                placementModels[selectIndex].isSelected = true
                // The adapter is handed the same placementModels object again, keeping adapter
                // data and this field in sync.
                placementAdapter.setNewInstance(placementModels as MutableList<Any>)
                placementAdapter.notifyDataSetChanged()
            }
        }
        // An empty selectedColor leaves every colour untouched; otherwise both the placement
        // previews and the font samples take the colour.
        if (color) {
            if (selectedColor.isNotEmpty()) {
                placementModels.forEach {
                    it.color = selectedColor
                }
                placementAdapter.notifyItemRangeChanged(0, placementModels.size)
                fontList.forEach {
                    it.color = selectedColor
                }
                fontAdapter.notifyItemRangeChanged(0, fontList.size)
            }
        }
        // Finds the stored group with the same font and placement as the selection. Because the
        // lists share objects, this is normally the selected model itself.
        placementsByFont?.let {
            val select = placementSelectModel
            val targetList = it[select.font]
            val targetModel = targetList?.find { (it.placement == select.placement) }
            targetModel?.let {
                it.backgroundUrl = placementSelectModel.backgroundUrl
                it.backgroundResId = placementSelectModel.backgroundResId
                it.color = placementSelectModel.color
                it.dialType = dialInfo.dialType
                // The rendered bitmap is loaded through Glide; when createDialBitmap returns null,
                // the preview keeps its previous image.
                val renderDialBitmap = AppUtils.createDialBitmap(this, targetModel)
                if (renderDialBitmap != null) {
                    // Dial type 0 is drawn with rounded corners and the bg_dial_item drawable;
                    // every other type is centre-cropped with bg_img.
                    if (dialInfo.dialType == 0) {
                        Glide.with(this)
                            .load(renderDialBitmap)
                            .o(true)
                            .d(DiskCacheMode.RESOURCE)
                            .i(R.drawable.bg_dial_item)
                            .a(
                                TransformOptions.bitmapTransform(
                                    RoundedCornerTransform(
                                        k6_2.a(
                                            this,
                                            8F
                                        )
                                    )
                                )
                            )
                            .e(R.drawable.bg_dial_item)
                            .into(binding.mainDial)
                    } else {
                        Glide.with(this)
                            .load(renderDialBitmap)
                            .o(true)
                            .d(DiskCacheMode.RESOURCE)
                            .i(R.drawable.bg_img)
                            .a(
                                TransformOptions.bitmapTransform(CenterCropTransform())
                            )
                            .e(R.drawable.bg_img)
                            .into(binding.mainDial)
                    }
                }
            }
        }
    }

    /**
     * Posts the selected background so other screens can update; without a background URL it posts
     * the fixed path filesDir/dial/in.png instead.
     */
    override fun postDialChangeEvent(change: Boolean) {
        if (change) {
            var backgroundUrl = placementSelectModel.backgroundUrl
            if (placementSelectModel.backgroundUrl.isNullOrEmpty()) {
                // mkdir creates only the dial folder itself, which works because filesDir already
                // exists.
                val file = File("${filesDir}/dial")
                if (!file.exists()) {
                    file.mkdir()
                }
                backgroundUrl = "${file.absolutePath}/in.png"
            }
            EventBus.getDefault().post(
                EventBusBeans.CustomDialChangeEvent(
                    backgroundUrl
                )
            )
        }
    }

    /**
     * Adds an existing image file as a new, selected background and shows it in the preview; a
     * null, empty or missing path is ignored.
     */
    override fun showDialPreview(url: String?) {
        if (!url.isNullOrEmpty()) {
            val file = File(url)
            if (file.exists()) {
                val imageModel = BackgroundSelectModel()
                imageModel.isSelected = true
                imageModel.url = url
                imageModel.dialType = dialInfo.dialType
                backgroundList.forEach {
                    it.isSelected = false
                }
                // Inserting at index 1 keeps the first entry in front, so [A, B] becomes [A, new,
                // B]. backgroundList must already have an entry, or add throws
                // IndexOutOfBoundsException.
                backgroundList.add(1, imageModel)
                backgroundAdapter.notifyDataSetChanged()
                backgroundSelectModel = imageModel
                refreshSelections(background = true, font = false, color = false)
            }
        }
    }

    /**
     * A tap during an install is ignored; installing stays true until onInstallSuccess or
     * onInstallFailed.
     */
    override fun onClick(v: View) {
        if (installing) {
            return
        }
        // progressBtn is the only view this listener handles, so taps on other views are ignored.
        when (v.id) {
            R.id.progressBtn -> {
                // Set before any work, so a second tap during the build is dropped by the guard
                // above.
                installing = true
                // The wake lock taken here is released in both onInstallSuccess and
                // onInstallFailed.
                MultiPurposeHolder.getScreenLockHolder().createWakeLock(true)
                //获取Wake Lock，保持屏幕常亮
                MultiPurposeHolder.getScreenLockHolder().acquireWakeLock()
                //首先确定自定义表盘存储位置
                //在应用沙盒下面创建表盘存储目录
                val file = File("${filesDir}/dial")
                // The built dial file is written into filesDir/dial, which is created here if it
                // is absent.
                if (!file.exists()) {
                    file.mkdir()
                }
                // The same base asset that initView parsed is chosen again from the stored width,
                // which decides both the builder branch and the input file.
                val baseDialFileName = getBaseDialFileName()
                val dialFilePath = "${file.absolutePath}/dial_20241016.bin"
                //更新自定义表盘
                if (baseDialFileName == "dial_base_240x284.bin") {
                    // The square branch passes the selected placement, font, background and colour
                    // to the builder together with a DispatchHolder and a final argument of 3.
                    val backgroundUrl = placementSelectModel.backgroundUrl
                    val placement = placementSelectModel.placement
                    val font = placementSelectModel.font
                    val color = selectedColor
                    val onDialBuilt = { getPresenter().installDial(dialFilePath) }
                    // CustomDialUtils.backgroundColor (the text tint) is shared state and must be set before the build.
                    // Color.parseColor throws IllegalArgumentException for an empty or malformed
                    // string, so selectedColor must already hold a colour.
                    CustomDialUtils.backgroundColor = Color.parseColor(color)
                    CustomDialUtils.buildDialFromAssets(
                        this,
                        baseDialFileName,
                        placement,
                        font,
                        // The square dial's builder writes the file; the holder then sends it on.
                        e_2(this, backgroundUrl, color, DispatchHolder(0, this, dialFilePath), dialFilePath, 3)
                    )
                } else {
                    // Same inputs as the square branch, but with a TypedDispatcher and a final
                    // argument of 1.
                    val backgroundUrl = placementSelectModel.backgroundUrl
                    val placement = placementSelectModel.placement
                    val font = placementSelectModel.font
                    val color = selectedColor
                    val onDialBuilt = { getPresenter().installDial(dialFilePath) }
                    CustomDialUtils.backgroundColor = Color.parseColor(color)
                    CustomDialUtils.buildDialFromAssets(
                        this,
                        baseDialFileName,
                        placement,
                        font,
                        // The round dial's builder: once written, the dispatcher installs dialFilePath.
                        e_2(this, backgroundUrl, color, TypedDispatcher(0, this, dialFilePath), dialFilePath, 1)
                    )
                }
            }
        }
    }

    /**
     * The progress is truncated for display: 42.7 shows as the installing label followed by ":
     * 42%", while the bar gets the unrounded value.
     */
    override fun onInstallProgress(progress: Float) {
        val str: String = getString(R.string.str_installing)
        val progressText = String.format("%s: %d", str, progress.toInt()) + "%"
        binding.progressBtn.progress = progress
        binding.progressBtn.text = progressText
    }

    /**
     * Leaving while an install runs is refused with a toast; installing must be cleared first, as
     * both install callbacks do.
     */
    override fun onBackPressed() {
        if (installing) {
            ToastUtils.show(R.string.str_installing)
            return
        }
        super.onBackPressed()
    }

    /**
     * Completes a successful install: reports the current dial, saves the colour per device,
     * releases the wake lock and closes the screen.
     */
    override fun onInstallSuccess() {
        l6_2.c("CustomDialActivity", "-----表盘安装成功----")
        // Clearing the flag first matters, because the onBackPressed call at the end would
        // otherwise show the installing toast instead of closing.
        installing = false
        binding.progressBtn.progress = 100F
        binding.progressBtn.text = "100%"
        // A missing background URL becomes an empty string before it is passed to sendCurrentDial
        // and pushDialFile.
        var dialFilePath = placementSelectModel.backgroundUrl
        if (placementSelectModel.backgroundUrl.isNullOrEmpty()) {
            dialFilePath = ""
        }
        getPresenter().sendCurrentDial(dialFilePath!!)
        CustomDialPresenter.pushDialFile(dialFilePath)
        // The colour saved is the one stamped on the selected placement, which refreshSelections
        // keeps equal to selectedColor once that is non-empty.
        val color = placementSelectModel.color
        // Stores the chosen colour for the current device in the background
        BasePresenter.runTask(
            color,
            { value: Any? ->
                val store = UserSettingsStore.getInstance()
                val devices = store?.getBoundDevice()
                if (devices != null) {
                    // This is the same key onDeviceModelInfo reads, so the next visit starts
                    // with this colour for this device.
                    store?.saveValue(value, devices.macAddress + "custom_dial_color")
                }
            },
            { })
        //显示保存成功
        hideLoading()
        showToast(R.string.str_save_success)
        MultiPurposeHolder.getScreenLockHolder().releaseWakeLock()
        // Goes through the activity's own onBackPressed, which now passes its guard because
        // installing was cleared above.
        onBackPressed()
    }

    /**
     * Clears the flag so the button works again, tells the presenter to send an empty current
     * dial, releases the wake lock and offers a reinstall.
     */
    override fun onInstallFailed(error: Int) {
        installing = false
        val resetTask: (String) -> Unit = { url ->
            getPresenter().sendCurrentDial(url)
        }
        // resetTask runs inside the emitter, so sendCurrentDial is called only when the stream is
        // subscribed below; its Unit result is what onNext emits.
        val observable = RxStream.create<Unit> { emitter ->
            emitter.onNext(resetTask(""))
            emitter.onComplete()
        }
        // Both subscribe handlers are empty, so the emitted value and any error are dropped.
        f6_2.a(observable).subscribe({ }, { })
        MultiPurposeHolder.getScreenLockHolder().releaseWakeLock()
        //显示保存失败
        hideLoading()
        showToast(R.string.str_save_fail)
        //回退状态
        binding.progressBtn.setEnable(true)
        // The button stays enabled with the reinstall label, and a tap runs the full install path
        // in onClick again.
        binding.progressBtn.text = getString(R.string.str_reinstall)
    }

    /**
     * Returns the activity itself as the Context.
     */
    fun getContext(): Context {
        return this
    }

}
