/*
 * Translates text into one or more languages with a synchronous JSON POST and returns the parsed
 * reply. multiLanguagePost checks its arguments, builds a one-element body through
 * escapeJsonString, adds from and to query parameters to the resolved endpoint, and sends the
 * request on the shared OkHttp client. singleLanguagePost reuses it for one target and pulls out
 * the first translated text. After validation, every exception is logged and reported as null from
 * multiLanguagePost or as an empty string from singleLanguagePost rather than thrown.
 */
package com.belsara.xkllmagent.translate;

import android.content.Context;

import com.belsara.xkllmagent.utils.LogUtil;
import com.belsara.xkllmagent.utils.OkHttpUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 微软翻译工具类，用于将文字翻译成目标语言
 */
public class XKTextTranslate {
    // 微软参数
    private static final String SUBSCRIPTION_KEY = "YOUR_SUBSCRIPTION_KEY";
    private static final String LOCATION = "eastasia";
    // 全球端点（路径与参数拼接到设置 ai.server.url 的地址上，见 OkHttpUtils.resolve）
    private static final String TRANSLATE_API_URL = "https://api.cognitive.microsofttranslator.com/translate?api-version=3.0";
    private Handler mainHandler = null;

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String DEFAULT_TTS_VOICE = "woman";
    private static final String DEFAULT_TTS_LANG = "en-GB";
    // 线程池
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Built once and shared by all instances so connections are pooled; the 10 s connect and 30 s
     * read and write timeouts bound how long a blocking execute() can stall on each step.
     */
    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true) // 断网重试
            .build();

    /**
     * 转义 JSON 字符串中的特殊字符
     * @param input 原始字符串
     * @return 转义后的字符串
     */
    public static String escapeJsonString(String input) {
        // Null becomes an empty string, so concatenating it into the request body never yields the
        // text null.
        if (input == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                // Only quote, backslash, newline, carriage return and tab are escaped; every other
                // character is copied as is, so a tab between two words is written as a backslash
                // followed by t.
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Throws IllegalArgumentException for a null or empty target array, or for text that is null,
     * empty or whitespace only.
     */
    private void validateParams(String[] toLan, String msg) {
        if (toLan == null || toLan.length == 0) {
            throw new IllegalArgumentException("目标语言数组不能为空");
        }
        if (msg == null || msg.isBlank()) {
            throw new IllegalArgumentException("待翻译文本不能为空");
        }
    }

    /**
     * 微软文本翻译，支持多个目标语言
     *
     * @param context       上下文
     * @param modelYuanName 源语言，为空时由接口自动识别
     * @param modelName     目标语言数组
     * @param museId        待翻译文本
     * @return 翻译结果JSON数组，失败时为null
     */
    public JSONArray multiLanguagePost(Context context, String msg, String modelYuanName, String[] modelName, String museId) throws IOException {
        // Runs before the try, so invalid arguments reach the caller as IllegalArgumentException
        // instead of a null result.
        validateParams(modelName, museId);

        try {
            // 打印翻译请求关键参数与完整URL
            LogUtil.e("TextTranslate", "源语言: " + modelYuanName);
            LogUtil.e("TextTranslate", "目标语言: " + Arrays.toString(modelName));
            LogUtil.e("TextTranslate", "待翻译文本: " + museId);

            // 创建请求体
            String requestBody = "[{\"Text\": \"" + escapeJsonString(museId) + "\"}]";
            // 创建JSON类型的RequestBody
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, requestBody);

            // 创建URL构建器
            HttpUrl.Builder urlBuilder = HttpUrl.parse(OkHttpUtils.resolve(TRANSLATE_API_URL)).newBuilder();
            if (modelYuanName != null && !modelYuanName.isBlank()) {
                urlBuilder.addQueryParameter("from", modelYuanName);
            }

            // 添加目标语言参数
            for (String lang : modelName) {
                // Null or blank entries are skipped, so ["fr", "", "de"] adds to=fr and to=de; if
                // every entry is blank, no to parameter is sent.
                if (lang != null && !lang.isBlank()) {
                    urlBuilder.addQueryParameter("to", lang);
                }
            }

            String fullUrl = urlBuilder.build().toString();
            LogUtil.e("TextTranslate", "请求URL: " + fullUrl);
            LogUtil.e("TextTranslate", "请求体: " + requestBody);

            // 创建请求
            Request request = new Request.Builder()
                    .url(fullUrl)
                    .post(body)
                    .addHeader("Ocp-Apim-Subscription-Key", SUBSCRIPTION_KEY)
                    .addHeader("Ocp-Apim-Subscription-Region", "global")
                    .addHeader("Content-Type", "application/json")
                    .build();

            // 发送请求并获取响应
            try (Response response = OK_HTTP_CLIENT.newCall(request).execute()) {
                LogUtil.e("TextTranslate", "接口响应码: " + response.code());
                // On a non-2xx status, the error body is read only for logging and null is
                // returned.
                if (!response.isSuccessful()) { // 检查响应是否成功
                    LogUtil.e("TextTranslate", "翻译接口失败: " + (response.body() != null ? response.body().string() : "无错误信息"));
                    return null;
                }

                // 获取响应体
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // The reply holds one element per input text; with a single Text entry sent,
                    // element 0 carries the translations.
                    return new JSONArray(responseBody.string());
                }
            } catch (Exception e) {
                // Catches network failures, timeouts and JSON parse errors from the call, and
                // returns null.
                LogUtil.e("TextTranslate", "翻译解析响应异常: " + e.getMessage(), e);
                return null;
            }
        } catch (Exception e) {
            // Catches failures before the call, such as HttpUrl.parse returning null for a
            // malformed resolved URL.
            LogUtil.e("TextTranslate", "翻译整体异常: " + e.getMessage(), e);
            return null;
        }
        // Reached when a successful response has no body.
        return null;
    }

    /**
     * 单语种翻译，失败时返回空字符串
     */
    public String singleLanguagePost(Context context, String msg, String modelYuanName, String modelName, String museId) throws IOException, JSONException {
        try {
            // Wraps the single target in a one-element array so the multi-target request path is
            // reused.
            JSONArray jsonResponse = multiLanguagePost(context, msg, modelYuanName, new String[]{modelName},
                    museId);
            // Reads element 0, its translations array and the first entry's text; for example,
            // targeting fr, the reply [{"translations":[{"text":"Bonjour","to":"fr"}]}] yields
            // Bonjour.
            return jsonResponse.getJSONObject(0).getJSONArray("translations")
                    .getJSONObject(0).getString("text");
        } catch (Exception e) {
            LogUtil.e("TextTranslate", "翻译异常: " + e.getMessage(), e);
            // Any failure, including IllegalArgumentException from validation and a
            // NullPointerException from a null multiLanguagePost result, is logged and turned into
            // an empty string.
            return "";
        }
    }

}
