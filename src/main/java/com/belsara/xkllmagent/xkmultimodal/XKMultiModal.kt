/*
 * Drives a conversation with a language model by voice and text. Recognized speech becomes user
 * turns, which are sent with recent history to a model agent, and the answers, spoken if enabled,
 * go back through a DialogueCallback. Construction checks the AK on a single background thread and
 * posts the result to the main thread. Only after a known AK does isInit become true and the ASR
 * and TTS get built, so prompts and dialogs fail until then. The dialog mode decides whether audio
 * comes from the microphone or from feedStreamingAudioData, whether a dialog ends after each
 * utterance, and whether recognition pauses while a reply is spoken.
 */
package com.belsara.xkllmagent.xkmultimodal

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belsara.xkllmagent.agent.DoctorAiClient
import com.belsara.xkllmagent.asr.XKASR
import com.belsara.xkllmagent.asr.DeferredAction
import com.belsara.xkllmagent.model.ChatImage
import com.belsara.xkllmagent.model.ChatMessage
import com.belsara.xkllmagent.model.EyeChatMsg
import com.belsara.xkllmagent.tts.XKTTS
import com.belsara.xkllmagent.utils.HomeApi
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.NetworkUtils
import com.belsara.xkllmagent.utils.SharedPrefsUtil
import com.belsara.xkllmagent.xkmultimodal.cloudstorage.ChatApi
import com.belsara.xkllmagent.xkmultimodal.plugins.WeatherTool
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executors

/**
 * When location is given, it must be a "latitude,longitude" string, since the init block splits it
 * on the comma and parses both parts as Double. Model requests use langCurrentCode, while langCode
 * only seeds the ASR and TTS.
 */
class XKMultiModal @Throws(InterruptedException::class) constructor(
    private val context: Context,
    private val ak: String,
    private val userId:String,
    private val dialogMode: XKDialogMode = XKDialogMode.TAP2TALK,
    private val langCurrentCode: String,
    private val isOpenTTSPlay:Boolean=true,
    private val isOpenHistory: Boolean = false,
    private val location: String=""
) {
    /**
     * A fresh agent replaces this on every requestLLM call, so stopChat and stopPlay only reach
     * the most recent request.
     */
    private var clientModel: XKAiAgent? = null
    /**
     * Stays null until the AK check succeeds and initXKAsr builds it, so every use goes through a
     * safe call.
     */
    private var xkAsr: XKASR?=null
    private var dlCallback: DialogueCallback? = null
    /**
     * True between startDialog and stopDialog. In DUPLEX mode with auto play, it gates pausing
     * recognition while a reply plays and resuming it afterwards.
     */
    private var isBeginDialog = false
    private val TAG = "XKMultiModal"
    //大模型对话消息历史
    val messageList: MutableList<ChatMessage> = mutableListOf()
    /**
     * Only initXKAsr reads this, so changing it through setLangCode after the AK check does not
     * affect the running ASR or TTS.
     */
    private var langCode = "zh-CN"
    /**
     * The value "unisound" sends image prompts to sendDoctorOcr and drops images from ordinary
     * model requests.
     */
    private var llmModel: String="doubao"
    /**
     * 是否自动播放接口返回的文本
     */
    private var isAutoPlay:Boolean=true
    private var voiceName = "man"
    private var systemPrompt: String = ""
    /**
     * After init this is overwritten with the engine the ASR reports.
     */
    private var currentAsrEngine:String="microsoft"
    /**
     * Gets a new random UUID on every startDialog call.
     */
    private var taskId: String = ""
 // 主线程的Handler
    private val mainHandler = Handler(Looper.getMainLooper())
    //初始化
    private var isInit:Boolean=false


    /**
     * There is one worker thread, so the AK check and each hand-off of a final result run strictly
     * in the order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Never null. initXKAsr releases this instance and swaps in a new one before configuring it.
     */
    private var tts = XKTTS()
    init {
        // With an explicit location, the coordinates are reverse-geocoded and the address is saved
        // in shared preferences; an address that cannot be resolved is saved as an empty string.
        // Otherwise the lookup is left to WeatherTool.getCurrentLocation.
        if (location.isNotEmpty()) {
            val split = location.split(",")
            val loc = LocationManagerClient(context).getAddressFromLocation(split[0].toDouble(),split[1].toDouble(),
                context)
            SharedPrefsUtil.saveCurrentLocation(context, loc ?: "")
        }else{
            WeatherTool.getCurrentLocation(context)
        }
        langCode = langCurrentCode
        isAutoPlay=isOpenTTSPlay
        // Without a network, isInit stays false. The error is posted rather than called directly,
        // so a callback registered with setDlCallBack right after construction on the main thread
        // still receives code 10001.
        if (!NetworkUtils.isNetworkConnected(context)) {
            LogUtil.e(TAG, "无网络")
            isInit = false
            mainHandler.post { dlCallback?.onErrorReceived("无网络", 10001) }
        }else {
            // The AK check runs on the executor, and its result is posted back to the main thread
            // wrapped in DeferredAction. isInit stays false until onAkChecked sets it.
            executor.execute{
                // 校验AK是否有效，结果回到主线程处理
                val akExists = HomeApi.getGlassesDeviceInfo(context, ak, userId)
                mainHandler.post(DeferredAction(akExists, this, 1))
           }
        }

    }



    /**
     * Only PUSH2TALK accepts pushed audio. Other modes report 10010, and 10009 is reported until
     * the AK check has built the ASR.
     */
    fun feedStreamingAudioData(audioData: ByteArray) {
        if (dialogMode != XKDialogMode.PUSH2TALK){
            LogUtil.e(TAG, "仅支持PUSH2TALK模式")
            dlCallback?.onErrorReceived("仅支持PUSH2TALK模式", 10010)
            return
        }
        if (xkAsr != null) {
            xkAsr?.feedStreamingAudioData(audioData)
        }else{
            LogUtil.e(TAG, "xkAsr is null")
            dlCallback?.onErrorReceived("xkAsr is null", 10009)
        }
    }


    /**
     *初始化大模型
     */
    private fun initLLM() {
        LogUtil.i(TAG, "初始化LLM")
    }
    /**
     * Runs from onAkChecked once the AK is known. It builds the TTS first and then assigns a new
     * recognizer, choosing the audio source from the dialog mode.
     */
    private fun initXKAsr() {
        //初始化TTS
        if (tts != null) {
            // The listener is cleared before release so the old instance cannot call back into
            // this object once the new TTS replaces it.
            tts.setTTSListener(null)
            tts.release()
            tts = XKTTS()
        }
        tts!!.init(context, ak,userId, langCode,voiceName)
        tts.setTTSListener(object : XKTTS.TTSCallback {
            override fun onTTSStatus(status: XKTTS.TTSStatus, message: String?) {
                when (status) {
                    XKTTS.TTSStatus.SYNTHESIZING -> LogUtil.i(TAG, "TTS合成中")
                    XKTTS.TTSStatus.SYNTHESIS_COMPLETE -> LogUtil.i(TAG, "TTS合成完成")
                    XKTTS.TTSStatus.START -> LogUtil.i(TAG, "TTS开始")
                    XKTTS.TTSStatus.FINISH -> {
                        LogUtil.i(TAG, "TTS完成")
                    }
                    XKTTS.TTSStatus.ERROR -> LogUtil.i(TAG, "TTS错误：$message")
                }
            }

            // In DUPLEX mode with auto play, recognition stops when playback starts and restarts
            // in onTTSComplete, so the ASR is not running while speech plays.
            override fun onTTSStart() {
                LogUtil.i(TAG, "TTS开始")
                if (isBeginDialog&&dialogMode == XKDialogMode.DUPLEX && isAutoPlay) {
                    xkAsr?.stopRecognition()
                }
            }

            override fun onTTSError(message: String ) {
                LogUtil.i(TAG, "TTS错误：$message")
            }

            override fun onTTSComplete(message: String?) {
                LogUtil.i(TAG, "TTS完成：$message")
                if (isBeginDialog&&dialogMode == XKDialogMode.DUPLEX && isAutoPlay) {
                    xkAsr?.startRecognition()
                }
            }
        })

        // PUSH2TALK reads audio pushed through feedStreamingAudioData, and every other mode
        // records from the microphone.
        xkAsr = XKASR(context, ak,userId, langCode, audioSourceMode =if (dialogMode== XKDialogMode.PUSH2TALK) AliFunAsrManager.AudioSourceMode.EXTERNAL_STREAM
                                                                                        else AliFunAsrManager.AudioSourceMode.MICROPHONE,object : XKASR.AsrCallback{
            override fun onRecognitionComplete(text: String?) {
                LogUtil.i(TAG, "识别会话完成：$text")
            }
            override fun onMicError(errorCode: Int, errorMessage: String?) {
                LogUtil.i(TAG, "XKAsr麦克风错误：code=$errorCode, msg=$errorMessage")
                dlCallback?.onErrorReceived(errorMessage?:"", errorCode)
            }
            override fun onAsrError(errorCode: Int, errorMessage: String?) {
                LogUtil.i(TAG, "XKAsr错误：code=$errorCode, msg=$errorMessage")
                if (dlCallback!=null) {
                    dlCallback?.onErrorReceived(errorMessage?:"", errorCode)
                }

            }
            override fun onInitFailed(msg: String, code: Int) {
                LogUtil.i(TAG, "XKAsr初始化失败：msg=$msg, code=$code")
            }

            override fun onAsrPartialResult(result: String) {
                LogUtil.i(TAG, "XKAsr部分结果：" + result)
                // Empty partial results are dropped. Non-empty ones reach the callback as
                // unfinished human text, with the final flag false.
                if (result.isEmpty()){
                    return
                }
                if (dlCallback!=null) {
                    dlCallback?.onHumanMsg(result, false)
                }
            }
            override fun onAsrFinalResult(result: String) {
                LogUtil.i(TAG, "XKAsr最终结果：" + result)
                //识别到文字先交给子线程，再切回主线程处理，不阻塞识别回调
                executor.execute {
                    mainHandler.post { handleIntent(result) }
                }
            }
            override fun onAudioRecordStart() {
                LogUtil.i(TAG, "检测到语音开始")
                if (dlCallback!=null) {
                    dlCallback?.onSpeechStart()
                }
            }
            override fun onAudioRecordStop() {
                LogUtil.i(TAG, "检测到语音结束")
                if (dlCallback!=null) {
                    dlCallback?.onSpeechEnd()
                }
            }
            override fun onSentenceStart(){
                LogUtil.d(TAG,"会话开始")
                if (dlCallback!=null) {
                    dlCallback?.onSpeechStart()
                }
            }
            override fun onSentenceEnd(){
                LogUtil.i(TAG,"XKAsr结束")
            }
            // The length argument is not passed on; the callback receives the whole byte array.
            override fun onAudio(result: ByteArray,length:Int) {
                if (dlCallback!=null) {
                    dlCallback?.onAudio(result)
                }
            }
        })
        // The engine name is read only after init, and "microsoft" is kept if none is reported.
        xkAsr!!.init()
        currentAsrEngine = xkAsr?.getCurrentAsrEngine() ?: "microsoft"

    }


    /**
     *处理意图
     * @param text ASR识别后的文本，用于发送到agents
     */
    fun handleIntent(text: String) {
        // Voice input carries no image and passes isSpeechEnd as false, so requestLLM does not
        // fire onSpeechEnd; the end of speech is reported from onAudioRecordStop instead.
        requestLLM(text,false,"")
    }

    /**
     * 将文本（及可选图片）发送给大模型进行对话
     * @param text  ASR识别后的文本，用于发送到agents
     * @param isSpeechEnd 是否检测到语音结束
     */

    private fun requestLLM(text: String,isSpeechEnd:Boolean = true,imageBase64:String) {
        LogUtil.i(TAG, "调用大模型!!!!!!:$llmModel")
        // The final human message is reported only for text-only requests, so image prompts skip
        // onHumanMsg.
        if (dlCallback!=null&&imageBase64=="") {
            dlCallback?.onHumanMsg(text, true)
        }
        //检测到语音结束
        if (isSpeechEnd) {
            dlCallback?.onSpeechEnd()
        }
        // TAP2TALK and ONLYASR end the dialog after each utterance, so startDialog must be called
        // again for the next one. ONLYASR then returns before touching the history or the model.
        if (dialogMode == XKDialogMode.TAP2TALK || dialogMode == XKDialogMode.ONLYASR) { //至此一次对话结束
            stopDialog()
        }

        if (dialogMode == XKDialogMode.ONLYASR) {
            return
        }
        // 滑动窗口控制（保留最新N条记录）
        if (messageList.size > contextCount) {
            // The window is applied before the new turn is added. Example: with contextCount 10
            // and 12 stored turns, the oldest 2 are dropped and the new user turn makes 11.
            messageList.takeLast(contextCount).let {
                messageList.clear()
                messageList.addAll(it)
            }
        }
        // 若有图片，封装到ChatMessage.images
        val images = if (imageBase64.isNotEmpty() && llmModel != "unisound") {
            // For unisound the image is dropped here, because that model's image prompts go
            // through sendDoctorOcr.
            listOf(ChatImage(imageBase64))
        } else {
            emptyList()
        }
        // The turn is appended before the request, so the agent receives it as the last element of
        // the shared list.
        messageList.add(ChatMessage("user", text, images))
        LogUtil.i(TAG, "上下文列表：$messageList")

        // 创建模型
        clientModel = XKAiAgent().useModel(ak, userId, llmModel, context)

        // 设置语言
        clientModel?.setLanguage(langCurrentCode)
        // The prompt params are the map last passed to setPromptParams.
        clientModel?.setPromptParams(realTimeUserPromptParams)
        // Partial answers arrive with the second AiResResult argument false, and the full answer
        // with true. Only the full answer is appended to messageList as the assistant turn, and
        // errors are reported with code 1002.
        clientModel?.chatWithContext(
            systemPrompt,
            messageList,
            false,
            isAutoPlay,
            langCurrentCode,
            voiceName,
            onPartialAnswer = { partialAnswer ->
                val result = AiResResult("", false, partialAnswer, text, "")
                dlCallback?.onAiMsg(result)
            },
            onFullAnswer = { fullAnswer ->
                LogUtil.i(TAG, "大模型回答完成：$fullAnswer，用户问题:$text")
                val result = AiResResult("", true, fullAnswer, text, "")
                dlCallback?.onAiMsg(result)
                messageList.add(ChatMessage("assistant", fullAnswer))
            },
            onError = { error ->
                dlCallback?.onErrorReceived(error.message ?: "", 1002)
            },
            onIntent = { intent -> // 意图回调
                try {
                    LogUtil.i(TAG, "大模型意图====onIntent：$intent")
                    // Intents are forwarded only after setIsOpenIntent(true). The payload must be
                    // JSON with an "intent" string, "params" is optional, and any parse error is
                    // logged and dropped.
                    if (isOpenIntent && intent.isNotEmpty()) {
                        val json = JSONObject(intent)
                        dlCallback?.onIntent(json.getString("intent"), json.optString("params"))
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "意图解析失败：${e.message}")
                }
            },
            onTtsStatus = { status -> // TTS状态回调，双工模式下播报时暂停识别
                if (isBeginDialog && dialogMode == XKDialogMode.DUPLEX && isAutoPlay) {
                    LogUtil.i(TAG, "TTS播放中：$status")
                    val json = JSONObject(status)
                    // The status payload is JSON whose "status" field is "start" or "finish". Any
                    // other value leaves recognition as it is.
                    if (json.getString("status") == "start") {
                        xkAsr?.stopRecognition()
                    } else if (json.getString("status") == "finish") {
                        xkAsr?.startRecognition()
                    }
                }
            },
        )
    }

    /**
     * Queries stored chat history through ChatApi using the given context and userId, not the
     * fields of this instance. Network and JSON failures propagate to the caller.
     */
    @Throws(IOException::class, JSONException::class)
    fun getHistoryList(
        context: Context,
        sessionId: String,
        limit: Int,
        userId: String,
        beginTime: String?,
        endTime: String?
    ): List<EyeChatMsg> {
        return ChatApi.getChatList(context, userId, sessionId, limit, beginTime, endTime)
    }

    /**
     *发送文本
     * @param prompt 文本内容
     */
    fun sendPrompt(prompt: String) {
        // Fails with 1004 before the AK check succeeds and with 1005 for blank text. Valid text
        // takes the same path as recognized speech.
        if (!isInit) {
            dlCallback?.onErrorReceived("尚未初始化",1004)
            return
        }
        if (prompt.isBlank()) {
            dlCallback?.onErrorReceived("输入内容不能为空",1005)
            return
        }
        LogUtil.i(TAG, "用户文字提问：$prompt")
        requestLLM(prompt,false,"")
    }

    /**
     *发送文本
     * @param prompt 文本内容
     */
    fun sendImagePrompt(prompt: String, imageBase64: String) {
        if (!isInit) {
            dlCallback?.onErrorReceived("尚未初始化",1004)
            return
        }
        if (prompt.isBlank()) {
            dlCallback?.onErrorReceived("输入内容不能为空",1005)
            return
        }
        if (imageBase64.isBlank()) {
            dlCallback?.onErrorReceived("image不能为空",1005)
            return
        }
        LogUtil.i(TAG, "用户文字提问：$prompt")
        // For unisound the image goes to the medical client. Every other model receives it inside
        // requestLLM.
        if (llmModel == "unisound") {
            sendDoctorOcr(prompt,imageBase64)
        }else{
            requestLLM(prompt, false,imageBase64)
        }

    }

    /**
     * Unlike requestLLM, this path applies no history window, does not stop the dialog and does
     * not report onHumanMsg. The base64 image is echoed back in the AiResResult.
     */
    fun sendDoctorOcr(prompt: String, base64String: String) {
        if (!isInit) {
            dlCallback?.onErrorReceived("尚未初始化",1004)
            return
        }
        if (prompt.isBlank()) {
            dlCallback?.onErrorReceived("输入内容不能为空",1005)
            return
        }
        val doctorAiClient = DoctorAiClient()
        LogUtil.i(TAG, "用户文字提问：$prompt")

        val images = if (base64String.isNotEmpty()) {
            listOf(ChatImage(base64String))
        } else {
            emptyList()
        }
        // The user turn is stored with empty text and only the image. The assistant reply is
        // appended only on success; a failure is reported and the user turn is removed.
        val userMsg = ChatMessage("user", "", images)
        messageList.add(userMsg)
        LogUtil.i(TAG, "base64String："+base64String)
            doctorAiClient.requestLLM(context,
            base64String,
            prompt,
            object : DoctorAiClient.LlmCallback {
                override fun onCancel() {
                    super.onCancel()
                }
                override fun onFailure(code: Int?, error: String) {
                    LogUtil.e("XKMultiModal","上传助手对话日志失败：$error",null)
                    // Comparing by identity removes exactly this turn, even if an equal message
                    // sits elsewhere in the history.
                    messageList.removeAll { it === userMsg }
                    dlCallback?.onErrorReceived(error, code ?: 1002)
                }
                override fun onSuccess(response: String) {
                    LogUtil.i("XKMultiModal", "医疗大模型回答完成：$response，用户问题:$prompt")
                    // 创建结果对象
                    val result = AiResResult("",true,response, prompt,base64String)
                    dlCallback?.onAiMsg(result)
                    messageList.add(ChatMessage("assistant", response))

                }
            })
    }

    /**
     *开始对话
     */
    fun startDialog() {
        if (!isInit) {
            LogUtil.e(TAG, "请先初始化")
            dlCallback?.onInitFail("请先初始化",1003)
            return
        }
        // PUSH2TALK starts nothing here because its audio arrives through feedStreamingAudioData.
        // Every mode sets the dialog flag and a new taskId.
        if (dialogMode == XKDialogMode.PUSH2TALK){

        }else{
            xkAsr?.startRecognition()
        }
        taskId = UUID.randomUUID().toString()
        isBeginDialog = true
    }

    /**停止TTS播报和大模型调用
     */
    fun stopChat() {
        // Stops the running model request, its speech and the local TTS. stopPlay does the same
        // except stopping the request.
        clientModel?.stopChat()
        clientModel?.releaseTTS()
        tts.stop()
    }

    /**
     *停止对话，停止识别会话
     */
    fun stopDialog() {
        //关闭音频采集
        isBeginDialog =false
        // The flag was cleared first, so a TTS completion arriving afterwards cannot restart
        // recognition in DUPLEX mode. Both the recognition session and any streaming recognition
        // are then stopped.
        xkAsr?.stopRecognition()
        xkAsr?.stopStreamingRecognize(true)

    }

    /**
     * 停止TTS播放
     */
    fun stopPlay() {
        clientModel?.releaseTTS()
        tts.stop()
    }

    /**
     *释放资源
     */
    fun release() {
        isBeginDialog=false
        stopChat()
        stopDialog()
        xkAsr?.release()
        tts.release()
        // Once shut down, the executor accepts no tasks, so release must be the last call made on
        // this instance.
        executor.shutdown()
    }

    /**
     *设置提示词
     * @param promptCommand 提示词指令，不同的key代表不同的提示词
     */
    fun setPromptParams(promptCommand: Map<String, String>) {
        // The map is stored by reference, so changes the caller makes to it later show up in later
        // requests.
        realTimeUserPromptParams = promptCommand as MutableMap<String, String>
    }

    /**
     *手动设置地址，传入经纬度
     */
    @Throws(InterruptedException::class)
    fun setLocation(latitude: Double,longitude: Double) {
        // Does the same reverse geocoding as the constructor's location branch, and saves an empty
        // string when no address resolves.
        val loc = LocationManagerClient(context).getAddressFromLocation(latitude,longitude, context)
            SharedPrefsUtil.saveCurrentLocation(context, loc ?: "")
    }

    /**
     * Every model request reads this, but the local TTS reads it only when it is built, so a
     * change reaches the TTS only at its next init.
     */
    fun setVoiceName(voiceName: String) {
        this.voiceName = voiceName

    }

    /**
     * Sets the size of the history window in requestLLM. 0 empties the history before every
     * request, and the value must not be negative because takeLast throws on negative counts.
     */
    fun setContextCount(contextCount: Int) {
        this.contextCount = contextCount
    }

    fun setDlCallBack(dlCallback: DialogueCallback) {
        this.dlCallback = dlCallback
    }

    /**
     * Controls both whether replies are spoken and whether DUPLEX mode pauses recognition during
     * playback.
     */
    fun setIsAutoPlay(isAutoPlay: Boolean) {
        this.isAutoPlay = isAutoPlay
    }

    fun setLLmModel(llmModel: String) {
        this.llmModel = llmModel
    }

    /**
     * Affects only the ASR and TTS, and only if called before the AK check finishes and initXKAsr
     * runs.
     */
    fun setLangCode(langCode: String) {
        this.langCode = langCode
    }

    /**
     * Sent with every model request, and empty by default.
     */
    fun setSystemPrompt(systemPrompt: String) {
        this.systemPrompt = systemPrompt
    }

    //是否开启语意图识别
    private var isOpenIntent: Boolean = false
    fun setIsOpenIntent(isOpen: Boolean) {
        isOpenIntent = isOpen
    }

    /**
     * Starts empty and is replaced as a whole by setPromptParams.
     */
    private var realTimeUserPromptParams: MutableMap<String, String> = mutableMapOf()
    //上下文语句设置
    private var contextCount: Int = 10

    companion object {
        /** The AK check, run on the background executor; its answer is posted to onAkChecked on the main thread. */
        @JvmStatic
        fun runScheduled(m: XKMultiModal) {
            // Runs the same check as the init block, against the same ak and userId fields.
            val akExists = HomeApi.getGlassesDeviceInfo(m.context, m.ak, m.userId)
            m.mainHandler.post(DeferredAction(akExists, m, 1))
        }

        /** The AK check's answer, on the main thread: an unknown AK fails with 10002, a known one starts the ASR. */
        @JvmStatic
        fun onAkChecked(akExists: Boolean, m: XKMultiModal) {
            if (!akExists) {
                LogUtil.e(m.TAG, "AK不存在")
                m.isInit = false
                m.dlCallback?.onErrorReceived("AK不存在", 10002)
            } else {
                LogUtil.i(m.TAG, "AK存在")
                m.isInit = true
                // The ASR and TTS exist only from this point, so feedStreamingAudioData reports
                // 10009 until this branch has run.
                m.initXKAsr()
            }
        }
    }
}
