/*
 * Turns the result of an earlier step into a file on the PickBuilder, then opens ImageCropActivity
 * to crop that single image. resolveImageFile runs first and may replace the builder's file;
 * onResult then sets up the options object from PickOptions.getInstance() and puts the file into
 * its selected list. The crop screen's answer comes back through a ResultHandler of type 0, which
 * reads the same builder to build a CropResult. Failures before the launch go to the queue's error
 * handler.
 */
package app.imagepick

import android.content.Intent
import android.os.Build
import app.activity.ActivityLauncher
import app.crop.PickResult
import app.crop.TakeResult
import app.pick.builder.PickBuilder
import callback.ErrorCallback
import com.dh.imagepick.Configs
import com.dh.imagepick.Utils
import com.dh.imagepick.crop.ImageCropActivity
import com.dh.imagepick.crop.PickOptions
import com.dh.imagepick.crop.bean.ImageItem
import com.dh.imagepick.exception.BadConvertException
import com.dh.imagepick.exception.BaseException
import com.google.android.gms.internal.mlkit_vision_barcode.m1_2
import task.TaskQueue
import java.io.File

/**
 * Reads and rewrites the file field of builder, which must be a PickBuilder.
 */
internal class CropAction(
    launcher: ActivityLauncher,
    builder: Any
):ImageAction(launcher,builder){
    override fun onResult(result: m1_2?, queue: TaskQueue<*>) {
        val errorCallback = queue.errorHandler as ErrorCallback
        val checkFile = Configs.cropsResultFile
        if (checkFile != null) {
            File(checkFile)
        }
        try {
            // Any exception from resolving, such as BadConvertException, is reported, and the crop
            // screen is not opened.
            resolveImageFile(result);
        } catch (e: Exception) {
            errorCallback.onError(e)
            return
        }
        val pickBuilder = builder as PickBuilder
        // A null earlier result leaves the file untouched, so in that case the builder must
        // already hold one.
        if (pickBuilder.file == null) {
            errorCallback.onError(BaseException("crop file is null"))
            return
        }
        val activity = launcher.activity2
        // With no activity nothing is launched and nothing is reported to the queue.
        if (activity != null) {
            val cropstyle = pickBuilder.cropStyle
            // The intent built below carries no extras, so these options are the only crop
            // settings prepared in this method.
            val imagePickerOptions = PickOptions.getInstance()
            imagePickerOptions.isShowPreview = false
            imagePickerOptions.isEnableCrop = false
            imagePickerOptions.isShowCamera = true
            imagePickerOptions.maxCount = 1
            imagePickerOptions.cropStyle = cropstyle
            // The same outputWidth and outputHeight go to both the crop size and crop output size
            // setters, e.g. 300 by 300 for both.
            imagePickerOptions.setCropWidth(pickBuilder.outputWidth)
            imagePickerOptions.setCropHeight(pickBuilder.outputHeight)
            imagePickerOptions.setCropOutputWidth(pickBuilder.outputWidth)
            imagePickerOptions.setCropOutputHeight(pickBuilder.outputHeight)

            // The list is cleared and given exactly one item, the builder file's absolute path,
            // matching maxCount 1.
            val selectedImages = imagePickerOptions.selectedImages
            selectedImages?.clear()
            val imageItem = ImageItem()
            imageItem.path = pickBuilder.file!!.absolutePath
            selectedImages!!.add(imageItem)
            val listeners = imagePickerOptions.listeners
            if (listeners != null) {
                for (listener in listeners) {

                }
            }
            val intent = Intent(activity, ImageCropActivity::class.java)
            // Request code 256 pairs with handler type 0, which reads the cropped items from the
            // returned intent.
            launcher.startActivityForResult2(
                intent,
                256,
                ResultHandler(0, this, queue)
            )
        }
    }
    /**
     * Handles each result type: null is ignored, TakeResult gives its savedFile, PickResult is
     * converted from its Uri to a path, and any other type leaves the builder as it was. A blank
     * path or one whose file does not exist throws BadConvertException.
     */
    @Throws(Exception::class)
    fun resolveImageFile(result: m1_2?) {
        if (result == null) {
            return
        }
        if (result is TakeResult) {
            (builder as PickBuilder).file = result.savedFile!!
        }
        if (result is PickResult) {
            val activity = launcher.activity2!!
            // VERSION_CODES.R is API 30; from there on the second conversion helper is used.
            val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Utils.uriToImagePath2(activity, result.localUri)
            } else {
                Utils.uriToImagePath(activity, result.localUri)
            }
            if (path.isNullOrBlank() == false) {
                val imageFile = File(path)
                if (imageFile.exists()) {
                    (builder as PickBuilder).file = imageFile
                } else {
                    throw BadConvertException(result)
                }
            }
            if (path.isNullOrBlank()) {
                throw BadConvertException(result)
            }
        }
    }

}
