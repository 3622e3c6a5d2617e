/*
 * Streams a chat completion over server-sent events and can speak the reply through Azure TTS,
 * translating it first when the target language is not Chinese. streamChatWithContext resets the
 * per-call state, optionally builds a new TTS instance, assembles the JSON request and hands it to
 * createSseListener. Each SSE chunk's delta text is added to fullResponse. For "zh-" languages it
 * is also shown at once and fed into ttsBuffer, while other languages wait for the end. On
 * "[DONE]", processResponse runs on a single-thread executor, translates if needed, then posts the
 * final speech and onFinish to the main thread. isStopped, fullResponse and ttsBuffer are shared
 * by the OkHttp callback thread, the executor and the main thread, and stopStream sets isStopped
 * so later events and callbacks are dropped.
 */
package com.belsara.xkllmagent.agent

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belsara.xkllmagent.model.ChatMessage
import com.belsara.xkllmagent.model.LLMModel
import com.belsara.xkllmagent.translate.XKTextTranslate
import com.belsara.xkllmagent.tts.AzureTTSUtilSync
import com.belsara.xkllmagent.utils.LogUtil
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.text.Regex
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.json.JSONArray
import org.json.JSONObject

/**
 * 有声AI 客户端实现类
 * 支持流式文本/图片识别 + Azure TTS 播报（文本自动翻译）
 */
class UnisoundAIClient(
    private val model: LLMModel,
    val context: Context
) : LLMStreamClient {

    val TAG = "UnisoundAIClient"

    /**
     * The 120-second read timeout applies to each read, so a gap that long between SSE events
     * fails the stream through onFailure. Retries are off, so a dropped connection is reported
     * rather than the POST being sent again.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .build()

    private var contextCount = 5
    /**
     * Holds the current stream so that stopStream can cancel it. It is replaced on every call.
     */
    private var eventSource: EventSource? = null
    /**
     * Volatile because it is written on the caller's thread and read on the OkHttp, executor and
     * main threads.
     */
    @Volatile internal var isStopped = false

    val mainHandler = Handler(Looper.getMainLooper())
    var ttsUtil: com.belsara.xkllmagent.tts.AzureTTSUtilSync? = null
    var isOpenTTS = false
    /**
     * Collects every delta of the current reply. It is cleared at the start of each call, and
     * processResponse reads it to build the final result.
     */
    val fullResponse = StringBuilder()
    /**
     * Holds streamed text that has been received but not yet passed to speak.
     */
    private val ttsBuffer = StringBuilder()
    private val splitSymbols = "。！？；.!?;，,".toSet()
    private val MIN_BUFFER_LENGTH = 10
    private val MAX_BUFFER_LENGTH = 30
    /**
     * A "zh-" prefix selects live display and live speech. Any other value defers speech to the
     * end and allows translation.
     */
    var currentLanguage = "zh-CN"

    /**
     * processResponse runs here because singleLanguagePost returns its translation directly, which
     * keeps that work off both the OkHttp thread and the main thread.
     */
    internal val executor = java.util.concurrent.Executors.newSingleThreadExecutor()

    /**
     * Sends a single user message with no earlier history.
     */
    override fun streamChat(
        userMessage: String,
        systemPrompt: String,
        thinking: Boolean,
        isOpenTTS: Boolean,
        currentLanguage: String,
        voice: String,
        onProcess: (Any?) -> Unit,
        onFinish: (Any?) -> Unit,
        onFail: (Any?) -> Unit,
        onTtsListener: (Any?) -> Unit
    ) {
        streamChatWithContext(
            systemPrompt, listOf(ChatMessage("user", userMessage)),
            thinking, isOpenTTS, currentLanguage, voice, onProcess, onFinish, onFail, onTtsListener
        )
    }

    override fun streamChatWithContext(
        systemPrompt: String,
        messages: List<ChatMessage>,
        thinking: Boolean,
        isOpenTTS: Boolean,
        currentLanguage: String,
        voice: String,
        onProcess: (Any?) -> Unit,
        onFinish: (Any?) -> Unit,
        onFail: (Any?) -> Unit,
        onTtsListener: (Any?) -> Unit
    ) {
        // isStopped must be false again, or every event of the new stream would be dropped. The
        // old eventSource is only dereferenced, not cancelled.
        isStopped = false
        eventSource = null
        this.isOpenTTS = isOpenTTS
        fullResponse.clear()
        ttsBuffer.clear()
        this.currentLanguage = currentLanguage

        if (isOpenTTS) {
            // A new TTS instance is created for every call that has TTS enabled; the previous one is
            // released first.
            ttsUtil?.release()
            ttsUtil = com.belsara.xkllmagent.tts.AzureTTSUtilSync(context.applicationContext)
            ttsUtil?.initTTS(currentLanguage, voice)
            ttsUtil?.setOnTTSPlayListener(object : com.belsara.xkllmagent.tts.AzureTTSUtilSync.OnTTSPlayListener {
                override fun onStart() {
                    LogUtil.d(TAG, "开始播放")
                    JsonCallbackUtil.deliverJsonString(
                        JSONObject().put("status", "start"),
                        onTtsListener
                    )
                }

                override fun onComplete(message: String?) {
                    LogUtil.d(TAG, "播放完成")
                    JsonCallbackUtil.deliverJsonString(
                        JSONObject().put("status", "finish"),
                        onTtsListener
                    )
                }

                override fun onError(message: String?) {
                    LogUtil.d(TAG, "播放出错:$message")
                    JsonCallbackUtil.deliverJsonString(
                        JSONObject()
                            .put("status", "error")
                            .put("errorMsg", message ?: "unknown"),
                        onTtsListener
                    )
                }
            })
            ttsUtil?.setPlaybackSpeed(1.0f)
        }

        // The system prompt is sent first and only when it is non-empty. A message with images
        // gets a content array of one text part followed by one image_url part per image, each
        // using the image's base64 field as its url.
        val messagesArray = JSONArray().apply {

            if (systemPrompt.isNotEmpty()) {
                put(JSONObject().apply {
                    put("role", "system")
                    put("content", systemPrompt)
                })
            }

            messages.forEach { message ->
                put(JSONObject().apply {
                    put("role", message.role)
                    val images = message.imageList
                    if (!images.isNullOrEmpty()) {
                        put("content", JSONArray().apply {
                            put(JSONObject().apply {
                                put("type", "text")
                                put("text", message.content)
                            })
                            images.forEach { img ->
                                put(JSONObject().apply {
                                    put("type", "image_url")
                                    put("image_url", JSONObject().apply {
                                        put("url", img.base64)
                                    })
                                })
                            }
                        })
                    } else {
                        put("content", message.content)
                    }
                })
            }
        }

        val request = JSONObject().apply {
            put("model", model.modelName)
            put("stream", true)
            put("messages", messagesArray)
            // Thinking is always sent as an object, with type "enabled" or "disabled".
            put("thinking", if (thinking) JSONObject().apply {
                put("type", "enabled")
            } else JSONObject().apply {
                put("type", "disabled")
            })
        }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        // The path is appended directly to baseUrl, so a baseUrl ending in "/" produces a double
        // slash.
        val httpRequest = Request.Builder()
            .url("${model.baseUrl}/chat/completions")
            .header("Authorization", "Bearer ${model.token}")
            .header("Accept", "text/event-stream")
            .header("Cache-Control", "no-cache")
            .header("Connection", "keep-alive")
            .post(request)
            .build()

        // The (Any?) -> Unit callbacks are accepted where (String) -> Unit and (Throwable) -> Unit
        // are expected, because function types are contravariant in their parameters.
        createSseListener(
            httpRequest,
            onProcess,
            onFinish, onFail, onTtsListener
        )
    }

    /**
     * 创建 SSE 监听
     */
    private fun createSseListener(
        request: Request,
        onProcess: (String) -> Unit,
        onFinish: (String) -> Unit, onFail: (Throwable) -> Unit,
        onTtsListener: (String) -> Unit
    ) {
        val eventSourceFactory = EventSources.createFactory(client)
        eventSource = eventSourceFactory.newEventSource(
            request,
            object : EventSourceListener() {

                override fun onEvent(
                    eventSource: EventSource,
                    id: String?,
                    type: String?,
                    data: String
                ) {
                    super.onEvent(eventSource, id, type, data)
                    // Because this check comes before the "[DONE]" test, a stopped stream never
                    // reaches processResponse or onFinish.
                    if (isStopped) return

                    if (data == "[DONE]") {
                        executor.execute { processResponse(onFinish) }
                        return
                    }

                    try {
                        val json = JSONObject(data)
                        // Chunks lacking a choices array, a first choice or a delta are skipped
                        // without error.
                        val contentArray = json.optJSONArray("choices") ?: return
                        val message = contentArray.optJSONObject(0) ?: return
                        val delta = message.optJSONObject("delta") ?: return
                        val content = delta.optString("content", "")

                        if (content.isNotEmpty()) {
                            fullResponse.append(content)
                            // For other languages, deltas containing Chinese are not displayed,
                            // and nothing is spoken until processResponse runs.
                            if (currentLanguage.startsWith("zh-")) {
                                mainHandler.post { onProcess(content) }
                                if (isOpenTTS && !isStopped) {
                                    // Asterisks are stripped and the text is trimmed before
                                    // buffering. A delta of only "**" therefore adds nothing.
                                    val ttsText = content.replace("*", "").trim()
                                    if (ttsText.isNotEmpty()) appendAndCheckSpeak(ttsText)
                                }
                            } else {
                                if (!hasChinese(content)) {
                                    mainHandler.post { onProcess(content) }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // onFail is called directly on the SSE callback thread here, not posted to
                        // the main thread, and later events are still handled.
                        LogUtil.e(TAG, "解析错误:$e")
                        onFail(e)
                    }
                }

                override fun onFailure(
                    eventSource: EventSource,
                    t: Throwable?,
                    response: Response?
                ) {
                    if (isOpenTTS) ttsUtil?.stopSpeaking()
                    // When no throwable is given, the message is built from the response. For
                    // example, a 401 gives "HTTP 401" followed by the status message.
                    val error = t ?: IOException("HTTP ${response?.code} ${response?.message}")
                    // 在主线程回调失败，已停止时不再通知
                    mainHandler.post {
                        // This is checked on the main thread, so a stopStream that runs before the
                        // post still suppresses the callback. When only a response is given, its
                        // HTTP status is reported.
                        if (!isStopped) {
                            onFail(error)
                        }
                    }
                }
            }
        )
    }

    /**
     * 检测并播报 TTS
     */
    internal fun appendAndCheckSpeak(text: String) {
        ttsBuffer.append(text)
        val buffer = ttsBuffer.toString()
        var speakTriggered = false
        // splitSymbols keeps the string's order, so symbols are tried in that order rather than by
        // position. Each symbol is looked for from index 10 on, so at least 10 characters precede
        // the cut. For example, "一二三四五六七八九十，好。" has "。" at index 12 and is cut there before
        // "，" is tried.
        for (symbol in splitSymbols) {
            // This returns -1 when the symbol is absent, so the check below fails and the next
            // symbol is tried.
            val index = buffer.indexOf(symbol, MIN_BUFFER_LENGTH)
            if (index >= MIN_BUFFER_LENGTH) {
                // The cut keeps the symbol in the spoken part. At most one part is spoken per
                // call, and the rest stays buffered for the next append or for flushTtsBuffer.
                val part = buffer.substring(0, index + 1)
                val remain = buffer.substring(index + 1)
                ttsUtil?.speak(part, "")
                ttsBuffer.clear()
                ttsBuffer.append(remain)
                speakTriggered = true
                break
            }
        }

        // The fallback applies only when no cut happened. Thirty or more characters with no listed
        // symbol at index 10 or beyond are spoken whole.
        if (!speakTriggered && ttsBuffer.length >= MAX_BUFFER_LENGTH) {
            ttsUtil?.speak(ttsBuffer.toString(), "")
            ttsBuffer.clear()
        }
    }

    /**
     * 流结束，强制播报尾部
     */
    internal fun flushTtsBuffer() {
        // A buffer holding only whitespace is neither spoken nor cleared.
        val tail = ttsBuffer.toString().trim()
        if (tail.isNotEmpty()) {
            ttsUtil?.speak(tail, "")
            ttsBuffer.clear()
        }
    }

    /**
     * Returns true if any character falls between U+4E00 and U+9FA5. The regex is compiled on
     * every call.
     */
    fun hasChinese(text: String): Boolean = Regex("[\\u4E00-\\u9FA5]").containsMatchIn(text)

    /**
     * 停止流式响应与TTS播报
     */
    override fun stopStream() {
        // isStopped is set first, so an onFailure already posted to the main thread finds it true
        // and stays silent.
        isStopped = true
        eventSource?.cancel()
        ttsUtil?.stopSpeaking()
        eventSource = null
        // fullResponse is not cleared here, only the pending speech.
        ttsBuffer.clear()
        LogUtil.d(TAG, "已停止流式响应与TTS播报")
    }

    /**
     * 资源释放
     */
    override fun releaseTTS() {
        try {
            ttsUtil?.release()
            // Also marks the stream stopped, so pending main-thread callbacks are suppressed.
            // ttsUtil still refers to the released instance, which getTTS returns.
            isStopped = true
            ttsBuffer.clear()
            LogUtil.d(TAG, "TTS资源已完全释放")
        } catch (e: Exception) {
            LogUtil.e("TTS释放异常", e.message, e)
        }
    }

    override fun getTTS(): AzureTTSUtilSync? {
        return ttsUtil
    }

    /**
     * 流结束：非中文语种时按需翻译，并在主线程播报与回调完整结果
     */
    private fun processResponse(onFinish: (String) -> Unit) {
        var finalResponse = fullResponse.toString()
        // Translation from zh-CN happens only when the language is not "zh-" and the reply
        // contains Chinese. The translated text then replaces the reply for both speech and
        // onFinish, and all of it is skipped if the stream stops before the post runs.
        if (!currentLanguage.startsWith("zh-") && hasChinese(fullResponse.toString())) {
            val xkTextTranslate = XKTextTranslate()
            val translate = xkTextTranslate.singleLanguagePost(
                context, "YOUR_TRANSLATE_APP_KEY",
                "zh-CN", currentLanguage, fullResponse.toString()
            )
            finalResponse = translate
            mainHandler.post(Runnable {
                if (!isStopped) {
                    if (isOpenTTS) {
                        val cleaned = finalResponse.replace("*", "").trim()
                        if (!cleaned.isEmpty()) {
                            // The whole translation enters the buffer at once. A 100-character
                            // text whose first symbol after index 10 is a "。" at index 20 speaks
                            // 21 characters here, and flushTtsBuffer then speaks the other 79 as
                            // one piece.
                            appendAndCheckSpeak(cleaned)
                        }
                    }
                    flushTtsBuffer()
                    onFinish(finalResponse)
                }
            })
        } else {
            mainHandler.post(Runnable {
                // Non-Chinese languages without Chinese text were never spoken while streaming, so
                // the full reply is buffered here and then flushed.
                if (!currentLanguage.startsWith("zh-")) {
                    if (isOpenTTS) {
                        appendAndCheckSpeak(finalResponse.replace("*", "").trim())
                    }
                    flushTtsBuffer()
                    onFinish(finalResponse)
                } else {
                    // For "zh-" languages the deltas were already spoken while streaming, so only
                    // the tail is flushed. onFinish receives fullResponse as read when this
                    // runnable executes.
                    flushTtsBuffer()
                    onFinish(fullResponse.toString())
                }
            })
        }
    }
}
