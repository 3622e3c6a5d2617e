package com.belsara.xkllmagent.xkmultimodal

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.belsara.xkllmagent.agent.LLMStreamClient
import com.belsara.xkllmagent.model.ChatMessage
import com.belsara.xkllmagent.tts.AzureTTSUtilSync
import com.belsara.xkllmagent.utils.HomeApi
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.NetworkUtils
import java.util.concurrent.Executors

/**
 * 简化的AI代理，提供核心的大模型调用功能
 */
class XKAiAgentCopy {
    private val TAG = "XKAiAgentCopy"

    private lateinit var client: LLMStreamClient // 当前使用的客户端
    @Volatile
    var isInit = false // 是否已初始化
        private set

    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor = Executors.newSingleThreadExecutor()
    @Volatile
    private var isInitializing = false  // 标志位，用于控制模型初始化状态
    private var initGeneration = 0  // 最近一次 useModel 的代次，读写均在 synchronized(this) 中
    private var checkGeneration = 0  // 当前后台校验所属的代次，仅在 executor 线程访问

    /**
     * 发送消息并获取流式响应
     * @param message 用户输入的消息
     * @param userId 用户ID
     * @param enableThinking 是否启用思考模式
     * @param enableSearch 是否启用搜索
     * @param language 语言
     * @param voice 语调
     * @param onChunk 收到内容分片的回调
     * @param onComplete 收到完整回复的回调
     * @param onError 发生错误的回调
     * @param onFinish 完成回答的回调
     * @throws IllegalStateException 如果模型未初始化
     */
    fun chat(
            message: String,
            userId: String,
            enableThinking: Boolean = false,
            enableSearch: Boolean = true,
            language: String = "zh-CN",
            voice: String = "man",
            onChunk: (String) -> Unit,
            onComplete: (String) -> Unit,
            onError: (String) -> Unit,
            onFinish: (String) -> Unit,
    ) {
        // Both chat entry points fail fast here. isInit turns true as soon as useModel returns,
        // and the background key check may clear it later, so a chat can reach the client before
        // the key is confirmed.
        if (!isInit) {
            throw IllegalStateException("请先调用useModel方法选择模型")
        }
        LogUtil.e(TAG, "chat: $message")
        client.streamChat(
            message, userId,  enableThinking, enableSearch, language,voice, { onChunk(it.toString()) },
            { onComplete(it.toString()) }, { onError(it.toString()) }, { onFinish(it.toString()) }
        )
    }

    /**
     * 携带上下文发送消息并获取流式响应
     * @param message 用户输入的消息
     * @param messages 上下文消息列表
     * @param enableThinking 是否启用思考模式
     * @param enableSearch 是否启用搜索
     * @param language 语言
     * @param voice 语调
     * @param onChunk 收到内容分片的回调
     * @param onComplete 收到完整回复的回调
     * @param onError 发生错误的回调
     * @param onFinish 完成回答的回调
     * @throws IllegalStateException 如果模型未初始化
     */
    fun chatWithContext(
            message: String,
            messages: MutableList<ChatMessage>,
            enableThinking: Boolean = false,
            enableSearch: Boolean = true,
            language: String = "zh-CN",
            voice: String = "man",
            onChunk: (String) -> Unit,
            onComplete: (String) -> Unit,
            onError: (String) -> Unit,
            onFinish: (String) -> Unit,
    ) {
        if (!isInit) {
            throw IllegalStateException("请先调用useModel方法选择模型")
        }
        LogUtil.e(TAG, "chatWithContext: $message")
        client.streamChatWithContext(message, messages, enableThinking, enableSearch, language,voice,
            { onChunk(it.toString()) }, { onComplete(it.toString()) }, { onError(it.toString()) }, { onFinish(it.toString()) })
    }

    /**
     * 获取TTS挂载接口
     * @return TTS实例，如果未初始化则返回null
     */
    fun getTTS(): AzureTTSUtilSync? {
        // Returns null instead of throwing so callers can probe for TTS before useModel has run.
        return if (isInit) client.tts else null
    }

    /**
     * 释放TTS资源，未初始化时只记录日志
     */
    fun releaseTTS() {
        if (!isInit) {
            LogUtil.w(TAG,"释放TTS失败：未初始化AI模型")
            return
        }
        
        try {
            // Failures are logged and not rethrown, so reset() still goes on to clear its flags.
            client.releaseTTS()
            LogUtil.d(TAG,"已成功释放TTS")
        } catch (e: Exception) {
            LogUtil.e(TAG,"释放TTS发生异常：${e.message}",e)
        }
    }

    /**
     * 重置AI代理，清除所有内部状态
     * 调用此方法后，需要重新调用 useModel() 方法才能使用
     */
    fun reset() {
        // 如果已初始化，则释放相关资源
        if (isInit) {
            // These must run before the flags are cleared below, because both helpers return early
            // once isInit is false.
            stopChat()
            releaseTTS()
        }
        
        // 重置初始化状态
        isInit = false
        // Clearing this lets useModel be called again even while an earlier background check is
        // still running.
        isInitializing = false
    }


    /**
     * 终止对话，未初始化时只记录日志
     */
    fun stopChat() {
        if (!isInit) {
            LogUtil.w(TAG,"终止对话失败：未初始化AI模型")
            return
        }
        
        try {
            client.stopStream()
            LogUtil.d(TAG,"已终止对话AI模型")
        } catch (e: Exception) {
            LogUtil.e(TAG,"终止对话发生异常：${e.message}",e)
        }
    }

    /**
     * 初始化指定的模型
     * @param ak API密钥
     * @param userId 用户ID
     * @param model 模型名称
     * @param context Android上下文
     * @return XKAiAgentCopy实例，支持链式调用
     * @throws IllegalStateException 如果模型正在初始化、无网络连接、AK为空或userId为空
     */
    fun useModel(ak: String, userId: String, model: String, context: Context): XKAiAgentCopy {
        // 检查是否正在初始化
        if (isInitializing) {
            // This is true only while a previous call's background check is running. Once that
            // check finishes, a new call is accepted and replaces the client.
            LogUtil.e(TAG,"10005==模型正在初始化，请勿重复调用useModel")
            throw IllegalStateException(
                "10005==模型正在初始化，请勿重复调用useModel"
            )
        }

        // 使用 applicationContext
        val appContext = context.applicationContext
        
        // 检查网络连接
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            LogUtil.e(TAG,"10001==无网络")
            throw IllegalStateException(
                "10001==无网络"
            )
        }

        // 检查AK是否为空
        if (ak.isBlank()) {
            LogUtil.e(TAG,"10002==AK 为空")
            throw IllegalStateException(
                "10002==AK 为空"
            )
        }

        // 检查userId是否为空
        if (userId.isBlank()) {
            LogUtil.e(TAG,"10003==userId为空")
            throw IllegalStateException(
                "10003==userId为空"
            )
        }

        // The flag is set only after every synchronous check passes, so a rejected call never
        // blocks a retry.
        val generation = synchronized(this) {
            isInitializing = true  // 设置初始化标志为true
            client = LLMClientFactory.create(model, appContext)
            // This is set before the key is verified. The background task below sets it back to false
            // if the key is unknown or the request fails.
            isInit = true
            ++initGeneration
        }
        LogUtil.d(TAG,"当前使用的模型是：${model.lowercase()}")
        // 后台校验 AK 是否有预留 API，耗时操作放在子线程
        executor.execute {
            checkGeneration = generation
            try {
                verifyGlassesDeviceTask(appContext, ak, userId, this)
            } catch (e: Exception) {
                LogUtil.e(TAG, "useModel 后台鉴权失败", e)
            }
        }
        return this
    }

    companion object {
        /** The background check of useModel: whether the AK has a reserved API. */
        @JvmStatic
        fun verifyGlassesDeviceTask(appContext: Context, ak: String, userId: String, agent: XKAiAgentCopy) {
            try {
                val isExist = HomeApi.getGlassesDeviceInfo(appContext, ak, userId)
                if (!isExist) {
                    LogUtil.e(agent.TAG, "10004==AK 不存在")
                    synchronized(agent) { if (agent.checkGeneration == agent.initGeneration) agent.isInit = false }
                    // This exception is caught by the catch below and replaced, so the 10004
                    // message is only logged.
                    throw IllegalStateException(
                        "10004==AK 不存在"
                    )
                }
            } catch (e: Exception) {
                LogUtil.e(agent.TAG, "useModel 后台鉴权接口异常", e)
                synchronized(agent) { if (agent.checkGeneration == agent.initGeneration) agent.isInit = false }
                // This throws on the executor thread after the caller already has the instance, so
                // the caller sees the outcome only through isInit.
                throw IllegalStateException(
                    "useModel 后台鉴权接口异常"
                )
            } finally {
                // Cleared on success and on failure of the latest check, so a later useModel is not
                // rejected with 10005.
                synchronized(agent) { if (agent.checkGeneration == agent.initGeneration) agent.isInitializing = false }
            }
        }
    }
}
