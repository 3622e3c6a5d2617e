/*
 * Turns images into compressed JPEG bytes or Base64 text and posts them with a prompt to a remote
 * OCR endpoint through XkYzsHttpUtil. getCompressedImageBytes opens the URI twice, once to read
 * the size and once for a downsampled decode, and uriToBase64 wraps its bytes in Base64.
 * requestLLM sends Base64 as form fields and reports back through LlmCallback. uploadBase64Image
 * strips any prefix, decodes to bytes and sends them as multipart, only logging the outcome. Both
 * send paths share currentCall, so starting either one cancels the request still held there.
 */
package com.belsara.xkllmagent.agent

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import com.belsara.xkllmagent.utils.LogUtil
import okhttp3.Call
import java.io.ByteArrayOutputStream

class DoctorAiClient {
    private val TAG = "DoctorAiClient"

    /**
     * Compresses into memory and encodes with Base64.DEFAULT, which wraps lines; any exception is
     * logged and yields null.
     */
    fun bitmapToBase64(bitmap: Bitmap, quality: Int = 80, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): String? {
        return try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(format, quality, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        } catch (e: Exception) {
            Log.e(TAG, "Bitmap转Base64失败：${e.message}")
            null
        }
    }

    /**
     * 从URI读取并压缩图片，返回字节数组
     * @param context 上下文
     * @param imageUri 文件URI
     * @param quality 压缩质量（1-100）
     * @return 压缩后的图片字节数组，失败返回null
     */
    fun getCompressedImageBytes(context: Context, imageUri: Uri, quality: Int = 80): ByteArray? {
        return try {
            // A null stream from the resolver makes the whole result null; use closes the stream
            // even on failure.
            context.contentResolver.openInputStream(imageUri)?.use { inputStream ->
                // 第一步：解码图片获取尺寸（不加载完整位图）
                val bitmapOptions = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true // 只获取尺寸，不加载像素
                }
                // With inJustDecodeBounds this only fills outWidth/outHeight, but it consumes the
                // stream, which is why the URI is opened again below.
                BitmapFactory.decodeStream(inputStream, null, bitmapOptions)

                // 第二步：计算采样率（可选：缩小尺寸，减少内存占用）
                val sampleSize = calculateInSampleSize(bitmapOptions, 1024, 1024) // 最大宽高限制
                // For a 4000x3000 image: min(round(3000/1024)=3, round(4000/1024)=4) = 3, and
                // 12,000,000/9 is within the 2,097,152-pixel budget, so 3. The decoder may round
                // this down to a power of two.
                bitmapOptions.inSampleSize = sampleSize
                // Must be reset, or the second decode would again return no pixels.
                bitmapOptions.inJustDecodeBounds = false

                // 第三步：重新打开流加载位图（采样后）
                context.contentResolver.openInputStream(imageUri)?.use { sampleStream ->
                    val bitmap = BitmapFactory.decodeStream(sampleStream, null, bitmapOptions)
                    // A failed decode gives a null bitmap, so the method returns null.
                    bitmap?.let {
                        // 第四步：压缩位图到字节数组
                        val outputStream = ByteArrayOutputStream()
                        it.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                        // Safe only after compress has written the bytes; the bitmap is unusable
                        // afterwards.
                        it.recycle() // 释放位图内存
                        outputStream.toByteArray()
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a missing file or denied permission, is swallowed and returns
            // null.
            e.printStackTrace()
            null
        }
    }

    /**
     * Shared by requestLLM and uploadImageToServer; each replaces it after cancelling the previous
     * call.
     */
    private var currentCall: Call? = null // 持有当前上传Call

    /**
     * 发送POST请求到指定LLM地址，携带Base64与提示词
     * @param context 上下文
     * @param imageBase64 图片Base64字符串
     * @param prompt 提示词
     * @param callback 成功/失败回调
     */
    fun requestLLM(context: Context, imageBase64: String, prompt: String, callback: LlmCallback) {
        // Only a truly empty prompt is rejected here, before any network work; whitespace passes.
        if (prompt.isEmpty()) {
            callback.onFailure(msg = "提示词不能为空")
            return
        }
        // Keeps the fields in insertion order, unlike the HashMap used for multipart.
        val data = LinkedHashMap<String, String>().apply {
            put("file", imageBase64)
            put("model", "u1-ocr-med")
            put("prompt", prompt)
            put("type", "image")
        }

        // 取消之前的请求
        currentCall?.cancel()
        val httpUtil = XkYzsHttpUtil.getInstance()

        currentCall = httpUtil.postFormAsync(
            "https://maas-api.unisound.com/v1/ocr/image/extract",
            "YOUR_API_KEY", // 如有apikey可放这里
            data,
            object : XkYzsHttpUtil.HttpCallback {
                override fun onSuccess(result: String) {
                    callback.onSuccess(result)
                }
                override fun onFailure(e: Exception) {
                    LogUtil.e(TAG, "请求失败：${e.message}")
                    // A cancelled earlier call reports through onFailure, not onCancel; the match
                    // on "cancel" is case-sensitive, and a null message falls back to a generic
                    // text.
                    val msg = if (e.message?.contains("cancel") == true) "请求已取消" else e.message ?: "网络请求失败"
                    callback.onFailure(msg = msg)
                }
            }
        )
    }

    /**
     * 上传Base64图片到指定地址
     * @param base64String 图片Base64字符串（可以带data:image前缀，也可以不带）
     * @param prompt 提示词
     * @param model 模型名称（默认u1-ocr-med）
     */
    fun uploadBase64Image(
        base64String: String,
        prompt: String,
        model: String = "u1-ocr-med"
    ) {
        // Bad Base64 or any other error is only logged; the caller gets no signal.
        try {
            // 1. 清理Base64前缀
            val cleanBase64 = cleanBase64String(base64String)

            // 2. Base64转字节数组
            val imageBytes = Base64.decode(cleanBase64, Base64.DEFAULT)

            // 3. 调用文件上传方法
            uploadImageToServer(imageBytes, prompt, model)

        } catch (e: Exception) {
            Log.e(TAG, "Base64图片处理失败：${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 清理Base64字符串，移除可能存在的前缀
     */
    private fun cleanBase64String(base64String: String): String {
        var cleanBase64 = base64String

        // 移除 data:image/xxx;base64, 前缀
        if (cleanBase64.contains(",")) {
            // Keeps everything after the first comma: "data:image/png;base64,AAAA" becomes "AAAA".
            cleanBase64 = cleanBase64.substringAfter(",")
        }

        // 移除可能的换行符
        cleanBase64 = cleanBase64.replace("\n", "").replace("\r", "")

        // Only \n and \r are removed; spaces or tabs stay.
        return cleanBase64
    }

    /**
     * 上传图片字节数组到服务器
     * @param imageBytes 图片字节数组
     * @param prompt 提示词
     * @param model 模型名称
     */
    private fun uploadImageToServer(
        imageBytes: ByteArray,
        prompt: String,
        model: String
    ) {
        // 准备要上传的数据
        val data = HashMap<String, Any>().apply {
            // Sends the raw bytes under "image", whereas requestLLM sends Base64 under "file" plus
            // a "type" field.
            put("image", imageBytes)
            put("model", model)
            put("prompt", prompt)
        }

        // 取消之前的请求
        currentCall?.cancel()

        val httpUtil = XkYzsHttpUtil.getInstance()

        currentCall = httpUtil.postMultipartAsync(
            "https://maas-api.unisound.com/v1/ocr/image/extract",
          "YOUR_API_KEY", // 如有apikey可放这里
          data,
            object : XkYzsHttpUtil.HttpCallback {
                override fun onSuccess(result: String) {
                    // The result is only logged; nothing reaches the caller of uploadBase64Image.
                    Log.d(TAG, "Base64图片请求成功：$result")
                    // 这里可以添加成功回调处理
                }

                override fun onFailure(e: Exception) {
                    Log.e(TAG, "Base64图片请求失败：${e.message}")
                    // 这里可以添加失败回调处理
                }
            }
        )
    }

    /**
     * 获取URI的Base64编码（只返回字符串）
     * @param context 上下文
     * @param uri 图片文件URI
     * @param quality 压缩质量
     * @return Base64字符串，失败返回null
     */
    fun uriToBase64(context: Context, uri: Uri, quality: Int = 80): String? {
        // A null from compression propagates as null; otherwise the JPEG bytes are encoded with
        // line wrapping.
        return getCompressedImageBytes(context, uri, quality)?.let { imageBytes ->
            Base64.encodeToString(imageBytes, Base64.DEFAULT)
        }
    }

    /**
     * 计算采样率（用于缩小图片，减少内存）
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        var inSampleSize = 1

        // Images within 1024 in both dimensions keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            // 按宽高比例计算采样率
            inSampleSize = Math.min(
                Math.round(height.toFloat() / reqHeight),
                Math.round(width.toFloat() / reqWidth)
            )
            // 确保最终尺寸不超过很多（避免内存问题）
            val totalPixels = (width * height).toFloat()
            // Pixel budget of 2,097,152, twice the 1024x1024 target.
            val totalMaxPixels = reqWidth * reqHeight * 2 // 允许一定误差
            // For 8000x1100 the ratios give min(1, 8) = 1, then 8.8M/4 = 2.2M still exceeds the
            // budget, so the loop stops at 3 (977,777 pixels).
            while (totalPixels / (inSampleSize * inSampleSize) > totalMaxPixels) {
                inSampleSize++
            }
        }
        return inSampleSize
    }

    /**
     * LLM请求结果回调
     */
    interface LlmCallback {
        fun onSuccess(result: String)
        /**
         * code defaults to null; requestLLM always supplies only msg.
         */
        fun onFailure(code: Int? = null, msg: String)
        /**
         * Default no-op; nothing in DoctorAiClient calls it.
         */
        fun onCancel() {}
    }
}
