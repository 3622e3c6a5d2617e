/*
 * Starts the system camera so that it writes its photo into the file held by the CropBuilder, then
 * hands the outcome to a ResultHandler of type 2. That handler later reads the same builder file
 * to build a TakeResult for the queue, so the file must stay unchanged between launch and result.
 * A missing file or an exception during launch goes to the queue's error handler instead.
 */
package app.imagepick

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.activity.ActivityLauncher
import app.pick.builder.CropBuilder
import callback.ErrorCallback
import com.dh.imagepick.DevUtil
import com.dh.imagepick.Utils
import com.google.android.gms.internal.mlkit_vision_barcode.m1_2
import task.TaskQueue

class CameraAction(
    launcher: ActivityLauncher,
    builder: Any
) : ImageAction(launcher, builder) {
    /**
     * Set on each onResult call from the builder's file, and stays null until a file has been
     * seen.
     */
    private var captureUri: Uri? = null
    override fun onResult(result: m1_2?, queue: TaskQueue<*>) {
        // Without an activity the method returns quietly, so no result or error reaches the queue
        // from this step.
        val activity = launcher.activity2 ?: return
        val cropBuilder = builder as CropBuilder
        val intentFromCapture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val fileCamera = cropBuilder.file
        // Without a file, the error handler is called and the camera does not start.
        if (null == fileCamera) {
            (queue.errorHandler as ErrorCallback).onError(IllegalStateException("No output file set for camera capture"))
            return
        }
        if (null != fileCamera) {
            // Passed below as MediaStore.EXTRA_OUTPUT, so the camera app saves the full image to
            // this Uri rather than returning it in the result intent.
            captureUri = Utils.createUriFromFile(activity, fileCamera)
            DevUtil.d("ImagePick", " uri:" + captureUri.toString())
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.grantUriPermission(
                activity.packageName,
                captureUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            activity.revokeUriPermission(
                captureUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
        }
        try {
            // Request code 512 pairs with handler type 2; any exception thrown while launching is
            // reported, not rethrown.
            launcher.startActivityForResult2(intentFromCapture, 512, ResultHandler(2, this, queue))
        } catch (e: Exception) {
            (queue.errorHandler as ErrorCallback).onError(e)
            return
        }


    }
}
