/*
 * Gets the outcome of the activities started by CameraAction, CropAction and PickHandler and turns
 * it into a result for the TaskQueue it was given. In the activity branches p2 is the result code
 * and p3 the returned Intent; each branch casts target to the action that made it, to reach its
 * builder or activity. A canceled result sends nothing to the queue, neither a result nor an
 * error.
 */
package app.imagepick

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import app.activity.ActivityLauncher
import app.crop.CropResult
import app.crop.PickResult
import app.crop.TakeResult
import app.crop.TakeResultBase
import app.pick.builder.CropBuilder
import app.pick.builder.PickBuilder
import callback.ErrorCallback
import com.dh.imagepick.DevUtil
import com.dh.imagepick.Utils
import com.dh.imagepick.crop.bean.ImageItem
import com.dh.imagepick.exception.BaseException
import kotlinx.coroutines.sync.a_2
import task.TaskQueue
import java.io.File

/**
 * Shared three-argument callback. [type] selects the handler: 0 crop result, 1 pick result,
 * 2 camera result, anything else the lock cancellation hook.
 */
internal class ResultHandler(
    val type: Int,
    val target: Any?,
    val callback: Any?
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * p1 is not read in any branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (type) {
            0 -> {
                val resultCode = p2 as Int
                val intent = p3 as Intent?
                val pickBuilder = (target as CropAction).builder
                // On cancel, and also when the extra is missing or its list is empty, no
                // CropResult is delivered.
                if (resultCode != Activity.RESULT_CANCELED) {
                    // Only the first item of the returned list is used.
                    if (intent?.getSerializableExtra("extra_result_items") != null) {
                        @Suppress("UNCHECKED_CAST")
                        val items = intent?.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                        if (items.isNotEmpty()) {
                            val item = items[0]
                            val croppedResult = CropResult()
                            // originFile is the input file CropAction left on the builder;
                            // savedFile and the bitmap both come from the cropped item's path.
                            croppedResult.originFile = (pickBuilder as PickBuilder).file
                            croppedResult.savedFile = File(item.path)
                            croppedResult.compressBitmap = Utils.getBitmapFromFile(item.path)!!
                            @Suppress("UNCHECKED_CAST")
                            (callback as TaskQueue<CropResult>).deliver(croppedResult)
                        }
                    }
                }
            }
            1 -> {
                val resultCode = p2 as Int
                val intent = p3 as Intent?
                val action = target as PickHandler
                if (resultCode != Activity.RESULT_CANCELED) {
                    @Suppress("UNCHECKED_CAST")
                    val queue = callback as TaskQueue<PickResult>
                    // In this branch, a missing intent or missing data is the only case sent to
                    // the error handler.
                    if (intent == null || intent.data == null) {
                        val e = BaseException("null result intentData")
                        (queue.errorHandler as ErrorCallback).onError(e)
                        return
                    }
                    val pickResult = PickResult()
                    val uri = intent.data!!
                    pickResult.localUri = uri
                    var path: String? = null
                    // A failed path conversion is only logged: the PickResult is still delivered
                    // with its Uri, and localPath stays unset.
                    try {
                        path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Utils.uriToImagePath2((action.activity as ActivityLauncher).activity2!!, uri)
                        } else {
                            Utils.uriToImagePath((action.activity as ActivityLauncher).activity2!!, uri)

                        }
                    } catch (e: Exception) {
                        DevUtil.e("ImagePick", e.toString())
                    }
                    // TextUtils.isEmpty is true for both null and "", so only a non-empty path is
                    // stored.
                    if (TextUtils.isEmpty(path) == false) {
                        pickResult.localPath = path!!
                    }
                    queue.deliver(pickResult)
                }
            }
            // The camera wrote into the builder's file through EXTRA_OUTPUT, so p3 is not read; if
            // the file is null, nothing is delivered.
            2 -> {
                val resultCode = p2 as Int
                val cropBuilder = (target as CameraAction).builder
                if (resultCode != Activity.RESULT_CANCELED) {
                    val fileCamera = (cropBuilder as CropBuilder).file
                    if (fileCamera != null) {
                        val result: TakeResultBase = TakeResult()
                        result.savedFile = fileCamera
                        @Suppress("UNCHECKED_CAST")
                        (callback as TaskQueue<TakeResultBase>).deliver(result)
                    }
                }
            }
            else -> {
                // Clears the lock's owner field, then calls d(null) on it.
                val lock = target as a_2
                a_2.g_2.set(lock, null)
                lock.d(null)
            }
        }

    }

}
