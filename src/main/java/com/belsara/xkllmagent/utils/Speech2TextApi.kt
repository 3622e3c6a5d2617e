/*
 * Uploads an audio file to the Azure Speech transcription endpoint as a multipart form and returns
 * the parsed result through a callback. transcribeAudio cancels the previous job and launches a
 * coroutine on the shared IO scope. That coroutine gets the credentials and builds the URL.
 * callTranscribeApi then checks the file, adds a JSON "definition" part, can wrap the body to
 * report upload progress, and turns OkHttp's asynchronous call into a suspending one. The
 * uploadJob field is the shared state: each new transcription and each cancel call replaces or
 * clears it, so it only ever tracks the latest job.
 */
package com.belsara.xkllmagent.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

object Speech2TextApi {
    private const val TAG = "Speech2TextApi"
    private val gson = Gson()
    /**
     * The SupervisorJob keeps a failed or cancelled transcription from cancelling the scope, so
     * later calls can still launch on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var uploadJob: Job? = null

    // 转写请求配置
    data class TranscriptionConfig(
        val locales: List<String> = emptyList(),          // 语言区域，如 ["zh-CN"]
        val diarizationEnabled: Boolean = false,            // 是否启用说话人分离
        val maxSpeakers: Int = 35,                          // 最大说话人数
        val channels: List<Int>? = emptyList<Int>(),           // 可选，指定通道
        val phraseList: List<String>? = emptyList<String>(),   // 可选，词汇表
        val profanityFilterMode: String = "None",          // 脏词过滤模式
    ) {
        /**
         * Keys whose value is null are dropped, and empty lists count as unset, so only options
         * that were set are sent. With the defaults the result is {"profanityFilterMode":"None"}.
         * Setting diarizationEnabled and locales ["zh-CN"] adds "locales":["zh-CN"] and
         * "diarization":{"enabled":true,"maxSpeakers":35}.
         */
        fun toJson(): String {
            return gson.toJson(mapOf(
                "locales" to locales.takeIf { it.isNotEmpty() },
                "diarization" to if (diarizationEnabled) mapOf(
                    "enabled" to true,
                    "maxSpeakers" to maxSpeakers
                ) else null,
                "channels" to channels?.takeIf { it.isNotEmpty() },
                "phraseList" to phraseList?.takeIf { it.isNotEmpty() }?.let { mapOf("phrases" to it) },
                "profanityFilterMode" to profanityFilterMode,
            ).filterValues { it != null })
        }
    }

    // 响应数据结构
    data class TranscriptionResponse(
        var durationMilliseconds: Long? = null,
        var combinedPhrases: List<CombinedPhrase>? = null,
        var phrases: List<Phrase>? = null
    )

    data class CombinedPhrase(
        var text: String? = null
    )

    /**
     * All fields are nullable vars with defaults, so Gson fills in whatever the response contains
     * and leaves any missing field null.
     */
    data class Phrase(
        var text: String? = null,
        var offsetMilliseconds: Long? = null,
        var durationMilliseconds: Long? = null,
        var locale: String? = null,
        var confidence: Double? = null,
        var speaker: Int? = null
    )


    // 带上传进度回调的请求体
    class ProgressRequestBody(
        private val requestBody: RequestBody,
        private val listener: (bytesWritten: Long, totalBytes: Long) -> Unit
    ) : RequestBody() {

        override fun contentLength(): Long = requestBody.contentLength()

        override fun contentType(): MediaType? = requestBody.contentType()

        /**
         * A new CountingSink is made on each writeTo call, so a repeated write starts counting
         * again from zero. The flush is needed because the outer buffer may still hold the last
         * bytes; without it, they would not pass through CountingSink before returning, and the
         * final progress report would be missing.
         */
        override fun writeTo(sink: BufferedSink) {
            // This is the length of the whole multipart body, not just the audio file. RequestBody
            // reports -1 when the length is unknown, and that value is passed on as the total.
            val totalBytes = contentLength()
            val countingSink = CountingSink(sink, listener, totalBytes)
            val bufferedSink = countingSink.buffer()
            requestBody.writeTo(bufferedSink)
            bufferedSink.flush()
        }

        class CountingSink(
            sink: okio.Sink,
            private val listener: (Long, Long) -> Unit,
            private val totalBytes: Long
        ) : ForwardingSink(sink) {
            private var bytesWritten = 0L

            /**
             * The count is updated only after the delegate write returns, so a write that throws
             * is not counted. For example, two 8192-byte writes report 8192 and then 16384, on the
             * thread OkHttp uses for writing.
             */
            override fun write(source: okio.Buffer, byteCount: Long) {
                super.write(source, byteCount)
                bytesWritten += byteCount
                listener(bytesWritten, totalBytes)
            }
        }
    }


    // 构建客户端
    fun buildNewClient(): OkHttpClient {
        // Every call builds a separate client. The 30-minute timeouts allow for uploading and
        // processing large audio files.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.MINUTES)
            .readTimeout(30, TimeUnit.MINUTES)
            .writeTimeout(30, TimeUnit.MINUTES)
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                // Level HEADERS logs request and response headers, and this keeps the subscription key
                // out of those logs.
                redactHeader("Ocp-Apim-Subscription-Key")
            })
            .build()
    }

    /**
     * Returns the key first and the resource name second; transcribeAudio destructures the pair in
     * that same order.
     */
    private suspend fun fetchAzureCredentials(context: Context): Pair<String, String> {
        return withContext(Dispatchers.IO) {
            if ("YOUR_AZURE_SPEECH_KEY".isBlank() || "YOUR_AZURE_SPEECH_RESOURCE".isBlank()) {
                throw Exception("Azure 语音服务凭证未配置")
            }
            Pair("YOUR_AZURE_SPEECH_KEY", "YOUR_AZURE_SPEECH_RESOURCE")
        }
    }

    private fun buildApiUrl(resourceName: String): String {
        return OkHttpUtils.resolve("https://${resourceName}.cognitiveservices.azure.com/speechtotext/transcriptions:transcribe?api-version=2025-10-15")
    }

    // 主转写方法
    fun transcribeAudio(
        context: Context,
        file: File,
        config: TranscriptionConfig = TranscriptionConfig(),
        callback: OnTranscribeCallback,
        onProgress: ((Long, Long) -> Unit)? = null
    ) {
        // Cancelling the previous job triggers invokeOnCancellation in callTranscribeApi, which
        // cancels that job's HTTP call.
        uploadJob?.cancel()
        uploadJob = scope.launch {
            try {
                val (subscriptionKey, resourceName) = fetchAzureCredentials(context)
                val apiUrl = buildApiUrl(resourceName)

                val responseBody = callTranscribeApi(
                    context = context,
                    url = apiUrl,
                    subscriptionKey = subscriptionKey,
                    file = file,
                    config = config,
                    onProgress = onProgress
                )

                // The callback runs on a Dispatchers.IO thread, so any UI work has to switch
                // threads first.
                callback.onSuccess(responseBody)
            } catch (e: CancellationException) {
                // 忽略取消
            } catch (e: Exception) {
                // Cancellation is caught above, because kotlinx's CancellationException is an
                // alias of the java.util.concurrent type. So only real failures reach onFailed. If
                // the exception has no message, the class name is used instead.
                e.printStackTrace()
                callback.onFailed(e.message ?: e.javaClass.simpleName)
            }
        }
    }

    private suspend fun callTranscribeApi(
        context: Context,
        url: String,
        subscriptionKey: String,
        file: File,
        config: TranscriptionConfig,
        onProgress: ((Long, Long) -> Unit)? = null
    ): TranscriptionResponse = withContext(Dispatchers.IO) {
        // 校验文件
        if (!file.exists()) {
            throw Exception("音频文件不存在: ${file.absolutePath}")
        }
        // A directory fails isFile, and an empty file fails the length check.
        if (!file.isFile || file.length() <= 0) {
            throw Exception("音频文件无效或者大小为0")
        }

        // 1. 构建 definition JSON
        val definitionJson = config.toJson()

        // 2. 构建 multipart 请求体
        val originalRequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "audio",
                file.name,
                file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
            .addFormDataPart("definition", definitionJson)
            .build()

        // 3. 包装 ProgressRequestBody
        val requestBody = if (onProgress != null) {
            // The body is wrapped only when a progress listener was given; otherwise it is sent
            // unchanged.
            ProgressRequestBody(originalRequestBody, onProgress)
        } else {
            originalRequestBody
        }

        val request = Request.Builder()
            .url(url)
            .header("Ocp-Apim-Subscription-Key", subscriptionKey)
            .post(requestBody)
            .build()

        val client = buildNewClient()
        val call = client.newCall(request)
        // onFailure resumes with the IOException and onResponse resumes with the response. If the
        // coroutine is already cancelled when the response arrives, the onCancellation lambda
        // closes the response so it is not left open.
        val response = suspendCancellableCoroutine<Response> { cont ->
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    cont.resume(response) { response.close() }
                }
            })
        }

        // For any non-2xx status, the body text goes into the message, for example "API 请求失败: 401
        // - <body>". Reading it with string() consumes the body and closes it.
        if (!response.isSuccessful) {
            val errorBody = response.body?.string() ?: ""
            throw Exception("API 请求失败: ${response.code} - $errorBody")
        }

        // string() reads the whole body and closes it, and the parsed object becomes the result of
        // withContext.
        parseTranscriptionResponse(response.body!!.string())
    }

    private fun parseTranscriptionResponse(json: String): TranscriptionResponse {
        // Gson decodes through the TypeToken's type; JSON fields with no matching property are
        // ignored.
        return gson.fromJson(json, object : TypeToken<TranscriptionResponse>() {}.type)
    }

    /**
     * Cancelling does not call the callback, because transcribeAudio ignores
     * CancellationException.
     */
    fun cancel() {
        uploadJob?.cancel()
        uploadJob = null
    }
}
