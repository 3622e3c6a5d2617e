/*
 * Streams microphone PCM audio to a speech-recognition WebSocket and turns its JSON events into
 * listener callbacks. connect() opens the socket, and once it is open the start command is sent
 * with a fresh task id. Only after that does sendAudio forward binary frames. Incoming text
 * messages are routed by their header event name to the partial, sentence-final or error
 * callbacks. stopRecognition sends the stop command for the same task id, and release closes the
 * socket and cancels the client's pending calls.
 */
package com.belsara.xkllmagent.asr

import com.alibaba.fastjson2.JSON
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class AliNlsRealTimeAsr(
    private val token: String, // 阿里云身份令牌
    private val appKey: String = "YOUR_APP_KEY", // ASR 管控台 AppKey
    private val listener: AsrListener // 识别结果回调
) {
    /**
     * Null until connect() runs; every send goes through a safe call, so a send made before
     * connect does nothing.
     */
    private var webSocket: WebSocket? = null
    /**
     * Written on the socket callback thread and read by the thread that feeds audio, so it is
     * volatile; it gates sendAudio.
     */
    @Volatile
    private var isStarted: Boolean = false
    @Volatile
    private var currentTaskId: String = ""
    private val client = OkHttpClient.Builder()
        .pingInterval(10, TimeUnit.SECONDS) // 保持长连接，避免断开
        .build()

    // 阿里云智能语音交互 WebSocket 地址（上海节点）
    private val wsUrl = "wss://nls-gateway-cn-shanghai.aliyuncs.com/ws/v1"

    /**
     * 识别任务状态回调接口
     */
    interface AsrListener {
        fun onOpen() // 连接成功
        fun onPartialResult(text: String) // 实时中间结果（边说边出）
        fun onSentenceFinal(text: String) // 断句完成结果（整句最终结果）
        fun onError(code: Int, message: String) // 识别错误
        fun onClose() // 连接关闭
    }

    /**
     * 开始实时语音识别
     */
    fun connect() {
        // The token travels as a query parameter, while the app key is sent later inside each
        // command header.
        val request = Request.Builder()
            .url("$wsUrl?token=$token")
            .build()

        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                listener.onOpen()
                sendStartRecognition() // 连接成功后发起识别
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                // 解析阿里云返回的识别结果
                val json = JSON.parseObject(text, Map::class.java)
                // A message with no header throws a NullPointerException here. The payload is
                // optional, and each branch falls back to an empty string or -1.
                val header = json["header"]!! as Map<*, *>
                val event = header["event"].toString()
                val payload = json["payload"] as? Map<*, *>

                // Events other than the four listed, and SentenceBegin itself, produce no
                // callback.
                when (event) {
                    // 断句完成：整句最终识别结果
                    "SentenceEnd" -> {
                        val result = payload?.get("result")?.toString() ?: ""
                        listener.onSentenceFinal(result)
                    }
                    // 中间结果：实时跳动的文字
                    "RecognitionResultChanged" -> {
                        val result = payload?.get("result")?.toString() ?: ""
                        listener.onPartialResult(result)
                    }
                    // 错误回调
                    "TaskFailed" -> {
                        // If status_code is missing or was not parsed as an Int, the reported code
                        // is -1.
                        val code = payload?.get("status_code") as? Int ?: -1
                        val msg = payload?.get("status_message")?.toString() ?: ""
                        listener.onError(code, msg)
                    }
                    "SentenceBegin" -> { /*开始一句话*/
                    }
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                listener.onClose()
                // Cleared after the close callback, so later sendAudio calls are ignored until a
                // new start command is sent.
                isStarted = false
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                // Transport failures use -1, the same code as a TaskFailed event without a
                // status_code, so the message is the only way to tell the two apart.
                listener.onError(-1, t.message ?: "unknown error")
            }
        })
    }

    /**
     * 发送开始识别指令
     */
    private fun sendStartRecognition() {
        // A new id is made for each session, and stopRecognition reuses it so the stop command
        // names the task this socket started.
        val taskId = UUID.randomUUID().toString()
        currentTaskId = taskId
        val header = mapOf(
            "appkey" to appKey,
            "namespace" to "SpeechTranscriber", // 识别场景：语音转文字
            "name" to "StartRecognition",
            "task_id" to taskId
        )
        val payload = mapOf(
            "format" to "pcm", // 音频格式：pcm
            "sample_rate" to 16000, // 采样率：16000Hz
            "enable_intermediate_result" to true, // 开启中间实时结果
        )
        val json = mapOf("header" to header, "payload" to payload)
        webSocket?.send(JSON.toJSONString(json))
        // Set after the start command is queued, so audio sent right after it follows the command
        // in order on the same socket.
        isStarted = true
    }

    /**
     * 发送音频数据（PCM 格式，16bit，16kHz）
     * @param audioData 麦克风实时采集的音频二进制流
     */
    fun sendAudio(audioData: ByteArray) {
        if (isStarted)
            // Each buffer goes out as one binary frame. The spread copies the array, so the caller
            // may reuse its buffer after this returns.
            webSocket?.send(ByteString.of(*audioData))
    }

    /**
     * 停止识别
     */
    fun stopRecognition() {
        val header = mapOf(
            "appkey" to appKey,
            "namespace" to "SpeechTranscriber",
            "name" to "StopRecognition",
            "task_id" to currentTaskId
        )
        // The stop command carries only the header and no payload.
        val json = mapOf("header" to header)
        webSocket?.send(JSON.toJSONString(json))
    }

    /**
     * 释放资源
     */
    fun release() {
        // 1000 is the normal-closure code, which leads to onClosed and listener.onClose; cancelAll
        // then drops any calls still running on this client's dispatcher.
        webSocket?.close(1000, "close")
        client.dispatcher.cancelAll()
    }
}
