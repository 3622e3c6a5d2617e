/*
 * startStreamTranslate builds a JSON request, keeps its call as currentCall and enqueues it.
 * onResponse either reports the HTTP error through errorMessage or hands the body to readEvents,
 * which parses each data line and forwards the pieces and the final text. release cancels the kept
 * call under the same lock. The network and stream failure paths check isCanceled, so a cancelled
 * request reports nothing from them.
 */
package com.belsara.xkllmagent.translate;

import android.content.Context;

import com.belsara.xkllmagent.utils.LogUtil;
import com.belsara.xkllmagent.utils.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * 大模型流式文本翻译：把原文发到翻译服务（OkHttpUtils 的服务地址下的 translate/stream），按
 * server-sent events 逐段读回译文。每个事件 "data: {"text": 片段}" 回调 onTranslating，最后的
 * "data: {"done": true, "text": 全文}" 回调 onTranslateFinish；HTTP 错误与网络异常回调
 * onTranslateFailed。回调在网络线程上执行。
 */
public class XKModelTranslator {

    private static final String TAG = "XKModelTranslator";
    private static final String TRANSLATE_PATH = "translate/stream";
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /** Code reported when no HTTP status is at hand (network failure, unreadable reply). */
    private static final int ERROR_NETWORK = -1;

    /**
     * Shared by all instances. The 60-second read timeout bounds each wait between stream reads,
     * not the whole translation.
     */
    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build();

    /**
     * The last enqueued call, read and written only under this object's lock. A new start replaces
     * it, so release cancels only the newest call.
     */
    private Call currentCall;

    /**
     * @param appId       服务访问 AK
     * @param userId      用户（设备）标识
     * @param text        原文
     * @param from        源语言简码，"" 为自动识别
     * @param to          目标语言简码
     * @param region      服务区域（"cn" / "oversea"）
     * @param customTerms 自定义术语，可为 null
     */
    public void startStreamTranslate(Context context, String appId, String userId, String text, String from,
                                     String to, String region, JSONArray customTerms,
                                     TranslationStreamCallback callback) {
        Request request;
        try {
            JSONObject body = new JSONObject()
                    .put("appId", appId)
                    .put("userId", userId)
                    .put("text", text)
                    .put("source", from == null ? "" : from)
                    .put("target", to)
                    .put("region", region);
            // The terms key is left out entirely when no custom terms are given.
            if (customTerms != null) {
                body.put("terms", customTerms);
            }
            request = new Request.Builder()
                    .url(OkHttpUtils.resolve(TRANSLATE_PATH))
                    .header("Accept", "text/event-stream")
                    .post(RequestBody.create(body.toString(), MEDIA_TYPE_JSON))
                    .build();
        } catch (JSONException | RuntimeException e) {
            callback.onTranslateFailed(ERROR_NETWORK, String.valueOf(e.getMessage()));
            return;
        }
        Call call = OK_HTTP_CLIENT.newCall(request);
        synchronized (this) {
            currentCall = call;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A cancelled call also fails here, and skipping it keeps release silent.
                if (!c.isCanceled()) {
                    callback.onTranslateFailed(ERROR_NETWORK, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                // try-with-resources closes the body on every path, including after readEvents
                // returns.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) {
                        // Prefers the "message" field of a JSON error body; a 401 without JSON
                        // gives "HTTP 401".
                        callback.onTranslateFailed(response.code(), errorMessage(response.code(), responseBody));
                        return;
                    }
                    readEvents(c, responseBody.source(), callback);
                } catch (IOException | JSONException e) {
                    if (!c.isCanceled()) {
                        callback.onTranslateFailed(ERROR_NETWORK, String.valueOf(e.getMessage()));
                    }
                }
            }
        });
    }

    private static void readEvents(Call call, BufferedSource source, TranslationStreamCallback callback)
            throws IOException, JSONException {
        StringBuilder whole = new StringBuilder();
        String line;
        // Stops on cancel or at end of stream. Event, id, comment and blank lines are skipped.
        while (!call.isCanceled() && (line = source.readUtf8Line()) != null) {
            if (!line.startsWith("data:")) {
                continue;
            }
            // Drops the 5-character "data:" prefix and the spaces around the JSON. A payload that
            // is not JSON throws and fails the call.
            JSONObject event = new JSONObject(line.substring(5).trim());
            if (event.optBoolean("done")) {
                // The done event's own text wins; without it, the pieces joined so far are used.
                callback.onTranslateFinish(event.optString("text", whole.toString()));
                return;
            }
            // optString yields "" for an event with no text, so such an event appends nothing.
            String piece = event.optString("text");
            whole.append(piece);
            callback.onTranslating(piece);
        }
        // A stream that ends without a done event still finishes with the joined pieces, unless
        // the call was cancelled.
        if (!call.isCanceled()) {
            LogUtil.e(TAG, "stream ended without a final event");
            callback.onTranslateFinish(whole.toString());
        }
    }

    private static String errorMessage(int code, ResponseBody body) {
        try {
            // string() consumes the body, so it is read only once here.
            String text = body == null ? "" : body.string();
            return new JSONObject(text).optString("message", "HTTP " + code);
        } catch (IOException | JSONException e) {
            return "HTTP " + code;
        }
    }

    /** Cancels the running translation; its callbacks stop. The translator can start again. */
    public void release() {
        // The call is taken and cleared under the lock, then cancelled outside it.
        Call call;
        synchronized (this) {
            call = currentCall;
            currentCall = null;
        }
        if (call != null) {
            call.cancel();
        }
    }
}
