/*
 * Supplies the starting data and adapters for CustomJLDialActivity, one kind per type value. The
 * result is returned as Any, so the caller must cast it to what its type yields. Type 0 builds the
 * background list and type 1 the font list. Types 2, 3 and 4 build the colour, background and font
 * adapters, and any other value builds the placement adapter. Types 0 and 1 also store their
 * default on the activity, so the activity's current choice matches the item marked selected.
 */
package app.device.callback

import android.graphics.Typeface
import function.ObjectProvider
import com.example.blesdk.bean.function.DialInfoBean
import com.example.test.R
import com.example.test.ui.adapter.BackgroundAdapter
import com.example.test.ui.adapter.PlacementAdapter
import com.example.test.ui.adapter.TextColourAdapter
import com.example.test.ui.adapter.TextFontAdapter
import com.example.test.ui.device.activity.CustomJLDialActivity
import com.example.test.ui.model.dial.BackgroundSelectModel
import com.example.test.ui.model.dial.FontSelectModel
import com.example.test.utils.UserSettingsStore

/**
 * 自定义表盘页面初始化数据
 */
class CustomJLDialProvider(private val activity: CustomJLDialActivity, private val type: Int) : ObjectProvider {
    override fun invoke(): Any {
        return when (type) {
            // 背景选中
            0 -> {
                // Index 0 is a blank BackgroundSelectModel and index 1 the selected default.
                // CustomJLDialAction inserts picked images at index 1, between them.
                val image = ArrayList<BackgroundSelectModel>()
                val item1 = BackgroundSelectModel()
                image.add(item1)
                val item = BackgroundSelectModel()
                item.isSelected = true
                // The !! throws a NullPointerException when there is no store instance or no dial
                // info, so dial info must be saved before this type is requested.
                val dialInfo: DialInfoBean = UserSettingsStore.getInstance()?.getDialInfo()!!
                // dialType 1 picks by width and every other dialType by height. For example,
                // dialType 1 with width 416 gives background_416, and dialType 0 with height 320
                // gives dial_background320. Sizes that match no case fall to the else drawables.
                item.resId = when (dialInfo.dialType) {
                    1 -> when(dialInfo.width) {
                        416 -> R.mipmap.background_416
                        360 -> R.mipmap.dial_background_300
                        else -> R.mipmap.background_466
                    }
                    else -> when (dialInfo.height) {
                        296 -> R.mipmap.dial_background296
                        320 -> R.mipmap.dial_background320
                        else -> R.mipmap.background
                    }
                }
                image.add(item)
                activity.backgroundSelectModel = item
                image
            }
            // 字体列表
            1 -> {
                val list = ArrayList<FontSelectModel>()
                // Each number is a font type. TextFontAdapter holds typeface109, typeface110 and
                // typeface111 for the same three values.
                for (index in listOf(109,110, 111)) {
                    val model = FontSelectModel()
                    model.isSelected = false
                    model.font = index // 对应字体的type
                    model.color = "#ffffff"
                    list.add(model)
                }
                // The first font, 109, starts selected and becomes the activity's fontSelectModel.
                list[0].isSelected = true
                activity.fontSelectModel = (list[0] as FontSelectModel)
                list
            }
            // 颜色集合
            2 -> {
                TextColourAdapter(R.layout.item_color, activity.colorList)
            }
            // 背景集合
            3 -> {
                // A cast does not copy, so the adapter works on the activity's own backgroundList
                // and sees the items CustomJLDialAction adds to it.
                BackgroundAdapter(R.layout.item_background, activity.backgroundList as MutableList<Any>)
            }
            // 字体集合
            4 -> {
                TextFontAdapter(R.layout.item_font, activity.fontList).apply {
                    // Typeface.createFromAsset throws if the asset file is missing, so all three
                    // files must be present in the app's assets.
                    typeface109 =
                        Typeface.createFromAsset(activity.assets, "DMSerifText-Regular.ttf")
                    typeface111 =
                        Typeface.createFromAsset(activity.assets, "Mali-Bold.ttf")
                    typeface110 =
                        Typeface.createFromAsset(activity.assets, "manrope-semibold.otf")
                }

            }
            // 摆放集合
            else -> {
                PlacementAdapter(R.layout.item_placement, activity.placementModels as MutableList<Any>)
            }
        }
    }
}
