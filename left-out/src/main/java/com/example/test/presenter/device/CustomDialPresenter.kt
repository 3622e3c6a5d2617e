/*
 * Drives a custom device-dial screen: cached dial path, device model and dial info are read
 * through DataCacheUtils, mostly on async tasks, and handed to the CustomDialView. saveCustomDial
 * builds a binary dial file under the app's files directory, made of an 8- or 12-byte header
 * followed by bitmap bytes when an image is used, plus an optional scaled thumbnail, then calls
 * startDialTransfer with both paths. Transfer step, percent and completion callbacks are forwarded
 * to the view, while download callbacks are ignored. The thumbnail size comes from two fields that
 * only loadDeviceModel sets, so until it runs the thumbnail falls back to 62.5% of the image size.
 */
package com.example.test.presenter.device

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import callback.ResultCallback
import com.example.baselibrary.preseneter.BasePresenter
import com.example.blesdk.bean.function.CustomDialInfoBean
import com.example.test.utils.DataCacheUtils
import com.google.android.gms.internal.mlkit_common.u_2
import holder.CallbackHolder
import request.RequestManager
import utils.BitmapUtils
import utils.ByteUtils
import view.CustomDialView
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class CustomDialPresenter(customDialView: CustomDialView) :
    BaseFilePresenter<CustomDialView>(customDialView) {

    val logTag = "CustomDialPresenter"


    /**
     * Width text from the device model, parsed with toInt in saveCustomDial, so a non-numeric
     * value throws there; null selects the 62.5% fallback.
     */
    var dialThumbWidth: String? = null

    var dialThumbHeight: String? = null

    /**
     * Created on first use; an error shows null info, and a result shows the bean and then
     * detaches this callback from RequestManager.
     */
    val customDialInfoCallback by lazy {
        object : ResultCallback {

            override fun onStart() {}

            override fun onError(code: Int) {
                u_2.h0(
                    u_2.c,
                    this@CustomDialPresenter.logTag,
                    "ERROR CODE $code"
                )

                (baseView as CustomDialView).showCustomDialInfo(null)
            }

            override fun onResult(data: Any?) {
                (baseView as CustomDialView).showCustomDialInfo(data as CustomDialInfoBean?)

                // Unregister this callback once its result has arrived
                val manager = RequestManager.getInstance()
                if (manager.isRequestRegistered(this)) {
                    val list = manager.callbacks
                    var holder: CallbackHolder? = null
                    for (iterator in list) {
                        // Holders are matched by reference equality on their callback, and only
                        // the first match is removed.
                        val candidate = iterator as CallbackHolder?
                        if (candidate != null && candidate.callback === this) {
                            holder = candidate
                            break
                        }
                    }

                    if (holder != null) {
                        list.remove(holder)
                    }
                }
            }
        }
    }


    /**
     * Only the transfer callback is removed here; customDialInfoCallback is detached in its own
     * onResult.
     */
    override fun release() {
        removeTransferCallback()
    }


    /**
     * Download events need no handling on this screen, so these three overrides are empty.
     */
    override fun onDownloadSuccess(filePath: String) {}


    override fun onDownloadFailed() {}


    override fun onDownloadProgress(progress: Float) {}


    override fun onTransferStep(transferStep: Int) {
        (baseView as CustomDialView).updateTransferStep(transferStep)
    }


    override fun onTransferPercent(percent: Float) {
        (baseView as CustomDialView).updateTransferPercent(percent)
    }


    override fun onTransferComplete() {
        (baseView as CustomDialView).onTransferDone()
    }


    /**
     * The check runs off the main thread and yields true when currentPath differs from the cached
     * path, including when the cache instance is null, since null never equals a String.
     */
    fun analysisDialEvent(currentPath: String) {
        BasePresenter.startAsyncTask(currentPath,
            { dialPath ->
                DataCacheUtils.getInstance()?.customDialPath != dialPath
            },
            { value ->
                (baseView as CustomDialView).setCustomDialChanged(value)
            })
    }


    fun restoreCustomDialPath() {
        (baseView as CustomDialView).showCustomDialPath(DataCacheUtils.getInstance()?.customDialPath)
    }


    /**
     * The thumbnail fields are updated only when model info exists, but the view is always told,
     * possibly with null.
     */
    fun loadDeviceModel() {
        val deviceModelInfo = DataCacheUtils.getInstance()?.deviceModelInfo
        if (deviceModelInfo != null) {
            dialThumbWidth = deviceModelInfo.thumbWidth
            dialThumbHeight = deviceModelInfo.thumbHeight
        }

        (baseView as CustomDialView).showDeviceModel(deviceModelInfo)
    }


    fun getLocalDialInfo() {
        // The empty string input is unused; a null dial info result leaves the view untouched.
        BasePresenter.startAsyncTask("",
            {
                DataCacheUtils.getInstance()?.dialInfo
            },
            { info ->
                if (info != null) {
                    (baseView as CustomDialView).showLocalDialInfo(info)
                }
            })
    }


    fun saveCustomDial(
        path: String,
        isRecovery: Boolean,
        alpha: Float,
        customDialInfoBean: CustomDialInfoBean
    ) {
        // The loading indicator is shown only when no image path is given.
        if (path.isEmpty()) {
            (baseView as CustomDialView).showLoading()
        }
        BasePresenter.startAsyncTask((baseView as CustomDialView).context,
            { context ->
                if (context != null) {
                    val dataCache = DataCacheUtils.getInstance()

                    val lastDialPath = dataCache?.customDialPath
                    var dialBitmap: Bitmap? = null
                    // An image is decoded only for a non-empty path that either differs from the
                    // last saved path or needs darkening; for the same path with alpha 0 no image
                    // is used and the header stays 8 bytes.
                    if (path.isNotEmpty() && (path != lastDialPath || alpha > 0)) {
                        var bitmap = BitmapFactory.decodeFile(path)
                        if (alpha > 0) {
                            // Example: alpha 0.5 gives (0.5*255).toInt() = 127, a half-transparent
                            // black drawn over the copied image; the RGB_565 result has no alpha
                            // channel.
                            val color = Color.argb((alpha * 255).toInt(), 0, 0, 0)
                            val result =
                                Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.RGB_565)
                            val canvas = Canvas(result)
                            canvas.drawBitmap(bitmap, Matrix(), null)
                            canvas.drawColor(color)
                            bitmap.recycle()
                            bitmap = result
                        }

                        dialBitmap = bitmap
                    }

                    val customDialPath = context.filesDir.toString() + "/dial"
                    val customDialFile = File(customDialPath)
                    if (!customDialFile.exists()) {
                        customDialFile.mkdir()
                    }
                    val dialFilePath =
                        customDialFile.absolutePath + "/dial_" + System.currentTimeMillis() + ".bin"
                    val timePosition = customDialInfoBean.timePosition
                    val timePointerType = customDialInfoBean.timeUpType
                    val timeTickType = customDialInfoBean.timeDownType
                    val dialColor = Color.parseColor(customDialInfoBean.color)
                    // Header: layout bytes, colour in reversed byte order, background mode and, with an image, its size
                    val configArr = ByteArray(if (dialBitmap == null) 8 else 12)
                    configArr[0] = (timePosition and 0xFF).toByte()
                    configArr[1] = (timePointerType and 0xFF).toByte()
                    configArr[2] = (timeTickType and 0xFF).toByte()
                    val colorArr = ByteUtils.toBytes(dialColor, 4)
                    u_2.h0(
                        u_2.e,
                        "DialUtils",
                        "颜色：" + ByteUtils.toHexString(colorArr)
                    )
                    // The four colour bytes from ByteUtils.toBytes are stored in reverse order in
                    // bytes 3 to 6.
                    configArr[3] = colorArr[3]
                    configArr[4] = colorArr[2]
                    configArr[5] = colorArr[1]
                    configArr[6] = colorArr[0]
                    // Byte 7 is 1 or 0 from isRecovery when there is no image, and 2 when image
                    // data follows.
                    if (dialBitmap == null) {
                        configArr[7] = if (isRecovery) 1 else 0
                    } else {
                        configArr[7] = 2
                        // Width and height take 2 bytes each, again swapped from the order toBytes
                        // returns them.
                        val widthBytes = ByteUtils.toBytes(dialBitmap.width, 2)
                        configArr[8] = widthBytes[1]
                        configArr[9] = widthBytes[0]
                        val heightBytes = ByteUtils.toBytes(dialBitmap.height, 2)
                        configArr[10] = heightBytes[1]
                        configArr[11] = heightBytes[0]
                    }


                    var fos: FileOutputStream? = null
                    // Only FileNotFoundException is caught here; the stream is closed in finally
                    // whether or not the write succeeded.
                    try {
                        fos = FileOutputStream(dialFilePath)
                        fos.write(configArr)
                        if (dialBitmap != null) {
                            val dialBytes = ByteUtils.bitmapToBytes(dialBitmap)
                            fos.write(dialBytes)

                            // The bitmap is recycled after its bytes are written, which is why the
                            // thumbnail step decodes the file again.
                            dialBitmap.recycle()
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        u_2.h0(
                            u_2.e,
                            "DialUtils",
                            "表盘生成失败，" + e.message
                        )
                    } finally {
                        fos?.close()
                    }

                    var thumbBitmap: Bitmap? = null
                    // Same condition and darkening as for the dial image, so the thumbnail matches
                    // what was written to the dial file.
                    if (path.isNotEmpty() && (path != lastDialPath || alpha > 0)) {
                        var bitmap = BitmapFactory.decodeFile(path)
                        if (alpha > 0) {
                            val color = Color.argb((alpha * 255).toInt(), 0, 0, 0)
                            val result =
                                Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.RGB_565)
                            val canvas = Canvas(result)
                            canvas.drawBitmap(bitmap, Matrix(), null)
                            canvas.drawColor(color)
                            bitmap.recycle()
                            bitmap = result
                        }
                        thumbBitmap = bitmap
                    }

                    // With no image the thumbnail path stays empty and is passed to
                    // startDialTransfer that way.
                    var dialThumbPath = ""
                    if (thumbBitmap != null) {
                        dialThumbPath =
                            customDialFile.absolutePath + "/dial_thumb_" + System.currentTimeMillis() + ".bin"
                    }
                    if (dialThumbPath.isNotEmpty() && thumbBitmap != null) {
                        // Example: a 400x300 image with no model sizes gives a 250x187 thumbnail,
                        // because 300*0.625 = 187.5 is truncated.
                        val defaultWidth = (thumbBitmap.width * 0.625f).toInt()
                        val defaultHeight = (thumbBitmap.height * 0.625f).toInt()
                        val thumbWidth = dialThumbWidth?.toInt() ?: defaultWidth
                        val thumbHeight = dialThumbHeight?.toInt() ?: defaultHeight
                        val compressBitmap =
                            Bitmap.createScaledBitmap(thumbBitmap, thumbWidth, thumbHeight, true)
                        if (compressBitmap != null) {
                            BitmapUtils.saveBitmap(compressBitmap, dialThumbPath)
                        }
                    }
                    // This runs whether or not the dial file write succeeded.
                    startDialTransfer(0, dialFilePath, dialThumbPath)
                } },
            {})
    }

    /**
     * Both helpers write to DataCacheUtils on an async task and ignore the result.
     */
    companion object {

        @JvmStatic
        fun saveCustomDialPath(path: String) {
            BasePresenter.startAsyncTask(
                path,
                { DataCacheUtils.getInstance()?.saveCustomDialPath(it) },
                {}
            )
        }


        @JvmStatic
        fun saveCustomDialColor(color: String?) {
            BasePresenter.startAsyncTask(color,
                { DataCacheUtils.getInstance()?.run {
                    getBoundDevice()?.run {
                        // The colour key is prefixed with the bound device's macAddress, so each
                        // device keeps its own colour, and nothing is saved when no device is
                        // bound.
                        saveValue(it, "${macAddress}custom_dial_color")
                    }
                } },
                {})
        }
    }
}
