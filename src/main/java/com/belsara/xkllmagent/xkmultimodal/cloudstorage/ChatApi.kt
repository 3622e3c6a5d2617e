/*
 * Uploads dialogue records to a remote dialogue service, reads them back a page at a time, and
 * asks the service to delete them. addChatList turns each EyeChatMsg into one JSON object and
 * posts the whole array through callNormalPostData. getChatList makes a blocking GET with the ak,
 * then parses and sorts the rows. clearChatList posts a delete request. Only constants are shared,
 * so the calls can be made in any order.
 */
package com.belsara.xkllmagent.xkmultimodal.cloudstorage

import android.content.Context
import android.os.Build
import com.belsara.xkllmagent.model.EyeChatMsg
import com.belsara.xkllmagent.utils.LogUtil
import com.belsara.xkllmagent.utils.OkHttpUtils
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ChatApi : IApi() {
    private const val TAG = "AI_CHAT - ChatApi"
    const val CHAT_LOAD_LIMIT = 6

    fun addChatList(
        context: Context,
        ak: String,
        chatList: List<EyeChatMsg>,
        callback: NetCallback?
    ) {
        val arr = JSONArray()

        for (act in chatList) {
            try {
                val itemObj = JSONObject()
                itemObj.put("ak", ak)
                itemObj.put("device_id", act.user_id)
                // The log time is taken when the upload is built, not from the message. A new
                // SimpleDateFormat is created for each item because that class is not thread-safe.
                val cal = Calendar.getInstance()
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                val time = df.format(cal.time)
                itemObj.put("log_datetime", time)
                itemObj.put("type", act.type)
                // A non-numeric content_type throws NumberFormatException here. The catch below
                // logs it and skips only that item.
                val contentType = act.content_type.toInt()
                itemObj.put("content_type", contentType) // 1-文本
                itemObj.put("currentTimeMillis", System.currentTimeMillis()) // 当前时间戳

                itemObj.put("mac", act.user_id)
                // Only content_type 1 sends the text content. Any other value, such as "2", sends
                // image_base64 instead.
                if (contentType == 1) { // 文本内容
                    itemObj.put("content", act.content)
                } else { // 非文本内容
                    itemObj.put("content", act.image_base64)
                }

                itemObj.put("app_package_name", "com.xinkesmart.aieye")
                itemObj.put("app_version_code", "") // 安卓应用版本号
                itemObj.put("app_version_name", "") // 安卓应用版本名称
                itemObj.put("glasses_version_name", "") // 智能眼镜版本名称
                itemObj.put("mobile_brand", android.os.Build.BRAND) // 手机品牌
                itemObj.put("mobile_model", Build.MODEL) // 手机机型
                itemObj.put("mobile_system", Build.VERSION.RELEASE) // 安卓系统版本

                arr.put(itemObj)
            } catch (e: Exception) {
                LogUtil.e(TAG, "addChatList error:" + e.message)
            }
        }

        // An empty list, or one where every item failed, reports failure with "空" and sends no
        // request. With a null callback the method just returns.
        if (arr.length() == 0) {
            if (callback != null) callback.failed(Exception("空"))
            return
        }

        val params = JSONObject()
        params.put("aiGlassesDialogueList", arr)

        val url = "https://dialogue-service.example/es/addGlassesDialogue"
        LogUtil.i(TAG, "addChatList params:$params")
        callNormalPostData(context, url, callback, params.toString())
    }

    /**
     * @return 按afterDoc和type排序的聊天记录；接口调用失败或解析异常时返回空列表
     */
    @Throws(IOException::class, JSONException::class)
    fun getChatList(
        context: Context,
        ak: String,
        deviceId: String,
        pageSize: Int,
        afterTimestamp: String?,
        afterDoc: String?
    ): List<EyeChatMsg> {
        val aiMsgList: MutableList<EyeChatMsg> = ArrayList()

        val pathStr = "/es/" + "getGlassesDialogueList?deviceId=${deviceId}&platform=AiEye&pageSize=$pageSize"
        var url = "https://dialogue-service.example" + pathStr
        // Each paging cursor is appended only when it is non-empty. For example, afterDoc "17"
        // adds "&afterDoc=17".
        if (afterTimestamp != null && afterTimestamp.isNotEmpty()) {
            url = "$url&afterTimestamp=$afterTimestamp"
        }
        if (afterDoc != null && afterDoc.isNotEmpty()) {
            url = "$url&afterDoc=$afterDoc"
        }

        LogUtil.i(TAG, "getChatList api:$url")

        val response = OkHttpUtils.getInstance(context).getSync(url, ak)
        if (response != null && response.isSuccessful) {
            // Only a successful response reaches this point; its body is read once, as a string.
            val data = response.body!!.string()
            LogUtil.i(TAG, "getChatList response:$data")

            // A body that is not a JSON object throws JSONException here, outside the inner try,
            // so it reaches the caller as declared.
            val resObj = JSONObject(data)
            if (resObj.has("data")) {
                try {
                    val keyArray = resObj.optJSONArray("data")
                    if (keyArray != null) {
                        val tempList = ArrayList<EyeChatMsg>()

                        // A missing or null "data" array falls through to the empty list. Any
                        // error while building or sorting rows is swallowed and also yields the
                        // empty list.
                        for (i in 0 until keyArray.length()) {
                            val obj = keyArray.getJSONObject(i)
                            val aiMsg = EyeChatMsg(
                                obj.optString("content", null),
                                obj.optString("content", null),
                                obj.optString("content_type", "1")!!,
                                obj.optString("log_datetime", null),
                                obj.optString("type", "user")!!,
                                obj.optString("afterTimestamp", System.currentTimeMillis().toString())!!,
                                obj.optString("afterDoc", "")!!,
                                null, null,
                                true, null, null, false, 0L
                            )
                            // In the sort that follows, an afterDoc that is not a number counts as
                            // 0. Rows with afterDoc "5"/assistant, "5"/user and "x" come out as x,
                            // then 5/user, then 5/assistant.
                            tempList.add(aiMsg)
                        }
                        // 按afterDoc升序，同一afterDoc时user排在前面
                        return tempList.sortedWith(
                            compareBy<EyeChatMsg> { it.afterDoc.toLongOrNull() ?: 0L }
                                .thenBy { if (it.type == "user") 0 else 1 }
                        )
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            // A failed response is closed before the empty list is returned. A null response skips
            // the close.
            response?.close()
        }
        return aiMsgList
    }

    // 清除当前设备对话
    fun clearChatList(ak: String, context: Context, callback: NetCallback?) {
        // Any exception thrown while building or posting the request is swallowed, so the callback
        // may never be told about it.
        try {
            val params = JSONObject()
            // The ak argument is sent as the deviceId.
            params.put("deviceId", ak)
            params.put("platform", "AiEye")
            val url = "https://dialogue-service.example/es/deleteGlassesDialogue"
            callNormalPostData(context, url, callback, params.toString())
        } catch (e: Exception) {
        }
    }
}
