/*
 * Wraps the app's blocking HTTP calls to two backend services: adding, listing and deleting stored
 * memories, fetching prompt texts, product services and a model id, and asking an intent router to
 * classify spoken text. Each network method builds a request, runs it with execute() on one shared
 * OkHttpClient and reduces the reply to a plain result, returning an empty string, empty list,
 * false or null on most failure paths instead of throwing. Most calls send a language header
 * resolved from the system locale through LanguageMappingKt. Because execute() blocks until the
 * reply arrives, these methods must run off Android's main thread. convertJson and its two private
 * helpers form a separate offline path that repairs and reshapes a JSON array of memory records.
 */
package com.belsara.xkllmagent.utils;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belsara.xkllmagent.model.MemoryList;
import com.belsara.xkllmagent.model.QwenIntentRes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudRequest {
    /**
     * Media type given to every JSON request body built here; the two delete calls also repeat it
     * as an explicit Content-Type header.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = "CloudRequest";
    /**
     * Created lazily by getOkHttpClient and then reused by every request, so connections can be
     * pooled across calls.
     */
    private static OkHttpClient sOkHttpClient;
    /**
     * Fallback language used when the system locale resolves to an empty tag; deleteAllMemory and
     * deleteMemory fall back to "zh-CN" instead.
     */
    private static String DEFAULT_LANG_CODE = "en-US";


    // 单例获取 OkHttpClient
    private static OkHttpClient getOkHttpClient() {
        // Builds the client on first use; retryOnConnectionFailure lets OkHttp retry certain
        // connection-level failures before execute() reports an error.
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * Turns a JSON array of objects with unknown or repeated keys into objects with the fixed keys
     * content, importance, category and oldMemory, mapped purely by key position. The input is
     * first passed through fixDuplicateKeyObject so that each repeated key keeps its own value and
     * position. Any JSONException, such as non-array input or an element that is not an object,
     * yields the string "[]"; a good result is pretty-printed with a two-space indent.
     */
    public static String convertJson(String input) {
        try {
            // 1. 修复 JSON（处理同名/重复键）
            String fixedJson = fixDuplicateKeyObject(input);
            JSONArray oldArray = new JSONArray(fixedJson);
            JSONArray newArray = new JSONArray();

            for (int i = 0; i < oldArray.length(); i++) {
                JSONObject oldObj = oldArray.getJSONObject(i);

                // 2. 按 key 出现顺序取前4个值
                Iterator<String> keys = oldObj.keys();
                // If an object has fewer than four keys the remaining slots stay null, and
                // JSONObject.put with a null value removes the key, so an object with two keys
                // produces only content and importance.
                Object[] orderedValues = new Object[4];
                int valCount = 0;
                // Relies on keys() returning keys in the order they appear in the text; for
                // {"t":"walk","lvl":3,"kind":"habit","prev":"","x":1} the values walk, 3, habit
                // and the empty string are taken and x is ignored.
                while (keys.hasNext() && valCount < 4) {
                    String key = keys.next();
                    orderedValues[valCount] = oldObj.get(key);
                    valCount++;
                }

                // 3. 顺序映射 → 内容、重要性、类型、旧记忆内容
                JSONObject newObj = new JSONObject();
                newObj.put("content", orderedValues[0]); // 第1个key → 内容
                newObj.put("importance", orderedValues[1]); // 第2个key → 重要性
                newObj.put("category", orderedValues[2]); // 第3个key → 类型
                newObj.put("oldMemory", orderedValues[3]); // 第4个key → 旧记忆内容

                newArray.put(newObj);
            }

            return newArray.toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
            return "[]";
        }
    }

    /**
     * 通过 MAC 地址 + ak 删除全部记忆
     *
     * @param context  上下文（用于语言设置、工具方法等）
     * @param mac      设备 MAC 地址（必填）
     * @param ak       用户 ak（唯一标识，必填）
     * @param deviceId 设备唯一 ID
     * @return true=删除成功, false=删除失败
     */
    public static boolean deleteAllMemory(Context context, String mac, String ak, String deviceId) {
        // 1. 必填参数校验
        if (context == null || mac == null || mac.isEmpty() || ak == null || ak.isEmpty()) {
            // No request is sent when a required argument is missing; deviceId is not part of this
            // check.
            LogUtil.e(TAG, "deleteAllMemory 参数异常：" + "mac 或 ak 不能为空");
            return false;
        }

        try {
            // 2. 获取语言编码
            String systemPreferredLangTag = LanguageMappingKt.getCorrectZhLanguageCode(
                    LanguageMappingKt.getSystemPreferredLocale(context)
            );
            // An empty locale tag falls back to "zh-CN" here rather than to DEFAULT_LANG_CODE.
            String languageCode = systemPreferredLangTag.isEmpty() ? "zh-CN" : systemPreferredLangTag;

            // 3. 构造请求 JSON
            JSONObject json = new JSONObject();
            json.put("mac", mac);
            json.put("ak", ak);
            // org.json's put removes the key when the value is null, so a null deviceId leaves the
            // body with only mac, ak and platform.
            json.put("deviceId", deviceId);
            json.put("platform", "AiEye");

            // 4. 构造请求体
            RequestBody body = RequestBody.create(json.toString(), JSON);
            Request request = new Request.Builder()
                    .url("https://java.service.example/es/deleteGlassesMemory") // 删除记忆接口
                    .post(body)
                    .addHeader("x-xinke-language", languageCode)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .build();


            // 5. 执行网络请求
            try (Response response = getOkHttpClient().newCall(request).execute()) {
                // Success is judged only by an HTTP status in the 200–299 range; the body is never
                // read, and try-with-resources closes the response.
                boolean isSuccess = response.isSuccessful();
                LogUtil.d(TAG, "deleteAllMemory 请求结果：code=" + response.code() + ", success=" + isSuccess);
                return isSuccess;
            }
        } catch (Exception e) {
            // Catches every Exception from locale lookup, JSON building and the call itself, so
            // callers only ever see false on failure.
            LogUtil.e(TAG, "deleteAllMemory 异常：" + e.getMessage(), e);
            return false;
        }
    }


    /**
     * Deletes the memories whose ids are passed in idArray, sending them as {"idList":[...]} in
     * the body of an HTTP DELETE; returns true only for a 2xx status and false for a null context,
     * a null or empty array, or any exception.
     */
    public static boolean deleteMemory(Context context, String[] idArray) {
        // 1. 必填参数非空校验
        if (context == null || idArray == null || idArray.length == 0) {
            LogUtil.e(TAG, "deleteMemory 参数异常：context 或 idList 为空");
            return false;
        }

        try {
            // 2. 获取语言编码
            String systemPreferredLangTag = LanguageMappingKt.getCorrectZhLanguageCode(
                    LanguageMappingKt.getSystemPreferredLocale(context)
            );
            String languageCode = systemPreferredLangTag.isEmpty() ? "zh-CN" : systemPreferredLangTag;

            // 3. 构造请求 JSON 体：{"idList": ["id1", "id2"]}
            JSONObject requestJson = new JSONObject();
            JSONArray idListArray = new JSONArray();
            // 把 String[] 转成 JSONArray
            for (String id : idArray) {
                idListArray.put(id);
            }
            requestJson.put("idList", idListArray);

            // 4. 构造请求体（DELETE 方法携带 JSON 体）
            RequestBody requestBody = RequestBody.create(requestJson.toString(), JSON);
            // OkHttp's delete(body) attaches a body to the DELETE request, which is how the id
            // list reaches this endpoint.
            Request httpRequest = new Request.Builder()
                    .url("https://java.service.example/es/deleteGlassesMemoryByEsIds")
                    .delete(requestBody) // DELETE 方法，携带请求体
                    .addHeader("x-xinke-language", languageCode)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .build();

            // 5. 执行网络请求，自动关闭资源
            try (Response httpResponse = getOkHttpClient().newCall(httpRequest).execute()) {
                boolean isSuccess = httpResponse.isSuccessful();
                LogUtil.d(TAG, "deleteMemory 请求结果：code=" + httpResponse.code() + ", success=" + isSuccess);
                return isSuccess;
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "deleteMemory 异常：" + e.getMessage(), e);
            return false;
        }
    }
    /**
     * Fetches the services text for the given ak; the reply must look like
     * {"code":200,"data":{"services":...}}. Any other shape, a null body, an I/O error or any
     * other Throwable gives an empty string, as does an empty ak, which is checked before any
     * request. No language header is sent.
     */
    public static String companyProductServices(String ak, Context ctx) {
        if (ak.isEmpty()) {
            LogUtil.d(TAG, "ak为空");
            return "";
        }
        String url =   OkHttpUtils.resolve("https://python.service.example/company_product/" + ak);
        LogUtil.d(TAG, "companyProductServices 获取企业产品服务信息: url=" + url);

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        // Both the response and its body are declared as resources, so both are closed when the
        // block ends, including on the early returns.
        try (Response response = getOkHttpClient().newCall(request).execute();
             ResponseBody responseBody = response.body()) {

            if (responseBody == null) {
                LogUtil.d(TAG, "响应体为空");
                return "";
            }

            String responseStr = responseBody.string();
            LogUtil.d(TAG, "companyProductServices 响应结果：" + responseStr);

            // The HTTP status is not checked; the code field inside the body decides, so a non-2xx
            // reply whose body is not JSON fails in the parser and ends in the Throwable branch.
            JSONObject json = new JSONObject(responseStr);
            // 1. 判断 code=200
            if (json.has("code") && json.getInt("code") == 200) {
                // 2. 取出 data 对象，再取出 services
                if (json.has("data")) {
                    JSONObject dataObj = json.getJSONObject("data");
                    // A data object without services gives an empty string rather than an
                    // exception.
                    return dataObj.has("services") ? dataObj.getString("services") : "";
                }
            }

            return "";

        } catch (IOException e) {
            LogUtil.d(TAG, "companyProductServices 网络请求异常：" + e.getMessage());
            return "";
        } catch (Throwable e) {
            LogUtil.d(TAG, "companyProductServices 获取大模型提示词异常：" + e.getMessage());
            return "";
        }
    }

    // 查询提示词 id
    public static String getPromptJieXiID(Context context, String key) {
        // Looks up a prompt by key and returns only its id. data is read as text and parsed again
        // as a JSON object, matching a reply whose data field holds encoded JSON, such as
        // "{\"id\":\"p1\"}", which yields p1. No language header is sent.
        String url = "https://python.service.example/get_prompt/" + key;
        LogUtil.d(TAG, "获取大模型提示词: url=" + url);

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        try (Response response = getOkHttpClient().newCall(request).execute();
             ResponseBody responseBody = response.body()) {

            if (responseBody == null) {
                LogUtil.d(TAG, "getPromptJieXi 获取大模型提示词，响应体为空");
                return "";
            }

            String responseStr = responseBody.string();
            LogUtil.d(TAG, "getPromptJieXi 获取大模型提示词，响应结果：" + responseStr);

            JSONObject json = new JSONObject(responseStr);
            // 1. 判断 code=200
            if (!json.has("code")) {
                LogUtil.d(TAG, "getPromptJieXi 响应中无\"code\"字段");
                return "";
            }
            int code = json.getInt("code");

            if (code == 200) {
                if (json.has("data")) {
                    // 2. 解析二次嵌套JSON：data -> id
                    String dataStr = json.getString("data");
                    JSONObject dataJson = new JSONObject(dataStr);
                    // getString throws when id is missing; that JSONException lands in the
                    // Throwable branch and becomes an empty string.
                    return dataJson.getString("id");
                } else {
                    LogUtil.d(TAG, "getPromptJieXi 响应中无\"data\"字段");
                    return "";
                }
            } else {
                // 3. 非200返回状态码
                LogUtil.d(TAG, "getPromptJieXi 获取失败，错误码:" + code);
                return "";
            }

        } catch (IOException e) {
            LogUtil.d(TAG, "getPromptJieXi 网络请求异常：" + e.getMessage());
            return "";
        } catch (Throwable e) {
            LogUtil.d(TAG, "getPromptJieXi 获取大模型提示词异常：" + e.getMessage());
            return "";
        }
    }

    /**
     * Fetches a prompt by key in the given language and joins the context field of each element of
     * data.item, adding a newline after every entry, so two items with contexts A and B give
     * "A\nB\n". An empty languageCode returns an empty string before any request is made.
     */
    public static String getPromptJieXi(Context context, String key, String languageCode) {
        // 1. 校验 languageCode
        if (languageCode.isEmpty()) {
            LogUtil.d(TAG, "getPromptJieXi 获取大模型提示词，languageCode为空，使用系统语言");
            return "";
        }

        try {
            String url = "https://python.service.example/get_prompt/" + key;
            LogUtil.d(TAG, "获取大模型提示词: url=" + url);

            Request request = new Request.Builder()
                    .addHeader("x-xinke-language", languageCode)
                    .url(url)
                    .get()
                    .build();

            try (Response response = getOkHttpClient().newCall(request).execute();
                 ResponseBody responseBody = response.body()) {

                if (responseBody == null) {
                    LogUtil.d(TAG, "getPromptJieXi 获取大模型提示词，响应体为空");
                    return "";
                }

                String responseStr = responseBody.string();

                JSONObject json = new JSONObject(responseStr);
                // 1. 判断 code=200
                if (!json.has("code")) {
                    LogUtil.d(TAG, "getPromptJieXi 响应中无\"code\"字段");
                    return "";
                }
                int code = json.getInt("code");

                if (code == 200) {
                    if (json.has("data")) {
                        // 2. 解析二次嵌套JSON：data -> item -> context
                        String dataStr = json.getString("data");
                        JSONObject dataJson = new JSONObject(dataStr);
                        // An empty item array returns an empty string; a missing item or context
                        // field throws JSONException, which the Throwable branch turns into an
                        // empty string.
                        JSONArray contentArr = dataJson.getJSONArray("item");
                        StringBuilder descriptionBuilder = new StringBuilder();
                        for (int i = 0; i < contentArr.length(); i++) {
                            JSONObject item = contentArr.getJSONObject(i);
                            String desc = item.getString("context");
                            descriptionBuilder.append(desc).append("\n");
                        }

                        return descriptionBuilder.toString();
                    } else {
                        LogUtil.d(TAG, "getPromptJieXi 响应中无\"data\"字段");
                        return "";
                    }
                } else {
                    // 3. 非200返回状态码
                    LogUtil.d(TAG, "getPromptJieXi 获取失败，错误码:" + code);
                    return "";
                }
            }

        } catch (IOException e) {
            LogUtil.d(TAG, "getPromptJieXi 网络请求异常：" + e.getMessage());
            return "";
        } catch (Throwable e) {
            LogUtil.d(TAG, "getPromptJieXi 获取大模型提示词异常：" + e.getMessage());
            return "";
        }
    }

    /**
     * Rewrites each brace pair that has no braces inside it, passing its inner text to
     * handleSingleObject, while appendReplacement and appendTail copy all text between matches
     * unchanged. Because the pattern excludes { and }, only innermost objects are rewritten; an
     * outer object wrapping them keeps its own keys as they are.
     */
    private static String fixDuplicateKeyObject(String input) {
        Pattern objectPattern = Pattern.compile("\\{([^{}]*?)\\}");
        Matcher matcher = objectPattern.matcher(input);

        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String objContent = matcher.group(1);
            String fixedObj = handleSingleObject(objContent);
            // quoteReplacement stops any $ or \ in the rebuilt object from being read as a group
            // reference by appendReplacement.
            matcher.appendReplacement(sb, Matcher.quoteReplacement("{" + fixedObj + "}"));
        }
        matcher.appendTail(sb);

        return sb.toString();
    }

    /**
     * Renames repeated keys inside one object's text by adding _n, where n is one counter shared
     * by all keys of that object and starting at 1. Example: "a":1,"a":2,"b":3,"b":4 becomes
     * "a":1,"a_1":2,"b":3,"b_2":4. The text is split on commas first, then each piece on its first
     * colon, and pairs are rebuilt with surrounding whitespace trimmed.
     */
    private static String handleSingleObject(String objContent) {
        // 分割键值对（按逗号），逐个处理重复键
        String[] pairs = objContent.split(",");
        StringBuilder newObjContent = new StringBuilder();
        int keyCount = 1; // 重复键计数

        for (String pair : pairs) {
            // The limit of 2 keeps a value that itself contains a colon, such as "12:30", in one
            // piece; a piece with no colon is appended unchanged with its comma.
            String[] kv = pair.split(":", 2);
            if (kv.length != 2) {
                newObjContent.append(pair).append(",");
                continue;
            }

            String originalKey = kv[0].trim();
            String value = kv[1].trim();

            // 检测并修复重复键
            if (newObjContent.toString().contains(originalKey + ":")) {
                // For a quoted key the suffix goes inside the closing quote, so "a" becomes "a_1";
                // an unquoted key just gets _1 appended.
                String newKey = originalKey.endsWith("\"")
                        ? originalKey.substring(0, originalKey.length() - 1) + "_" + keyCount + "\""
                        : originalKey + "_" + keyCount;
                keyCount++;
                newObjContent.append(newKey).append(":").append(value).append(",");
            } else {
                newObjContent.append(originalKey).append(":").append(value).append(",");
            }
        }

        // 去除最后一个逗号
        if (newObjContent.length() > 0) {
            newObjContent.setLength(newObjContent.length() - 1);
        }

        return newObjContent.toString();
    }

    /**
     * Resolves the model id for a language: an empty languageCode is replaced by the system locale
     * tag, or by DEFAULT_LANG_CODE when that is empty, and the same code goes into both the query
     * and the language header. Returns data.dictValue only when the HTTP status is 2xx, the body's
     * code is 200 and dictValue is non-empty; every other outcome, including exceptions, ends at
     * the final empty-string return.
     */
    public static String getMutipleModelId(Context context, String languageCode) {
        // 如果 languageCode 为空，使用系统语言
        if (languageCode.isEmpty()) {
            String systemPreferredLangTag = LanguageMappingKt.getCorrectZhLanguageCode(LanguageMappingKt.getSystemPreferredLocale(context));
            languageCode = systemPreferredLangTag.isEmpty() ? DEFAULT_LANG_CODE : systemPreferredLangTag;
        }
        String url =   "https://java.service.example/glasses/getModelByLanguageCode?isDefault=0&&lang=" + languageCode;

        LogUtil.d(TAG, "getMutipleModelId: url=" + url);

        try {
            Request request = new Request.Builder()
                    .addHeader("x-xinke-language", languageCode)
                    .url(url)
                    .get()
                    .build();

            try (Response response = getOkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    LogUtil.e(TAG, "getMutipleModelId failed, code=" + response.code());
                    return "";
                }
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                   return "";
                }
                String body = responseBody.string();
                LogUtil.d("getMutipleModelId bodyStr","bodyStr: " + body);
                Gson gson = new Gson();

                // Gson fills MulApiRes from the body; a parse error throws and is caught below,
                // leading to an empty string.
                MulApiRes res = gson.fromJson(body, new TypeToken<MulApiRes>() {}.getType());


                // A missing data object or an empty dictValue falls through to the empty-string
                // return instead of returning early.
                if (res.getCode() == 200 && res.getData() != null) {
                    String dicValue = res.getData().getDictValue();
                    if (dicValue != null && !dicValue.isEmpty()) {
                        return dicValue; // 提取 dictValue
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getMutipleModelId error: " + e.getMessage(), e);
        }
        return "";
    }

    /**
     * 获取指定语言的提示词
     * @param context 上下文
     * @param languageCode 语言代码（如"zh", "en"等）
     * @param dataType 数据类型
     * @param aid 请求路径中的 aid
     * @return 提示词字符串，如果获取失败返回空字符串
     */
    public static String getLanguagePrompt(Context context, int dataType, String languageCode, String aid) {
        // dataType, aid and languageCode are placed into the path segments as given; the URL is
        // built before the empty-language check.
        String url =   "https://python.service.example/get_language_data/" + dataType +"/"+ aid+"/"+languageCode;

        // languageCode 为空时直接返回
        if (languageCode.isEmpty()) {
            LogUtil.d(TAG, "getLanguagePrompt 获取大模型提示词，languageCode为空，使用系统语言");
            return "";
        }

        try {
            LogUtil.d(TAG, "getLanguagePrompt 获取大模型提示词: url=" + url);

            Request request = new Request.Builder()
                    .addHeader("x-xinke-language", languageCode)
                    .url(url)
                    .get()
                    .build();

            try (Response response = getOkHttpClient().newCall(request).execute();
                 ResponseBody responseBody = response.body()) {

                if (responseBody == null) {
                    LogUtil.d(TAG, "getPromptJieXi 获取大模型提示词，响应体为空");
                    return "";
                }

                String responseStr = responseBody.string();
                LogUtil.d(TAG, "getLanguagePrompt 获取大模型提示词，响应结果：" + responseStr);

                JSONObject json = new JSONObject(responseStr);
                // 1. 判断 code=200
                if (!json.has("code")) {
                    LogUtil.d(TAG, "getPromptJieXi 响应中无\"code\"字段");
                    return "";
                }
                int code = json.getInt("code");

                if (code == 200) {
                    if (json.has("data")) {
                        // 2. 解析嵌套JSON：data -> content -> description
                        JSONObject dataJson = json.getJSONObject("data");
                        if (dataJson.has("content")) {
                            JSONObject contentJson = dataJson.getJSONObject("content");
                            return contentJson.has("description") ? contentJson.getString("description") : "";
                        } else if (dataJson.has("description")) {
                            return dataJson.getString("description");
                        } else {
                            return "";
                        }
                    } else {
                        return "";
                    }
                } else {
                    // 3. 非200返回状态码
                    LogUtil.d(TAG, "getPromptJieXi 获取失败，错误码:" + code);
                    return "";
                }
            }

        } catch (IOException e) {
            LogUtil.d(TAG, "getPromptJieXi 网络请求异常：" + e.getMessage());
            return "";
        } catch (Throwable e) {
            LogUtil.d(TAG, "getPromptJieXi 获取大模型提示词异常：" + e.getMessage());
            return "";
        }

    }

    /**
     * 添加记忆
     * @param context 上下文
     * @param deviceId 设备ID
     * @param ak 用户ak
     * @param fullContent 完整内容
     * @param mac 设备MAC地址
     * @param city 城市位置
     * @param memoryListJson memoryList数组的JSON字符串
     * @return true-成功，false-失败
     */
    public static boolean addMemory(Context context, String deviceId, String ak,
                                    String fullContent, String mac, String city, String memoryListJson) {
        try {
            String api = "https://java.service.example/es/addGlassesMemory";
            // The language comes only from the system locale here, with DEFAULT_LANG_CODE as the
            // fallback; no language argument is taken.
            String systemPreferredLangTag = LanguageMappingKt.getCorrectZhLanguageCode(LanguageMappingKt.getSystemPreferredLocale(context));
            String languageCode = systemPreferredLangTag.isEmpty() ? DEFAULT_LANG_CODE : systemPreferredLangTag;

            LogUtil.d(TAG, "addMemory: url=" + api);

            // 构造请求JSON
            JSONObject json = new JSONObject();
            json.put("ak", ak);
            // This endpoint takes snake_case keys such as full_content and device_id, unlike the
            // camelCase deviceId sent by deleteAllMemory.
            json.put("full_content", fullContent);
            json.put("mac", mac);
            json.put("city", city);
            json.put("platform", "AiEye");
            json.put("device_id", deviceId);

            // 解析memoryList并添加到请求中
            org.json.JSONArray memoryListArray = new org.json.JSONArray(memoryListJson);
            json.put("memoryList", memoryListArray);

            LogUtil.d(TAG, "addMemory json=" + json.toString());
            RequestBody body = RequestBody.create(json.toString(), JSON);

            Request request = new Request.Builder()
                    .addHeader("x-xinke-language", languageCode)
                    .url(api)
                    .post(body)
                    .build();

            try (Response response = getOkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    LogUtil.e(TAG, "addMemory failed, code=" + response.code());
                    return false;
                }

                try (ResponseBody responseBody = response.body()) {
                    if (responseBody != null) {
                        String responseStr = responseBody.string();
                        LogUtil.d(TAG, "addMemory success: " + responseStr);
                        // 解析响应JSON，检查code=200
                        JSONObject respJson = new JSONObject(responseStr);
                        // Success needs both a 2xx status and code 200 inside the body; a body
                        // without code counts as failure, and a non-JSON body throws and ends in
                        // the outer catch.
                        if (respJson.has("code")) {
                            int code = respJson.getInt("code");
                            return code == 200;
                        }
                        return false; // 响应中没有code字段，视为失败
                    }
                }
            }
            // Reached only when a successful response has a null body.
            return false;
        } catch (Exception e) {
            LogUtil.e(TAG, "addMemory error: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * 获取记忆列表
     * @param context 上下文
     * @param deviceId 设备ID
     * @param mac 设备MAC地址
     * @param ak 用户ak
     * @param afterTimestamp 分页参数：上一页最后一条的时间戳
     * @param afterDoc 分页参数：上一页最后一条的文档ID
     * @param pageSize 每页大小
     * @return 记忆列表，如果失败返回空列表
     */
    public static List<MemoryList> getMemoryList(Context context, String deviceId, String mac, String ak,
                                                  String afterTimestamp, String afterDoc, int pageSize) {
        List<MemoryList> memoryLists = new ArrayList<>();

        try {
            // A null context returns the empty list before any request is made.
            if (context == null) {
                return memoryLists;
            }

            // 获取语言编码
            String systemPreferredLangTag = LanguageMappingKt.getCorrectZhLanguageCode(
                    LanguageMappingKt.getSystemPreferredLocale(context)
            );
            String languageCode = systemPreferredLangTag.isEmpty() ? DEFAULT_LANG_CODE : systemPreferredLangTag;

            // 构造URL，添加query参数
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://java.service.example/es/getGlassesMemoryList")
                    .append("?ak=").append(ak)
                    .append("&deviceId=").append(deviceId)
                    .append("&platform=AiEye")
                    .append("&pageSize=").append(pageSize);

            // Paging cursors are sent only when non-empty, so null or "" for both asks for the
            // first page; the javadoc's later pages take afterTimestamp and afterDoc from the last
            // item of the previous page.
            if (afterTimestamp != null && !afterTimestamp.isEmpty()) {
                urlBuilder.append("&afterTimestamp=").append(afterTimestamp);
            }
            if (afterDoc != null && !afterDoc.isEmpty()) {
                urlBuilder.append("&afterDoc=").append(afterDoc);
            }

            String urlWithParams = urlBuilder.toString();
            LogUtil.e(TAG, "getMemoryList url=" + urlWithParams);

            Request request = new Request.Builder()
                    .addHeader("x-xinke-language", languageCode)
                    .url(urlWithParams)
                    .get()
                    .build();

            try (Response response = getOkHttpClient().newCall(request).execute()) {
                if (response.isSuccessful()) {
                    try (ResponseBody responseBody = response.body()) {
                        if (responseBody != null) {
                            String responseStr = responseBody.string();
                            LogUtil.e(TAG, "getMemoryList responseStr: "+responseStr);
                            // 解析响应中的 data 数组
                            List<MemoryList> parsedLists = new ArrayList<>();
                            try {
                                JSONObject json = new JSONObject(responseStr);
                                // optJSONArray returns null when data is missing or not an array,
                                // which leads to the empty list; elements that are not objects are
                                // skipped instead of failing the whole page.
                                JSONArray dataArray = json.optJSONArray("data");
                                if (dataArray != null) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject item = dataArray.optJSONObject(i);
                                        if (item != null) {
                                            String fullContent = item.optString("full_content", "");
                                            String itemCity = item.optString("city", "");
                                            String time = item.optString("time", "");
                                            String content = item.optString("content", "");
                                            String esId = item.optString("esId", "");
                                            // 分页参数，时间戳缺省为当前时间
                                            String afterTs = item.optString("afterTimestamp", String.valueOf(System.currentTimeMillis()));
                                            String afterDocId = item.optString("afterDoc", "");
                                            // Constructor order is full_content, city, time,
                                            // cursor timestamp, cursor doc, content, esId, which
                                            // differs from the order the fields are read above.
                                            MemoryList memoryList = new MemoryList(fullContent, itemCity, time, afterTs, afterDocId, content,esId);
                                            parsedLists.add(memoryList);
                                        }
                                    }
                                    return parsedLists;
                                }
                                return memoryLists;
                            } catch (Exception e) {
                                LogUtil.e(TAG, "getMemoryList parseJson e=" + e.getMessage());
                                // A parse failure discards items already built in parsedLists and
                                // returns the shared empty list.
                                return memoryLists;
                            }
                        }
                    }
                } else {
                    return memoryLists;
                }
            }
        } catch (IOException e) {
            // Only IOException is caught at this level; JSON failures are handled by the inner
            // catch, while other runtime exceptions from the earlier steps reach the caller.
            LogUtil.e(TAG, "getMemoryList network error: " + e.getMessage());
            return memoryLists;
        }
        // Reached when a successful response has a null body.
        return memoryLists;
    }

    /**
     * Gson target for the model-id reply; fields are filled by reflection, so their names must
     * match the JSON keys code, msg and data and, inside data, dictId, dictLabel and dictValue.
     * Only code and dictValue are read by this class.
     */
    public static class MulApiRes {
        /**
         * Stays 0 when the reply has no code, which getMutipleModelId treats as failure.
         */
        private int code;
        private String msg;
        private DataBean data;

        public int getCode() { return code; }


        public DataBean getData() { return data; }

        public static class DataBean {
            private int dictId;
            private String dictLabel;
            private String dictValue;

            public String getDictValue() { return dictValue; }
        }
    }

    /**
     * Sends spoken text together with the device's ANDROID_ID to the intent router and maps the
     * reply onto the intent result type with Gson. Returns null for a non-2xx status, a null body
     * or any exception, including a reply Gson cannot parse.
     */
    public static QwenIntentRes getQwenIntent(Context context, String text) {
        try {
            String systemPreferredLangTag = LanguageMappingKt.getCorrectZhLanguageCode(LanguageMappingKt.getSystemPreferredLocale(context));
            String languageCode = systemPreferredLangTag.isEmpty() ? DEFAULT_LANG_CODE : systemPreferredLangTag;
            String api = "https://api.service.example/rtosAieye/qwen_intention_router/qwen_intent";
            LogUtil.e(TAG, "getQwenIntent api=" + api);
            JSONObject jsonObj = new JSONObject();
            // The device is identified here by ANDROID_ID from Settings.Secure, not by the
            // deviceId argument that the memory calls receive.
            jsonObj.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            jsonObj.put("voice_text", text);
            LogUtil.e(TAG, "getQwenIntent json=" + jsonObj.toString());
            RequestBody body = RequestBody.create(jsonObj.toString(), JSON);
            Request request = new Request.Builder()
                    .addHeader("x-xinke-language", languageCode)
                    .url(api)
                    .post(body)
                    .build();

            try (Response response = getOkHttpClient().newCall(request).execute()) {
                if (response == null) return null;
                if (response.isSuccessful()) {
                    try (ResponseBody responseBody = response.body()) {
                        if (responseBody != null) {
                            String responseStr = responseBody.string();

                            Gson gson = new Gson();
                            // Gson returns null for an empty body, and that null is passed
                            // straight to the caller.
                            return gson.fromJson(responseStr, new TypeToken<QwenIntentRes>() {}.getType());
                        }

                    }
                } else {
                    LogUtil.e(TAG, "getQwenIntent failed, code=" + response.code());
                }
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "getQwenIntent e=" + e.getMessage(), e);
        }
        return null;
    }
}
