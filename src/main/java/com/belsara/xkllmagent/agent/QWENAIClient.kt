/*
 * Streams a chat reply from a chat-completions endpoint over server-sent events and can speak it
 * piece by piece through AzureTTSUtilSync. Each call to streamChatWithContext resets the shared
 * state. A single background thread then swaps inline base64 images for uploaded URLs and posts
 * back to the main thread to create the TTS helper, build the JSON body and open the event source.
 * Each delta is added to fullResponse, passed to onProcess on the main thread and buffered for
 * speech, and "[DONE]" flushes that buffer and calls onFinish. A generation counter and the
 * isStopped flag make callbacks from a stopped or replaced stream return without effect.
 */
package com.belsara.xkllmagent.agent

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belsara.xkllmagent.model.ChatMessage
import com.belsara.xkllmagent.model.LLMModel
import com.belsara.xkllmagent.tts.AzureTTSUtilSync
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.MeetingApi
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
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
 * model supplies modelName, baseUrl and token for the request, and context is used for temp image
 * files and the TTS helper.
 */
class QWENAIClient(private val model: LLMModel,private val context: Context) : LLMStreamClient {
    private val TAG="QWENAIClient"
    /**
     * One thread runs image preprocessing, so queued requests upload their images one after
     * another, in call order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .build()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Cleared at the start of each stream, appended on the event-source thread and read on the
     * main thread when onFinish is posted.
     */
    val fullResponse = StringBuilder()
    private var eventSource: EventSource? = null
    private var ttsUtil: AzureTTSUtilSync? = null
    /**
     * Overwritten by every streamChatWithContext call, so it reflects only the latest request.
     */
    var isOpenTTS = false

    /**
     * Holds text received but not yet spoken; stopStream, streamChatWithContext and the listener
     * lock on the buffer itself before touching it.
     */
    private val ttsBuffer = StringBuilder()
    @Volatile
    internal var isStopped = false
    /**
     * Incremented once per request; each listener captures the value at creation and ignores its
     * own callbacks once the two differ.
     */
    @Volatile
    private var streamGeneration = 0
    /**
     * setOf keeps insertion order, which decides which symbol appendBufferAndSpeak tries first.
     */
    private val splitSymbols = setOf(
        '。', '！', '？', '；', '.', '!', '?', ';', '，', ','
    )

    /**
     * A symbol before this index never splits the buffer, so very short fragments are not spoken
     * alone.
     */
    private val MIN_BUFFER_LENGTH = 10
    /**
     * Once the buffer reaches this length with no usable symbol, it is spoken whole.
     */
    private val MAX_BUFFER_LENGTH = 30

    override fun getTTS(): AzureTTSUtilSync? {
        return ttsUtil
    }

    /**
     * Sets isStopped, so events still arriving on the current stream are ignored until the next
     * streamChatWithContext resets the flag.
     */
    override fun releaseTTS() {
        try {
            ttsUtil?.release()
            isStopped = true
            ttsBuffer.clear()
            LogUtil.d(TAG, "TTS资源已完全释放")
        } catch (e: Exception) {
            LogUtil.e("TTS释放异常", e.message, e)
        }
    }

    /**
     * isStopped is set before the cancel, so an onEvent or onFailure already queued finds the flag
     * and reports nothing.
     */
    override fun stopStream() {
        ttsUtil?.stopSpeaking()
        isStopped = true
        eventSource?.cancel()
        eventSource = null
        synchronized(ttsBuffer) { ttsBuffer.clear() }
        LogUtil.d(TAG, "已停止流式响应与TTS播报")
    }

    /**
     * Callers hold the ttsBuffer lock.
     */
    private fun appendBufferAndSpeak(text: String) {
        ttsBuffer.append(text)
        val bufferStr = ttsBuffer.toString()

        // Symbols are tried in set order, not by position, and each is looked for from index 10
        // on. For example, if '。' first appears at index 12, characters 0 to 12 are spoken and the
        // rest stays buffered.
        for (symbol in splitSymbols) {
            val splitIndex = bufferStr.indexOf(symbol, MIN_BUFFER_LENGTH)
            if (splitIndex >= MIN_BUFFER_LENGTH) {
                val speakText = bufferStr.substring(0, splitIndex + 1)
                val remainText = bufferStr.substring(splitIndex + 1)

                ttsUtil?.speak(speakText, "")

                ttsBuffer.clear()
                ttsBuffer.append(remainText)
                return
            }
        }

        // For example, 32 characters with no symbol at index 10 or later are spoken in full, even
        // mid-word.
        if (ttsBuffer.length >= MAX_BUFFER_LENGTH) {
            ttsUtil?.speak(ttsBuffer.toString(), "")
            ttsBuffer.clear()
        }
    }

    /**
     * The buffer is cleared only when something is spoken; whitespace-only leftovers stay until
     * the next stream start clears them.
     */
    private fun flushRemainingBuffer() {
        val remain = ttsBuffer.toString().trim()
        if (remain.isNotBlank()) {
            ttsUtil?.speak(remain, "")
            ttsBuffer.clear()
        }
    }

    /**
     * systemPrompt goes into the prompt parameter of streamChatWithContext, which turns it into
     * the system message; prompt becomes the single user message.
     */
    override fun streamChat(
        prompt: String, systemPrompt: String, deepThinking: Boolean, isOpenTTS: Boolean,
        ttsKey: String, ttsRegion: String, onProcess: (Any?) -> Unit,
        onFinish: (Any?) -> Unit, onFail: (Any?) -> Unit,
        onTTSListener: (Any?) -> Unit
    ) {
        streamChatWithContext(
            systemPrompt, listOf(ChatMessage("user", prompt)),
            deepThinking, isOpenTTS, ttsKey, ttsRegion,
            onProcess, onFinish, onFail, onTTSListener
        )
    }

    /**
     * prompt here is the system prompt, not user text.
     */
    override fun streamChatWithContext(
        prompt: String, contextMessages: List<ChatMessage>,
        deepThinking: Boolean, isOpenTTS: Boolean, ttsKey: String, ttsRegion: String,
        onProcess: (Any?) -> Unit, onFinish: (Any?) -> Unit,
        onFail: (Any?) -> Unit, onTTSListener: (Any?) -> Unit
    ) {
        isStopped = false
        // Bumped before the old source is cancelled, so callbacks it still delivers fail the
        // generation check.
        streamGeneration++
        eventSource?.cancel()
        eventSource = null
        this.isOpenTTS = isOpenTTS
        fullResponse.clear()
        synchronized(ttsBuffer) { ttsBuffer.clear() }
        // Image uploads are network calls, so they run on the executor rather than the caller's
        // thread.
        executor.execute {
            preprocessAndPost(contextMessages, ttsKey, ttsRegion, onTTSListener, prompt, deepThinking, onProcess, onFinish, onFail)
        }
    }


    /**
     * The base64 field holds either a link or raw data; on return every image holds a link. Any
     * failure throws and aborts the whole request, and a message with a null imageList keeps it
     * null.
     */
    private fun preprocessAllImages(
        contextMessages: List<ChatMessage>
    ): List<ChatMessage> {
        return contextMessages.map { message ->
            message.copy(
                imageList = message.imageList?.map { image ->
                    // 如果只是 Base64，则转为临时图片文件并上传OSS
                    if (image.base64.startsWith("http://") || image.base64.startsWith("https://")) {
                        image // 已是链接，直接原样返回
                    } else {
                        // Whitespace or line breaks in the encoded data are stripped before it is
                        // written to a file.
                        val base64Clean = image.base64.replace("\\s".toRegex(), "")
                        val tempFile = MeetingApi.base64ToTempFile(context, base64Clean)
                        if (tempFile == null || !tempFile.exists()) {
                            throw IOException("Base64转临时图片文件失败")
                        }

                        LogUtil.e(TAG, "临时图片:${tempFile.absolutePath}, size:${tempFile.length() / 1024}KB")

                        // 同步上传到OSS
                        val originalUrl = try { MeetingApi.uploadImageToOSS(tempFile) } catch (e: Exception) { tempFile.delete(); throw e }
                        if (originalUrl.isNullOrBlank()) {
                            tempFile.delete()
                            throw IOException("图片上传OSS返回空地址")
                        }
                        LogUtil.d(TAG, "OSS上传成功: $originalUrl")

                        // 临时文件用完及时删除
                        tempFile.delete()
                        image.copy(base64 = originalUrl)

                    }
                }
            )
        }
    }

    /**
     * Runs on the executor. On success the stream is started on the main thread; on failure onFail
     * is called there with the exception.
     */
    private fun preprocessAndPost(
        contextMessages: List<ChatMessage>,
        ttsKey: String, ttsRegion: String, onTTSListener: (Any?) -> Unit,
        prompt: String, deepThinking: Boolean,
        onProcess: (Any?) -> Unit, onFinish: (Any?) -> Unit,
        onFail: (Any?) -> Unit
    ) {
        try {
            val processedMessages = preprocessAllImages(contextMessages)
            mainHandler.post {
                startStream(ttsKey, ttsRegion, onTTSListener, prompt, processedMessages,
                    deepThinking, onProcess, onFinish, onFail)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "图片预处理失败", e)
            mainHandler.post { reportError(onFail, e) }
        }
    }



    /**
     * TTS is set up first so that speak calls from the first events have a helper to use.
     */
    private fun startStream(
        ttsKey: String, ttsRegion: String, onTTSListener: (Any?) -> Unit,
        prompt: String, contextMessages: List<ChatMessage>,
        deepThinking: Boolean, onProcess: (Any?) -> Unit,
        onFinish: (Any?) -> Unit, onFail: (Any?) -> Unit
    ) {
        initTTS(ttsKey, ttsRegion, onTTSListener)
        val messageArray = buildMessageJson(prompt, contextMessages)
        val request = buildSseRequest(messageArray, deepThinking)
        createSseListener(request, onProcess, onFinish, onFail, onTTSListener)
    }

    /**
     * The previous helper is released before a new one replaces it. A helper is created even when
     * speech is off, and its listener reports status "start", "finish" or "error" (with errorMsg,
     * "unknown" if null) as JSON strings.
     */
    private fun initTTS(ttsKey: String, ttsRegion: String, onTTSListener: (Any?) -> Unit) {
        ttsUtil?.release()
        ttsUtil = AzureTTSUtilSync(context.applicationContext).apply {
            initTTS(ttsKey, ttsRegion)
            setOnTTSPlayListener(object : AzureTTSUtilSync.OnTTSPlayListener {
                override fun onStart() {
                    LogUtil.d(TAG, "开始播放")
                    val jsonObject = JSONObject()
                        .put("status", "start")
                    JsonCallbackUtil.deliverJsonString(jsonObject, onTTSListener)
                }
                override fun onComplete(audioData: String?) {
                    LogUtil.d(TAG, "播放完成")
                    val jsonObject = JSONObject()
                        .put("status", "finish")
                    JsonCallbackUtil.deliverJsonString(jsonObject, onTTSListener)
                }
                override fun onError(msg: String?) {
                    LogUtil.d(TAG, "播放出错:$msg")
                    val jsonObject = JSONObject()
                        .put("status", "error")
                        .put("errorMsg", msg ?: "unknown")
                    JsonCallbackUtil.deliverJsonString(jsonObject, onTTSListener)
                }
            })
            setPlaybackSpeed(1.0f)
        }
    }

    /**
     * An empty prompt adds no system message. A message with text "hi" and one image becomes
     * content [{"type":"text","text":"hi"},{"type":"image_url","image_url":{"url":<link>}}];
     * without images, content is the plain string.
     */
    private fun buildMessageJson(prompt: String, messages: List<ChatMessage>): JSONArray {
        val arr = JSONArray()
        if (prompt.isNotEmpty()) arr.put(JSONObject().put("role", "system").put("content", prompt))
        for (msg in messages) {
            val msgObj = JSONObject().put("role", msg.role)

            if (!msg.imageList.isNullOrEmpty()) {
                val contentArr = JSONArray()
                contentArr.put(JSONObject().put("type", "text").put("text", msg.content))
                for (image in msg.imageList) {
                    contentArr.put(JSONObject().put("type", "image_url").put("image_url", JSONObject().put("url", image.base64)))
                }
                msgObj.put("content", contentArr)
            } else {
                msgObj.put("content", msg.content)
            }
            arr.put(msgObj)
        }
        return arr
    }

    /**
     * The URL is baseUrl with "/chat/completions" appended by plain concatenation, and
     * deepThinking is sent as enable_thinking.
     */
    private fun buildSseRequest(
        messageArray: JSONArray, deepThinking: Boolean
    ): Request {
        val requestJson = JSONObject()
            .put("model", model.modelName)
            .put("stream", true)
            .put("messages", messageArray)
            .put("enable_thinking", deepThinking)

        val mediaType = "application/json; charset=utf-8".toMediaType()
        val requestBody = requestJson.toString().toRequestBody(mediaType)

        return Request.Builder()
            .url(model.baseUrl + "/chat/completions")
            .header("Authorization", "Bearer ${model.token}")
            .header("Accept", "text/event-stream")
            .header("Cache-Control", "no-cache")
            .header("Connection", "keep-alive")
            .post(requestBody)
            .build()
    }

    private fun createSseListener(
        request: Request,
        onProcess: (Any?) -> Unit, onFinish: (Any?) -> Unit,
        onFail: (Any?) -> Unit, onTTSListener: (Any?) -> Unit
    ) {
        // For example, this listener captures 3; if a new request raises streamGeneration to 4,
        // every later callback of this listener returns early.
        val generation = streamGeneration
        val factory = EventSources.createFactory(client)
        eventSource = factory.newEventSource(request, object : EventSourceListener() {
            override fun onEvent(
                eventSource: EventSource, id: String?, type: String?, data: String
            ) {
                super.onEvent(eventSource, id, type, data)
                if (isStopped || generation != streamGeneration) return
                // The end marker flushes leftover speech, and onFinish gets the full text. The
                // check is repeated on the main thread because a stop or new request may come
                // before the post runs.
                if (data == "[DONE]") {
                    synchronized(ttsBuffer) { flushRemainingBuffer() }
                    mainHandler.post {
                        if (!isStopped && generation == streamGeneration) onFinish(fullResponse.toString())
                    }
                    return
                }
                try {
                    // Missing choices, delta or content give an empty string, so such events are
                    // skipped; unparseable data lands in the empty catch below.
                    val deltaContent = JSONObject(data)
                        .optJSONArray("choices")
                        ?.optJSONObject(0)
                        ?.optJSONObject("delta")
                        ?.optString("content", "") ?: ""
                    if (deltaContent.isNotEmpty()) {
                        fullResponse.append(deltaContent)
                        // onProcess receives only this delta, not the accumulated text.
                        mainHandler.post { onProcess(deltaContent) }

                        if (isOpenTTS && !isStopped) {
                            // Asterisks are removed before speech. Deltas
                            // that are left blank are not buffered.
                            val sanitizedContent = deltaContent.replace("\\*".toRegex(), "")
                            if (sanitizedContent.isNotBlank()) {
                                synchronized(ttsBuffer) { appendBufferAndSpeak(sanitizedContent) }
                            }
                        }
                    }
                } catch (_: Exception) { }
            }

            override fun onFailure(
                eventSource: EventSource, t: Throwable?, response: Response?
            ) {
                // A replaced stream reports nothing; after stopStream the posted check below
                // suppresses the report instead.
                if (generation != streamGeneration) return
                if (isOpenTTS) ttsUtil?.stopSpeaking()
                val error = t ?: IOException("HTTP ${response?.code} ${response?.message}")
                mainHandler.post {
                    // Nothing is reported after a stop. When only a response is given, its HTTP
                    // status is reported.
                    if (!isStopped && generation == streamGeneration) onFail(error)
                }
            }
        })
    }

    /**
     * Called on the main thread, from the post in preprocessAndPost.
     */
    private fun reportError(onFail: (Any?) -> Unit, e: Exception) {
        onFail(e)
    }
}
