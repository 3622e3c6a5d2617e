/*
 * Reacts to taps in the colour list of the custom dial screen, and to the storage-permission
 * result that leads to a dial image pick. A tap leaves exactly one colour selected, writes its
 * string to the dial settings and applies the parsed colour to the dial preview, then redraws the
 * list.
 */
package app.device.callback

import android.graphics.Color
import android.view.View
import app.imagepick.ImagePicker
import app.pick.builder.PreviewBuilder
import permission.ImagePickCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dh.imagepick.ImagePickClient
import com.dh.imagepick.crop.CropImageView
import com.example.test.ui.device.activity.CustomDialActivity
import com.example.test.utils.PickImageResultCallback

class ColorSelectListener(val activity: CustomDialActivity) : ImagePickCallback, OnItemClickListener {

    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Any tap ends the activity's recovering state before the change is applied.
        activity.isRecovering = false
        for (item in activity.getColorModels()) {
            item.isSelected = false
        }
        activity.getColorModels()[i].isSelected = true
        // The colour is stored as a string in the dial info and parsed only for the preview.
        // Color.parseColor throws IllegalArgumentException for a string it does not accept, and by
        // then the selection and the dial info have already changed.
        activity.getCustomDialInfo().color = activity.getColorModels()[i].color
        activity.binding.dialWidget.setContentColor(Color.parseColor(activity.getColorModels()[i].color))
        // Reading colorAdapterLazy.value creates the adapter if it has not been built yet.
        activity.colorAdapterLazy.value.notifyItemRangeChanged(0, activity.getColorModels().size)
    }

    /**
     * Does nothing unless every permission asked for was granted. The crop is sized to the dial, with a circle for
     * dialType 1. Its result goes to DialImageCallback in mode 1.
     */
    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        if (allGranted) {
            val width = activity.getDialInfo().width
            val height = activity.getDialInfo().height
            val dialType = activity.getDialInfo().dialType
            val imageCallback = DialImageCallback(activity, 1)
            val fallback = okio.internal.a_2(3)
            val style = if (dialType == 1) {
                CropImageView.Style.CIRCLE
            } else {
                CropImageView.Style.RECTANGLE
            }
            val imagePicker = ImagePickClient.with(activity)
            val cropBuilder = ImagePicker.crop(PreviewBuilder(imagePicker).createAndQueue())
            cropBuilder.outputWidth = width
            cropBuilder.outputHeight = height
            cropBuilder.cropStyle = style
            cropBuilder.start(PickImageResultCallback(fallback, imageCallback, 1))
        }
    }
}
