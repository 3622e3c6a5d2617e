/*
 * Handles taps in the four selection lists of the custom dial screen, and the storage-permission
 * result that comes before an image pick. The mode given at construction picks the list: 0 for
 * backgrounds, 1 for placements, 2 for fonts and any other value for colours. In each list one
 * item stays selected: the listener clears every flag, marks the tapped item, stores it on the
 * activity, redraws the whole adapter range and calls refreshSelections. In the background list,
 * position 0 opens a crop picker sized to the dial instead. On API 30 and above the picker opens
 * at once; below that it opens after a storage permission request, which onGranted answers.
 */
package app.device.callback

import android.os.Build
import android.view.View
import app.imagepick.ImagePicker
import permission.PermissionRequest
import app.pick.builder.PreviewBuilder
import permission.ImagePickCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dh.imagepick.ImagePickClient
import com.dh.imagepick.crop.CropImageView
import com.example.test.ui.device.activity.CustomJLDialActivity
import com.example.test.utils.PickImageResultCallback

/**
 * i must be a valid index into the list for the current mode, or the lookup throws. In mode 0,
 * position 0 never selects backgroundList[0], because that tap goes to the picker instead.
 */
class JlDialItemClickListener(val activity: CustomJLDialActivity, val mode: Int) : OnItemClickListener, ImagePickCallback { override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) { when (mode) {
    0 -> {
        if (i == 0) {
            // The first item picks a custom background image
            if (Build.VERSION.SDK_INT >= 30) {
                val width = activity.dialInfo.width
                val height = activity.dialInfo.height
                val dialType = activity.dialInfo.dialType
                // On this direct path the crop result goes to JlDialImageCallback in mode 0, while
                // the permission path uses mode 2.
                val imageCallback = JlDialImageCallback(activity, 0)
                val fallback = okio.internal.a_2(6)
                // A dialType of 1 gives a circular crop; every other value, including 0, gives a
                // rectangle.
                val style = if (dialType == 1) {
                    CropImageView.Style.CIRCLE
                } else {
                    CropImageView.Style.RECTANGLE
                }
                val imagePicker = ImagePickClient.with(activity)
                val cropBuilder = ImagePicker.crop(PreviewBuilder(imagePicker).build())
                cropBuilder.width = width
                cropBuilder.height = height
                cropBuilder.style = style
                cropBuilder.start(PickImageResultCallback(fallback, imageCallback, 1))
            } else {
                // Below API 30 the crop waits for storage access. A new listener is passed as the
                // callback, and its onGranted starts the crop whatever its mode, so the mode 3 it
                // carries is not used there.
                val permissionRequest = PermissionRequest(activity)
                permissionRequest.permission("android.permission.WRITE_EXTERNAL_STORAGE")
                permissionRequest.permission("android.permission.READ_EXTERNAL_STORAGE")
                permissionRequest.request(JlDialItemClickListener(activity, 3))
            }
        } else {
            // The list keeps a single selection. For example, tapping position 2 clears every
            // flag, then marks backgroundList[2] and makes it backgroundSelectModel.
            for (backgroundSelectModel in activity.backgroundList) {
                backgroundSelectModel.isSelected = false
            }
            activity.backgroundList[i].isSelected = true
            activity.backgroundSelectModel = activity.backgroundList[i]
            // The full range is redrawn so that the row selected before also loses its mark.
            activity.backgroundAdapter.notifyItemRangeChanged(0, activity.backgroundList.size)
            activity.refreshSelections(true, false, false)
        }
    }
    1 -> {
        for (placementModel in activity.placementModels) {
            placementModel.isSelected = false
        }
        activity.placementModels[i].isSelected = true
        activity.placementSelectModel = activity.placementModels[i]
        activity.placementAdapter.notifyItemRangeChanged(0, activity.placementModels.size)
        // Placement passes false for all three flags, while background, font and colour each set a
        // different one of them to true.
        activity.refreshSelections(false, false, false)
    }
    2 -> {
        for (fontSelectModel in activity.fontList) {
            fontSelectModel.isSelected = false
        }
        activity.fontList[i].isSelected = true
        activity.fontSelectModel = activity.fontList[i]
        activity.fontAdapter.notifyItemRangeChanged(0, activity.fontList.size)
        activity.refreshSelections(false, true, false)
    }
    else -> {
        for (colorSelectModel in activity.colorList) {
            colorSelectModel.isSelected = false
        }
        activity.colorList[i].isSelected = true
        // Colour mode stores only the colour value of the tapped item, not the model itself.
        activity.selectedColor = activity.colorList[i].color
        activity.colourAdapter.notifyItemRangeChanged(0, activity.colorList.size)
        activity.refreshSelections(false, false, true)
    }
}}
/**
 * Does nothing unless every permission asked for was granted. The crop is sized to the dial, with a circle for
 * dialType 1. Its result goes to JlDialImageCallback in mode 2.
 */
override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
    if (allGranted) {
        val width = activity.dialInfo.width
        val height = activity.dialInfo.height
        val dialType = activity.dialInfo.dialType
        val imageCallback = JlDialImageCallback(activity, 2)
        val fallback = okio.internal.a_2(8)
        val style = if (dialType == 1) {
            CropImageView.Style.CIRCLE
        } else {
            CropImageView.Style.RECTANGLE
        }
        val imagePicker = ImagePickClient.with(activity)
        val cropBuilder = ImagePicker.crop(PreviewBuilder(imagePicker).build())
        cropBuilder.width = width
        cropBuilder.height = height
        cropBuilder.style = style
        cropBuilder.start(PickImageResultCallback(fallback, imageCallback, 1))
    }
}
}
