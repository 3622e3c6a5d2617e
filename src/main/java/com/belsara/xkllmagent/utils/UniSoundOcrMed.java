/*
 * Sends a question and an image file as a multipart form POST with a bearer key to a remote OCR
 * extraction endpoint, and reports the outcome asynchronously. start builds the request and
 * enqueues it on a new OkHttp client. UniSoundOcrMedCallback then turns the HTTP result into
 * NetCallback.success or NetCallback.failed.
 */
package com.belsara.xkllmagent.utils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class UniSoundOcrMed {

    private final String apiKey = "YOUR_UNISOUND_API_KEY";


    public final String getApiKey() {
        return this.apiKey;
    }

    public final void start(String Question, File imgFile, UniSoundOcrMed.NetCallback netCallback) {
        // These getClass calls throw NullPointerException for a null question or file before any
        // request is built.
        Question.getClass();
        imgFile.getClass();
        RequestBody requestBody = (new MultipartBody.Builder()).setType(MultipartBody.FORM).addFormDataPart("prompt", Question).addFormDataPart("image", imgFile.getName(), RequestBody.Companion.create(MediaType.Companion.parse("multipart/form-data"), imgFile)).build();
        Request request = (new okhttp3.Request.Builder()).header("Authorization", "Bearer " + this.apiKey).url("https://maas-api.unisound.com/v1/ocr/image/extract").post(requestBody).build();
        // Each call builds a fresh client with ten-minute limits on connect, read, write and the
        // whole call. enqueue returns at once, and the result arrives later on an OkHttp
        // dispatcher thread.
        OkHttpClient okHttpClient = (new okhttp3.OkHttpClient.Builder()).writeTimeout(10L, TimeUnit.MINUTES).callTimeout(10L, TimeUnit.MINUTES).connectTimeout(10L, TimeUnit.MINUTES).readTimeout(10L, TimeUnit.MINUTES).build();
        okHttpClient.newCall(request).enqueue(new UniSoundOcrMedCallback(netCallback));
    }

    public UniSoundOcrMed() {
    }

    /**
     * success receives the response body text, which can be null when the response had no body.
     */
    public interface NetCallback {
        void success(String response) throws IOException;
        void failed(Exception e);
    }

}
