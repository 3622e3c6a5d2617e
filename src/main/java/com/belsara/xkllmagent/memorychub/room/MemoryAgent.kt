/*
 * Keeps a per-device memory store and turns free text into memory entries through a language
 * model. The read and delete calls each build a new MemoryHubRepository from the given Context and
 * pass their arguments to it. insertMemory runs on an IO coroutine. It loads the memory prompt for
 * the language from SharedPrefsUtil, or fetches and caches it through CloudRequest, then picks a
 * model type from the system locale and calls XKAiAgent on the main thread. A non-empty JSON array
 * from the model is uploaded with CloudRequest.addMemory, and the callback gets onSuccess with
 * that array or onFailed.
 */
package com.belsara.xkllmagent.memorychub.room

import android.content.Context
import com.belsara.xkllmagent.memorychub.room.entity.MemoryHub
import com.belsara.xkllmagent.utils.CloudRequest
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.SharedPrefsUtil
import com.belsara.xkllmagent.xkmultimodal.XKAiAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.Locale

object MemoryAgent {

    private const val TAG = "MemoryAgent"

    /**
     * Reports the outcome of insertMemory: onSuccess gets the array the model produced after the
     * upload succeeded, and onFailed covers every failure path without any error detail.
     */
    interface OnMemoryInsertCallback {
        fun onSuccess(data: JSONArray)
        fun onFailed()
    }

    //获取当前系统语言
    private fun getSystemLocale(context: Context): Locale {
        val configuration = context.resources.configuration
        val locales = configuration.locales
        // When the configuration lists no locales, the JVM default locale is used instead;
        // otherwise the first, highest-priority entry is used.
        return if (!locales.isEmpty()) locales[0] else Locale.getDefault()
    }

    //判断当前系统设置语言是否是中文
    private fun isMainlandChina(context: Context): Boolean {
        // Traditional locales are ruled out first, so a tag such as zh-Hant-CN never counts as
        // mainland even though its country is CN.
        if (isTraditional(context)) return false
        val locale = getSystemLocale(context)
        val scripts = locale.toLanguageTag()
        return if ("zh-CN" == scripts || "zh-Hans-CN" == scripts || "zh-Hans" == scripts) {
            true
        } else if (locale.language == "zh" && locale.country == "CN") {
            true
        } else if (locale.script == "Hans") {
            // Simplified script counts only with country CN or no country, so zh-Hans-SG falls
            // here and returns false.
            locale.country == "CN" || locale.country.isEmpty()
        } else {
            // A bare zh tag with no script and no region counts as mainland, while zh-SG reaches
            // this line and returns false.
            locale.language == "zh" && locale.country.isEmpty()
        }
    }

    /**
     * 判断当前系统设置语言是否是繁体中文
     */
    private fun isTraditional(context: Context): Boolean {
        val traditionalChineseScripts = arrayListOf("TW", "HK", "Hant")
        val locale = getSystemLocale(context)
        val scripts: String = locale.toLanguageTag()
        if (traditionalChineseScripts.isNotEmpty()) {
            for (script in traditionalChineseScripts) {
                // This is a plain substring test on the whole tag, so zh-TW, zh-HK and zh-Hant-CN
                // all match, and so does en-HK.
                if (scripts.contains(script)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Keeps content unique: any stored entry with the same content is deleted by its id before the
     * new one is inserted. info.content must not be null, or the !! throws.
     */
    private fun insert(context: Context, info: MemoryHub) {
        LogUtil.d(TAG, "chatgptShibieImg systemPrompt 存在先删除再插入: $info")
        val repository = MemoryHubRepository(context)
        val byContent = repository.getSingleByContent(info.content!!)
        if (byContent == null) {
            LogUtil.d(TAG, "chatgptShibieImg systemPrompt 不存在进行插入: ${info.content}")
            repository.insert(info)
        } else {
            LogUtil.d(TAG, "chatgptShibieImg systemPrompt 存在先删除再插入: ${byContent.content}")
            repository.delete(byContent.id)
            repository.insert(info)
        }
    }

    fun getMemoryHubByPage(context: Context, deviceID: String, page: Int, size: Int): List<MemoryHub> {
        val repository = MemoryHubRepository(context)
        return repository.getMemoryHubByPage(deviceID, page, size)
    }

    fun getAllMemory(context: Context, deviceID: String): List<MemoryHub> {
        val memoryDb = MemoryHubRepository(context)
        return memoryDb.getAllListOrderByDesc(deviceID)
    }

    fun deleteMemoryById(context: Context, id: Int) {
        val memoryDb = MemoryHubRepository(context)
        memoryDb.delete(id)
    }

    /**
     * Unlike the read methods, this takes no deviceID and passes none to the repository.
     */
    fun deleteAllMemory(context: Context) {
        val memoryDb = MemoryHubRepository(context)
        memoryDb.deleteAll()
    }

    /**
     * city and promptCode have default values; promptCode is used only when no prompt is cached
     * for the language, and city is only forwarded to addMemory. The work runs in a new
     * CoroutineScope that is not tied to any lifecycle.
     */
    fun insertMemory(context: Context, content: String, deviceID: String, ak: String,mac:String, language: String, city: String? = "",promptCode:String = "0ef2f870-54ee-11f1-8b91-91b9eab86d0b", callback: OnMemoryInsertCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                var systemPrompt = ""
                // The prompt is cached per language. The first call for a language makes two cloud
                // lookups, resolving promptCode to an id and then fetching the type 4 prompt for
                // that id, and stores the result so later calls skip both lookups.
                if (SharedPrefsUtil.getMemoryPrompt(context,language).isEmpty()) {
                    val promptcode = CloudRequest.getPromptJieXiID(context, promptCode)
                    systemPrompt = CloudRequest.getLanguagePrompt(context, 4, language, promptcode)
                    SharedPrefsUtil.setMemoryPrompt(context, systemPrompt, language)
                } else {
                    systemPrompt = SharedPrefsUtil.getMemoryPrompt(context,language)
                }
                // Any Chinese locale, simplified or traditional, gets the first model type; all
                // other locales get the second.
                val type = if (isMainlandChina(context) || isTraditional(context)) {
                    "doubao"
                } else {
                    "gpt"
                }
                LogUtil.e(TAG, "insertMemory messages: $content")
                // The agent is built and called on the main thread. The prompt and the content are
                // joined into one input string, with no image and with TTS off.
                withContext(Dispatchers.Main) {
                    XKAiAgent()
                        .useModel(aiKey = ak,macId = mac, llmModel = type, context = context)
                        .chat(
                            input = "$systemPrompt，下面是内容：${content}",
                            image = "",
                            needTts = false,
                            callOnYunshi = false,
                            language = language,
                            character = "man",
                            onReply = {

                            },
                            onResult = {
                                try {
                                    LogUtil.d(TAG, "insertMemory result: $it")
                                    // An empty reply is never parsed and goes straight to
                                    // onFailed.
                                    if (it.isNotEmpty()) {
                                        // The converted reply must parse as a JSON array;
                                        // otherwise JSONArray throws and the catch below reports
                                        // onFailed.
                                        val result = CloudRequest.convertJson(it)
                                        val data = JSONArray(result)
                                        if (data.length() > 0) {
                                            // The upload moves back to IO, and its Boolean result
                                            // chooses onSuccess or onFailed on the main thread.
                                            CoroutineScope(Dispatchers.IO).launch {
                                                // Both the original content and the model's array,
                                                // as a string, are sent together with the device,
                                                // ak, mac and city values.
                                                val addCellRes = CloudRequest.addMemory(context, deviceID, ak, content, mac,city, data.toString())
                                                LogUtil.d(TAG, "addMemory result: $addCellRes")
                                                withContext(Dispatchers.Main) {
                                                    if (addCellRes) {
                                                        callback.onSuccess(data)
                                                    } else {
                                                        callback.onFailed()
                                                    }
                                                }
                                            }
                                        } else {
                                            callback.onFailed()
                                        }
                                    } else {
                                        callback.onFailed()
                                    }
                                } catch (error: Exception) {
                                    LogUtil.e(TAG, "initALi systemPrompt error: :$error")
                                    callback.onFailed()
                                }
                            },
                            onError = {
                                callback.onFailed()
                            },
                            onInputText = {

                            },
                            onInputAsr = {

                            }
                        )
                }
            } catch (error: Exception) {
                // Catches failures in prompt loading or agent setup, then switches to the main
                // thread before it reports onFailed.
                LogUtil.e(TAG, "initALi systemPrompt error: :$error")
                withContext(Dispatchers.Main) {
                    callback.onFailed()
                }
            }
        }
    }
}
