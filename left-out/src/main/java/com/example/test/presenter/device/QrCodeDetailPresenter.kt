/*
 * Drives a QR code detail screen: it builds a 500×500 QR bitmap from text, loads or deletes the
 * code stored for the logged-in user and bound device at an index, decodes a QR code from an image
 * file, and saves a code record. Each operation goes through startAsyncTask, whose first block
 * computes a result from the passed argument and whose second block hands that result to the view.
 * Shared state comes from DataCacheUtils (logged user, bound device MAC) and QrCodeImpl storage,
 * and release detaches the save callback from RequestManager.
 */
package com.example.test.presenter.device

import com.example.baselibrary.preseneter.BasePresenter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.DisplayMetrics
import android.view.WindowManager
import callback.PersonalContract
import com.example.blesdk.bean.function.QrCodeBean
import com.example.database.db.QrCodeImpl
import com.example.database.table.DataQrCode
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.QrCodeUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.ff_2
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import image.BitmapLoader
import qrcode.QrCodeReader
import request.RequestManager
import util.ByteUtils
import view.QrCodeDetailView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class QrCodeDetailPresenter(qrCodeDetailView: QrCodeDetailView) :
    BasePresenter<QrCodeDetailView>(qrCodeDetailView) {

    private val tag: String = "QrCodeDetailPresenter"

    /**
     * Lazily built save callback: both outcomes hide the loading indicator first; failure logs the
     * error code with the tag and passes it to handleSaveError, while success shows a toast and
     * closes the page. Reading it in release is enough to create it.
     */
    private val qrCodeCallback by lazy {
        object : PersonalContract {
            override fun onSaveFailed(errCode: Int) {
                baseView.hideLoading()
                u_2.h0(u_2.c, arrayOf<Any>(tag, "保存二维码失败 $errCode"))
                handleSaveError(errCode)
            }

            override fun onSaveSuccess() {
                baseView.hideLoading()
                baseView.showToast("保存二维码成功")
                baseView.finishPage()
            }
        }
    }

    /**
     * 获取二维码图片
     */
    fun getQrCode(content: String) {
        // The "" argument is not used by the block; the bitmap is 500×500 with error correction
        // level H, and the view is updated only when a non-null bitmap comes back.
        startAsyncTask(
            "",
            {
                QrCodeUtils.createQrBitmap(
                    content,
                    500,
                    500,
                    ErrorCorrectionLevel.H.name
                )
            },
            {
                it?.run {
                    baseView.showQrCode(this)
                }
            })

    }

    /**
     * 加载二维码信息
     */
    fun initQrCode(index: Int) {
        startAsyncTask(
            index,
            {
                val qrCodeBean = QrCodeBean()
                // With no logged user, or no record at this index for the user and MAC (empty MAC
                // if no device is bound), the bean is returned with its default fields.
                DataCacheUtils.getInstance()?.loggedUser?.let { user ->
                    val qrCodeDataBase = QrCodeImpl.getQrCode(
                        user.userId,
                        DataCacheUtils.getInstance()?.boundDevice?.macAddress.orEmpty(), it
                    )
                    qrCodeDataBase?.run {
                        qrCodeBean.appType = this.qrCodeType
                        qrCodeBean.name = this.qrCodeTitle
                        qrCodeBean.content = this.qrCodeContent
                    }
                }
                qrCodeBean
            },
            {
                // An appType of -1 is the case that shows the empty state, so which view a missing
                // record leads to depends on QrCodeBean's default appType.
                if (it.appType == -1) {
                    baseView.showEmptyQrCode()
                } else {
                    baseView.showQrCodeInfo(it)
                }
            })
    }

    /**
     * 解析二维码图片
     */
    fun parseQrCode(path: String) {
        baseView.showLoading()
        startAsyncTask(
            "",
            {
                // First decode attempt on the image as loaded; a null result becomes "" so the
                // emptiness checks below decide whether to retry.
                var text = QrCodeReader.decode(BitmapLoader.load(path)) ?: ""
                if (text.isEmpty()) {
                    val bitmap = BitmapFactory.decodeFile(path)
                    var width = bitmap.width
                    var height = bitmap.height
                    val screenWidth = ff_2.k(baseView.getViewContext())
                    val screenHeight =
                        (baseView.getViewContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                            .run {
                                DisplayMetrics().also { dis ->
                                    defaultDisplay.getMetrics(dis)
                                }.heightPixels
                            }
                    // Only when both sides are smaller than the screen is the image enlarged by a
                    // whole-number factor.
                    if (width < screenWidth && height < screenHeight) {
                        // 图片太小, 放大图片
                        val ratioWidth = screenWidth * 1.0f / width
                        val ratioHeight = screenHeight * 1.0f / height
                        // Takes the smaller ratio, truncated: a 300×400 image on a 1080×2340
                        // screen gives ratios 3.6 and 5.85, so ratio 3 and a 900×1200 target.
                        // Truncation keeps the result within the screen.
                        val ratio =
                            if (ratioWidth > ratioHeight) ratioHeight.toInt() else ratioWidth.toInt()
                        width *= ratio
                        height *= ratio
                    } else {
                        // Otherwise each oversized side is clamped in turn with integer math
                        // keeping the aspect: 2160×1000 on a 1080-wide screen becomes 1080×500,
                        // and the height check then runs on the already reduced height.
                        if (width > screenWidth) {
                            height = height * screenWidth / width
                            width = screenWidth
                        }
                        if (height > screenHeight) {
                            width = width * screenHeight / height
                            height = screenHeight
                        }
                    }
                    val zoomBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)

                    //获取缩放后的宽高
                    val zoomWidth = zoomBitmap.width
                    val zoomHeight = zoomBitmap.height
                    // zoomBitmap already has the width and height computed above, so both scale
                    // factors are 1.0f and b keeps those dimensions.
                    val matrix = Matrix()
                    matrix.postScale(
                        width * 1.0f / zoomWidth,
                        height * 1.0f / zoomHeight
                    )
                    // 缩放Bitmap
                    val b = Bitmap.createBitmap(
                        zoomBitmap,
                        0,
                        0,
                        zoomWidth,
                        zoomHeight,
                        matrix,
                        true
                    )
                    // Second decode attempt, on the resized bitmap.
                    text = QrCodeReader.decode(b) ?: ""
                    if (text.isEmpty()) {
                        val context = baseView.getViewContext()
                        if (context != null) {
                            // 创建 files/cache 目录
                            val dir = File(context.filesDir.toString() + "/cache")
                            if (!dir.exists()) {
                                dir.mkdir()
                            }
                            // The millisecond timestamp gives each save its own file name.
                            val savePath =
                                "${dir.absolutePath}/img_" + System.currentTimeMillis() + ".jpg"
                            val fos = FileOutputStream(savePath)
                            b.compress(Bitmap.CompressFormat.JPEG, 80, fos)

                            // 压缩图片
                            val outputStream =
                                ByteArrayOutputStream()
                            while (outputStream.toByteArray().size > 1024 * 1024) {
                                outputStream.reset()
                                b.compress(
                                    Bitmap.CompressFormat.JPEG,
                                    50,
                                    fos
                                ) //这里以50的质量压缩
                            }
                            fos.flush()
                            fos.close()
                            // Third and last decode attempt, reading back the JPEG just written at
                            // quality 80; if this also yields "", the empty string reaches the
                            // view.
                            text = QrCodeReader.decode(BitmapLoader.load(savePath)) ?: ""
                        }
                    }
                }
                text
            },
            {
                baseView.hideLoading()
                // hideLoading pairs with the showLoading call made before the task started.
                if (it.isEmpty()) {
                    baseView.onParseFailed()
                } else {
                    // Decoded text over 256 bytes, as counted by ByteUtils.getBytes, is reported
                    // as too long rather than as a successful parse.
                    if (ByteUtils.getBytes(it).size > 256) {
                        baseView.onContentTooLong()
                    } else {
                        baseView.onParseSuccess(it)
                    }
                }
            })

    }

    /**
     * 保存二维码到数据库
     */
    fun saveQrCodeDB(qrCodeBean: QrCodeBean) {
        startAsyncTask(
            qrCodeBean,
            {
                val dataQrCode = DataQrCode()
                // Without a bound device or logged user, mac or userId is stored as null.
                dataQrCode.mac = DataCacheUtils.getInstance()?.boundDevice?.macAddress
                dataQrCode.userId = DataCacheUtils.getInstance()?.loggedUser?.userId
                dataQrCode.qrCodeContent = it.content
                dataQrCode.qrCodeTitle = it.name
                dataQrCode.qrCodeType = it.appType
                QrCodeImpl.saveQrCode(dataQrCode)
            },
            {
                // The save result is only logged; the view is not notified.
                u_2.h0(u_2.c, arrayOf<Any>(tag, "保存二维码信息 $it"))
            })
    }

    fun clearQrCode(index: Int) {
        startAsyncTask(index, {
            DataCacheUtils.getInstance()?.loggedUser?.let { user ->
                QrCodeImpl.getQrCode(
                    user.userId,
                    DataCacheUtils.getInstance()?.boundDevice?.macAddress.orEmpty(),
                    it
                )?.run {
                    QrCodeImpl.delQrCode(this)
                }
            }
            // The constant 1 is just a result for the completion block, which ignores it and shows
            // the empty state whether or not a record was deleted.
            1
        }, {
            baseView.showEmptyQrCode()
        })
    }


    /**
     * 释放资源
     */
    override fun release() {
        // Only when RequestManager reports that the callback was removed is the request list
        // searched.
        qrCodeCallback?.let {
            val requestManager = RequestManager.getInstance()
            if (requestManager.removeCallback(it)) {
                // 从请求列表中移除该回调对应的请求
                val requests = requestManager.requests
                // Matches by identity (===) against this presenter's callback instance and removes
                // only the first matching request.
                requests.firstOrNull { request -> request != null && request.callback === it }
                    ?.let { request -> requests.remove(request) }
            }
        }
    }
}
