/*
 * Handles the network calls behind the meeting features. It uploads a PNG to a storage endpoint
 * and reads back its URL, decodes base64 image data into a temp file in the cache directory, and
 * runs async GET and POST requests through OkHttpUtils that report back through
 * NetProgressCallback. It also sends an audio file to Speech2TextApi and returns the transcribed
 * phrases as JSON. uploadMeetingFile is an alias for speech2Text, and addMeetingSummaryNew builds
 * a JSON body for callNormalPostData. The class holds no mutable state of its own; cancelUpload
 * acts on the shared Speech2TextApi instance.
 */
package com.belsara.xkllmagent.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.internal.mlkit_vision_barcode.q0_2;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.text.Regex;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class MeetingApi {
    public static final MeetingApi INSTANCE = new MeetingApi();

    /**
     * Reports the outcome of each async call: success gets the response body, or the phrase JSON
     * for transcription. Only speech2Text ever calls progress, and a null callback is accepted
     * everywhere and simply skipped.
     */
    public interface NetProgressCallback {
        void failed(Exception exception);

        void progress(long current, long total);

        void success(String response) throws IOException;
    }

    private MeetingApi() {
    }

    /**
     * Blocks the calling thread on execute() until the reply or a timeout. It returns the "url"
     * field only when the HTTP status is successful and the JSON "code" is 200, and null in every
     * other case, including any exception, which is logged.
     */
    public static String uploadImageToOSS(File imageFile) {
        String resultUrl = null;
        try {
            // Each upload builds a new client with 15-second connect, read and write timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
            // The part is labelled image/png whatever the file actually contains.
            RequestBody fileBody = imageFile != null
                ? RequestBody.Companion.create(imageFile, MediaType.Companion.get("image/png"))
                : null;
            RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", imageFile != null ? imageFile.getName() : null, fileBody)
                .build();
            Request request = new Request.Builder()
                .url(OkHttpUtils.resolve("https://crm-java.company.example/txCos/upload?path=temp"))
                .post(requestBody)
                .build();
            Response response = client.newCall(request).execute();
            try {
                if (response.isSuccessful()) {
                    String bodyString = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        bodyString = body.string();
                    }
                    String responseBody = bodyString;
                    if (responseBody != null) {
                        JSONObject responseJson = new JSONObject(responseBody);
                        // A reply with no "code" field falls back to -1, so it is logged as a
                        // failure along with its "message".
                        if (responseJson.optInt("code", -1) == 200) {
                            // If "url" is absent, the null fallback leaves resultUrl null, so the
                            // caller sees the same result as a failure.
                            String urlData = responseJson.optString("url", null);
                            resultUrl = urlData;
                        } else {
                            LogUtil.e("MeetingApi", "uploadImageToOSS", 
                                new Exception("Upload failed: " + responseJson.optString("message")));
                        }
                    }
                }
            } catch (Throwable th) {
                // On any throwable while reading the reply, q0_2.a gets the response and the
                // throwable before it is rethrown. The outer catch then logs it and returns null.
                q0_2.a(response, th);
                throw th;
            }
            // The response is closed here only after the read above finishes normally.
            response.close();
            return resultUrl;
        } catch (Exception e) {
            LogUtil.e("MeetingApi", "uploadImageToOSS", e);
            return null;
        }
    }

    /**
     * Accepts either bare base64 or a data-URL string. It writes the decoded bytes to a new
     * "vqa_img_*.png" file in the cache directory and returns it, or returns null after logging if
     * decoding or writing throws. Nothing here deletes the file, so the caller owns it.
     */
    public static File base64ToTempFile(Context context, String base64) {
        try {
            byte[] bytes;
            // The regex is anchored at the start, so only a leading header such as
            // "data:image/jpeg;base64," is removed. The same text later in the string stays.
            String normalized = new Regex("^data:image/[^;]+;base64,").replace(base64, "");
            // All whitespace, including line breaks, is removed, so "AB CD\nEF" decodes as
            // "ABCDEF".
            String pureBase64 = new Regex("\\s").replace(normalized, "");
            // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which
            // ends in the null return.
            bytes = Base64.decode(pureBase64, 0);
            File tmp = File.createTempFile("vqa_img_", ".png", context.getCacheDir());
            FileOutputStream stream = new FileOutputStream(tmp);
            try {
                stream.write(bytes);
                stream.close();
                return tmp;
            } catch (Throwable th) {
                q0_2.a(stream, th);
                throw th;
            }
        } catch (Exception e) {
            LogUtil.e("MeetingApi", "base64ToTempFile", e);
            return null;
        }
    }

    /**
     * Sends postBody through OkHttpUtils.postAsync and turns the reply into callback calls. Token
     * expiry produces no callback at all, and the HTTP status is never checked, so an error
     * reply's body still reaches success.
     */
    public final void callNormalPostData(Context context, String url, final NetProgressCallback callback, String postBody) {
        OkHttpUtils.getInstance(context).postAsync(url, postBody, new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onTokenExpired() {
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.failed(e);
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A missing body throws outside the try below, so the exception goes back to
                // OkHttpUtils rather than to callback.failed.
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                // Both a failed body read and an exception thrown by callback.success end up in
                // callback.failed, so a handler that throws is told it failed.
                try {
                    String bodyString = body.string();
                    if (callback != null) {
                        callback.success(bodyString);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.failed(e);
                    }
                }
            }
        });
    }

    /**
     * Appends each map entry as a URL-encoded query parameter, keeping any query the url already
     * has. For example, ".../list" with {page=2, q=null} becomes ".../list?page=2&q=null", because
     * String.valueOf turns null into "null". A null or empty map sends url unchanged.
     */
    public final void callNormalGetData(Context context, String url, final NetProgressCallback callback, Map<String, Object> map) {
        String requestUrl = url;
        if (map != null && !map.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            requestUrl = builder.build().toString();
        }
        // Replies are handled the same way as in callNormalPostData: no status check, no callback
        // on token expiry, and a null body throws.
        OkHttpUtils.getInstance(context).getAsync(requestUrl, new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onTokenExpired() {
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.failed(e);
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                try {
                    String bodyString = body.string();
                    if (callback != null) {
                        callback.success(bodyString);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.failed(e);
                    }
                }
            }
        });
    }

    /**
     * Adapts the progress lambda to the Unit-returning form Speech2TextApi expects, forwarding
     * current and total only when a callback exists.
     */
    private static final Unit speech2Text$lambda$2(NetProgressCallback netProgressCallback, long current, long total) {
        if (netProgressCallback != null) {
            netProgressCallback.progress(current, total);
        }
        return Unit.INSTANCE;
    }

    /**
     * Cancels through the shared Speech2TextApi instance, so it stops whatever that instance is
     * running rather than one particular call.
     */
    public final void cancelUpload() {
        Speech2TextApi.INSTANCE.cancel();
    }

    /**
     * Transcribes the file at audioPath with a fixed config. On success, the phrase list is
     * serialized with Gson and passed to callback.success; Gson turns a null list into the string
     * "null".
     */
    public final void speech2Text(Context context, String audioPath, NetProgressCallback callback) {
        Speech2TextApi.TranscriptionConfig config = new Speech2TextApi.TranscriptionConfig(
                java.util.Collections.emptyList(), true, 35, java.util.Collections.emptyList(), java.util.Collections.emptyList(), "None"); // speaker diarization on, the rest as the defaults
        File audioFile = new File(audioPath);
        long fileSize = audioFile.length();
        Speech2TextApi.INSTANCE.transcribeAudio(context, audioFile, config, new OnTranscribeCallback() {
            @Override
            public void onSuccess(Speech2TextApi.TranscriptionResponse text) throws IOException {
                List<Speech2TextApi.Phrase> phrases = text.getPhrases();
                Gson gson = new Gson();
                String json = gson.toJson(phrases);
                if (callback != null) {
                    callback.success(json);
                }
            }

            @Override
            public void onFailed(String error) {
                if (callback != null) {
                    callback.failed(new Exception(error));
                }
            }
        }, (current, total) -> speech2Text$lambda$2(callback, current, total));
    }

    /**
     * filePath is treated as an audio file and transcribed; nothing else is uploaded.
     */
    public final void uploadMeetingFile(Context context, String filePath, NetProgressCallback callback) {
        speech2Text(context, filePath, callback);
    }

    /**
     * Posts ak, sn, title and info as a JSON object, with deviceId always set to an empty string.
     * The reply is handled exactly as in callNormalPostData.
     */
    public final void addMeetingSummaryNew(Context context, String ak, String sn, String title, String info, NetProgressCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ak", ak);
            jsonObject.put("sn", sn);
            jsonObject.put("title", title);
            jsonObject.put("info", info);
            jsonObject.put("deviceId", "");
        } catch (Exception e) {
        }
        callNormalPostData(context, "https://aieye-java.company.example/bailian/minutes/addAzureInfo", callback, jsonObject.toString());
    }
}
