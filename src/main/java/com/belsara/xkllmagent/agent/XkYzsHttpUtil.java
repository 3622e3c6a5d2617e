/*
 * Wraps one shared OkHttpClient to send GET, JSON POST, form POST and multipart POST requests,
 * each with a Bearer token header and optional extra headers. Every public send method builds a
 * Request through a private builder and hands it to one of two executors. executeSync blocks and
 * returns the body text or throws IOException; executeAsync queues the call and reports through
 * HttpCallback. Both register the Call in callMap under an ID from generateRequestId and remove it
 * when it ends, so the cancel methods and getActiveRequestCount see only calls still in flight.
 * The constructor is private, so the object comes only from getInstance.
 */
package com.belsara.xkllmagent.agent;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class XkYzsHttpUtil {
    // 单例实例
    private static volatile XkYzsHttpUtil instance;

    // OkHttpClient实例
    private final OkHttpClient client;

    // 用于存储正在执行的Call，便于取消请求
    private final Map<String, Call> callMap = new ConcurrentHashMap<>();

    // 请求序号，使同一毫秒内的请求ID互不相同
    private final AtomicLong requestCounter = new AtomicLong();

    // 回调接口
    public interface HttpCallback {
        /**
         * onSuccess receives the full body text of a 2xx response, or an empty string when the
         * body is null. onFailure receives either the transport IOException or one built from a
         * non-2xx status.
         */
        void onSuccess(String response);
        void onFailure(Exception e);
    }

    // 私有构造函数，防止外部实例化
    private XkYzsHttpUtil() {
        // All three timeouts are 30 seconds, so a stalled connect, upload or read fails the call
        // with an IOException after that long. retryOnConnectionFailure lets OkHttp retry on some
        // connection failures before it reports an error.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    // 获取单例实例
    public static XkYzsHttpUtil getInstance() {
        // The first null check skips the lock once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each building a client. The field is
        // volatile so that other threads see a fully built instance.
        if (instance == null) {
            synchronized (XkYzsHttpUtil.class) {
                if (instance == null) {
                    instance = new XkYzsHttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 取消请求
     * @param requestId 请求ID（通常使用URL+时间戳生成）
     */
    public void cancelRequest(String requestId) {
        // remove both unregisters and fetches the call in one step, so an unknown or already
        // finished ID does nothing. A call that is already canceled is only dropped from the map.
        Call call = callMap.remove(requestId);
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * 取消请求（通过Call对象）
     * @param call OkHttp Call对象
     */
    public void cancelRequest(Call call) {
        // The call is canceled even if it is not registered. The map is then scanned for the entry
        // holding this exact Call object, compared by reference, and only the first match is
        // removed.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        // 从Map中移除
        for (Map.Entry<String, Call> entry : callMap.entrySet()) {
            if (entry.getValue() == call) {
                callMap.remove(entry.getKey());
                break;
            }
        }
    }

    /**
     * 取消请求（通过Request对象，查找对应的请求ID）
     * @param request OkHttp Request对象
     */
    public void cancelRequest(Request request) {
        // Matches by reference to the Request object, so only the very instance that was passed to
        // newCall is found, not an equal request built separately. Cancel and removal are then
        // done by ID.
        for (Map.Entry<String, Call> entry : callMap.entrySet()) {
            if (entry.getValue().request() == request) {
                cancelRequest(entry.getKey());
                break;
            }
        }
    }

    /**
     * 同步GET请求
     * @param url 请求地址
     * @param token 认证令牌
     * @return 响应体字符串
     */
    public String getSync(String url, String token) throws IOException {
        // Blocks the calling thread until the response arrives or a timeout fires. Android refuses
        // network calls on the main thread, so callers must run this elsewhere.
        Request request = buildGetRequest(url, token);
        return executeSync(request);
    }

    /**
     * 同步GET请求（带自定义请求头）
     * @param url 请求地址
     * @param token 认证令牌
     * @param headers 自定义请求头
     * @return 响应体字符串
     */
    public String getSync(String url, String token, Map<String, String> headers) throws IOException {
        Request request = buildGetRequest(url, token, headers);
        return executeSync(request);
    }

    /**
     * 同步POST请求 - JSON
     * @param url 请求地址
     * @param token 认证令牌
     * @param jsonBody JSON请求体
     * @return 响应体字符串
     */
    public String postSync(String url, String token, String jsonBody) throws IOException {
        // Goes through the three-argument JSON builder, which adds its own Content-Type header;
        // the overload taking headers does not.
        Request request = buildPostJsonRequest(url, token, jsonBody);
        return executeSync(request);
    }

    /**
     * 同步POST请求 - JSON（带自定义请求头）
     * @param url 请求地址
     * @param token 认证令牌
     * @param jsonBody JSON请求体
     * @param headers 自定义请求头
     * @return 响应体字符串
     */
    public String postSync(String url, String token, String jsonBody, Map<String, String> headers) throws IOException {
        Request request = buildPostJsonRequest(url, token, jsonBody, headers);
        return executeSync(request);
    }

    /**
     * 同步POST请求 - 表单
     * @param url 请求地址
     * @param token 认证令牌
     * @param formData 表单数据
     * @return 响应体字符串
     */
    public String postFormSync(String url, String token, Map<String, String> formData) throws IOException {
        Request request = buildPostFormRequest(url, token, formData);
        return executeSync(request);
    }

    /**
     * 同步POST请求 - 表单（带自定义请求头）
     * @param url 请求地址
     * @param token 认证令牌
     * @param formData 表单数据
     * @param headers 自定义请求头
     * @return 响应体字符串
     */
    public String postFormSync(String url, String token, Map<String, String> formData, Map<String, String> headers) throws IOException {
        Request request = buildPostFormRequest(url, token, formData, headers);
        return executeSync(request);
    }

    /**
     * 同步POST请求 - 多部分表单（包含文件）
     * @param url 请求地址
     * @param token 认证令牌
     * @param multipartData 多部分数据
     *        Map<String, Object> 可以包含：String, File, byte[]
     * @return 响应体字符串
     */
    public String postMultipartSync(String url, String token, Map<String, Object> multipartData) throws IOException {
        Request request = buildPostMultipartRequest(url, token, multipartData);
        return executeSync(request);
    }

    /**
     * 同步POST请求 - 多部分表单（带自定义请求头）
     * @param url 请求地址
     * @param token 认证令牌
     * @param multipartData 多部分数据
     * @param headers 自定义请求头
     * @return 响应体字符串
     */
    public String postMultipartSync(String url, String token, Map<String, Object> multipartData, Map<String, String> headers) throws IOException {
        Request request = buildPostMultipartRequest(url, token, multipartData, headers);
        return executeSync(request);
    }

    /**
     * 异步GET请求
     * @param url 请求地址
     * @param token 认证令牌
     * @param callback 请求回调
     * @return Call对象，可用于取消请求
     */
    public Call getAsync(String url, String token, HttpCallback callback) {
        // Returns at once. The callback runs later on an OkHttp worker thread, not on the caller's
        // thread, so any UI work inside it must be posted to the main thread.
        Request request = buildGetRequest(url, token);
        return executeAsync(request, callback);
    }

    /**
     * 异步GET请求（带自定义请求头）
     * @param url 请求地址
     * @param token 认证令牌
     * @param headers 自定义请求头
     * @param callback 请求回调
     * @return Call对象，可用于取消请求
     */
    public Call getAsync(String url, String token, Map<String, String> headers, HttpCallback callback) {
        Request request = buildGetRequest(url, token, headers);
        return executeAsync(request, callback);
    }

    /**
     * 异步POST请求 - JSON
     * @param url 请求地址
     * @param token 认证令牌
     * @param jsonBody JSON请求体
     * @param callback 请求回调
     * @return Call对象，可用于取消请求
     */
    public Call postAsync(String url, String token, String jsonBody, HttpCallback callback) {
        Request request = buildPostJsonRequest(url, token, jsonBody);
        return executeAsync(request, callback);
    }

    /**
     * 异步POST请求 - JSON（带自定义请求头）
     * @param url 请求地址
     * @param token 认证令牌
     * @param jsonBody JSON请求体
     * @param headers 自定义请求头
     * @param callback 请求回调
     * @return Call对象，可用于取消请求
     */
    public Call postAsync(String url, String token, String jsonBody, Map<String, String> headers, HttpCallback callback) {
        Request request = buildPostJsonRequest(url, token, jsonBody, headers);
        return executeAsync(request, callback);
    }

    /**
     * 异步POST请求 - 表单
     * @param url 请求地址
     * @param token 认证令牌
     * @param formData 表单数据
     * @param callback 请求回调
     * @return Call对象，可用于取消请求
     */
    public Call postFormAsync(String url, String token, Map<String, String> formData, HttpCallback callback) {
        Request request = buildPostFormRequest(url, token, formData);
        return executeAsync(request, callback);
    }

    /**
     * 异步POST请求 - 表单（带自定义请求头）
     * @param url 请求地址
     * @param token 认证令牌
     * @param formData 表单数据
     * @param headers 自定义请求头
     * @param callback 请求回调
     * @return Call对象，可用于取消请求
     */
    public Call postFormAsync(String url, String token, Map<String, String> formData, Map<String, String> headers, HttpCallback callback) {
        Request request = buildPostFormRequest(url, token, formData, headers);
        return executeAsync(request, callback);
    }

    /**
     * 异步POST请求 - 多部分表单（包含文件）
     * @param url 请求地址
     * @param token 认证令牌
     * @param multipartData 多部分数据
     *        Map<String, Object> 可以包含：String, File, byte[]
     * @param callback 请求回调
     * @return Call对象，可用于取消请求
     */
    public Call postMultipartAsync(String url, String token, Map<String, Object> multipartData, HttpCallback callback) {
        Request request = buildPostMultipartRequest(url, token, multipartData);
        return executeAsync(request, callback);
    }

    /**
     * 异步POST请求 - 多部分表单（带自定义请求头）
     * @param url 请求地址
     * @param token 认证令牌
     * @param multipartData 多部分数据
     * @param headers 自定义请求头
     * @param callback 请求回调
     * @return Call对象，可用于取消请求
     */
    public Call postMultipartAsync(String url, String token, Map<String, Object> multipartData, Map<String, String> headers, HttpCallback callback) {
        Request request = buildPostMultipartRequest(url, token, multipartData, headers);
        return executeAsync(request, callback);
    }

    /**
     * 构建GET请求
     */
    private Request buildGetRequest(String url, String token, Map<String, String> headers) {
        // addHeader appends rather than replaces, so an Authorization entry in headers is sent as
        // a second Authorization header next to the Bearer one. A null token becomes the literal
        // text "Bearer null" through string concatenation.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + token)
                .get();

        addHeaders(builder, headers);
        return builder.build();
    }

    private Request buildGetRequest(String url, String token) {
        // Null headers make addHeaders skip the extra-header step.
        return buildGetRequest(url, token, null);
    }

    /**
     * 构建POST JSON请求
     */
    private Request buildPostJsonRequest(String url, String token, String jsonBody, Map<String, String> headers) {
        // Creating the body from a String encodes the text in the charset named by the media type,
        // here UTF-8.
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json; charset=utf-8"));
        Request.Builder builder = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + token)
                .post(body);

        addHeaders(builder, headers);
        return builder.build();
    }

    private Request buildPostJsonRequest(String url, String token, String jsonBody) {
        // Unlike the overload with headers, this one adds an explicit Content-Type header besides
        // the body's media type.
        RequestBody body = RequestBody.create(jsonBody, MediaType.parse("application/json; charset=utf-8"));
        return new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", "Bearer " + token)
                .post(body)
                .build();
    }

    /**
     * 构建POST表单请求
     */
    private Request buildPostFormRequest(String url, String token, Map<String, String> formData, Map<String, String> headers) {
        // A null formData map yields an empty form body that is still sent as a POST.
        // FormBody.Builder URL-encodes each name and value, so "a b" is sent as "a+b".
        FormBody.Builder builder = new FormBody.Builder();

        if (formData != null) {
            for (Map.Entry<String, String> entry : formData.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }

        FormBody formBody = builder.build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + token)
                .post(formBody);

        addHeaders(requestBuilder, headers);
        return requestBuilder.build();
    }

    private Request buildPostFormRequest(String url, String token, Map<String, String> formData) {
        return buildPostFormRequest(url, token, formData, null);
    }

    /**
     * 构建POST多部分请求
     */
    private Request buildPostMultipartRequest(String url, String token, Map<String, Object> multipartData, Map<String, String> headers) {
        // The FORM type makes the body multipart/form-data, and the builder generates the boundary
        // that separates the parts.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if (multipartData != null) {
            for (Map.Entry<String, Object> entry : multipartData.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                // Null values are skipped, so that part is not sent at all rather than being sent
                // empty. Non-String values other than File and byte[] are sent as text via
                // String.valueOf; for example, Integer 42 becomes "42".
                if (value == null) {
                    continue;
                }

                // A File part streams the file's contents and takes its MIME type from the name's
                // extension. For example, "scan.PDF" is sent as application/pdf.
                if (value instanceof File) {
                    // 文件
                    File file = (File) value;
                    RequestBody fileBody = RequestBody.create(file,
                            MediaType.parse(getMimeType(file.getName())));
                    builder.addFormDataPart(key, file.getName(), fileBody);

                } else if (value instanceof byte[]) {
                    // 二进制数据
                    byte[] bytes = (byte[]) value;
                    // A byte array has no name of its own, so the file name comes from the key.
                    // Key "photo" gives "image.jpg" with image/jpeg; key "audio" gives "audio.bin"
                    // with application/octet-stream.
                    String filename = getFileNameForKey(key); // 根据key生成文件名
                    RequestBody bytesBody = RequestBody.create(bytes,
                            MediaType.parse(getMimeType(filename)));
                    builder.addFormDataPart(key, filename, bytesBody);

                } else if (value instanceof String) {
                    // 字符串（普通表单字段）
                    builder.addFormDataPart(key, (String) value);
                } else {
                    // 其他类型，转为字符串
                    builder.addFormDataPart(key, String.valueOf(value));
                }
            }
        }

        // OkHttp requires at least one part. If multipartData is null or empty, or all its values
        // are null, no part is added and build throws IllegalStateException.
        MultipartBody multipartBody = builder.build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .addHeader("Authorization", "Bearer " + token)
                .post(multipartBody);

        addHeaders(requestBuilder, headers);
        return requestBuilder.build();
    }

    // 不带自定义请求头时额外添加 content-type 头
    private Request buildPostMultipartRequest(String url, String token, Map<String, Object> multipartData) {
        // The single-entry map goes through addHeaders, so this request carries an explicit
        // content-type header in addition to the media type the multipart body declares.
        return buildPostMultipartRequest(url, token, multipartData,
                Collections.singletonMap("content-type", "multipart/form-data"));
    }

    /**
     * 添加自定义请求头
     */
    private void addHeaders(Request.Builder builder, Map<String, String> headers) {
        // A null map adds nothing. Names are appended one by one, so a name already set by the
        // builder ends up sent twice.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 执行同步请求
     */
    private String executeSync(Request request) throws IOException {
        // The call is registered before execute, so another thread can cancel it by ID, Call or
        // Request while this thread waits. Canceling makes execute throw an IOException.
        Call call = client.newCall(request);
        String requestId = generateRequestId(request);
        callMap.put(requestId, call);

        try {
            Response response = call.execute();
            try {
                String responseBody = "";

                // A non-2xx status becomes an IOException whose message holds the code and the
                // body text; a 404 with body "missing" gives "HTTP 404: missing". The finally
                // blocks still close the response.
                if (!response.isSuccessful()) {
                    responseBody = response.body() != null ? response.body().string() : "";
                    throw new IOException("HTTP " + response.code() + ": " + responseBody);
                }

                if (response.body() != null) {
                    responseBody = response.body().string();
                }

                return responseBody;
            } finally {
                // 关闭响应体及响应本身
                if (response.body() != null) {
                    response.body().close();
                }
                response.close();
            }
        } finally {
            // Runs whether execute returned or threw, so the map never keeps a finished call. The
            // cancel here comes only after the body has been read and closed.
            callMap.remove(requestId);
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
    }

    /**
     * 执行异步请求
     */
    private Call executeAsync(Request request, HttpCallback callback) {
        // The callback captures this ID, so the same entry is removed whichever path the call ends
        // on.
        Call call = client.newCall(request);
        String requestId = generateRequestId(request);
        callMap.put(requestId, call);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    // A canceled call reports no failure, so cancelRequest and cancelAllRequests
                    // silence the callback. A null callback drops the error.
                    if (!call.isCanceled() && callback != null) {
                        callback.onFailure(e);
                    }
                } finally {
                    // 无论如何都要清理callMap中的call
                    callMap.remove(requestId);
                    if (!call.isCanceled()) {
                        call.cancel(); // 确保资源被释放
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = "";
                try {
                    // Checked before reading, so a call canceled after its response arrived
                    // produces neither onSuccess nor onFailure. The body is read before the status
                    // check so that a failure message can include the server's error text.
                    if (!call.isCanceled()) {
                        if (response.body() != null) {
                            responseBody = response.body().string();
                        }

                        // If onSuccess or onFailure throws, the finally block still removes the
                        // entry and closes the response.
                        if (!response.isSuccessful()) {
                            if (callback != null) {
                                callback.onFailure(new IOException("HTTP " + response.code() + ": " + responseBody));
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(responseBody);
                            }
                        }
                    }
                } finally {
                    // 确保所有资源都被正确释放
                    callMap.remove(requestId);
                    if (response.body() != null) {
                        response.body().close(); // 关闭响应体
                    }
                    response.close(); // 关闭响应本身

                    if (!call.isCanceled()) {
                        call.cancel(); // 确保call被取消
                    }
                }
            }
        });

        // This is the same object stored in callMap, so passing it to cancelRequest(Call) both
        // cancels and unregisters it.
        return call;
    }

    /**
     * 生成请求ID
     */
    private String generateRequestId(Request request) {
        // Request URL plus the current time in milliseconds and a sequence number: a URL u sent at
        // 1000 ms as the 5th request gets the ID u + "_1000_5".
        return request.url().toString() + "_" + System.currentTimeMillis() + "_" + requestCounter.incrementAndGet();
    }
    /**
     * 根据key生成文件名
     */
    private String getFileNameForKey(String key) {
        // A null key falls back to "file.bin".
        if (key == null) return "file.bin";

        // The tests run in order and match substrings. "imagefile" gives "image.jpg" because the
        // image test comes first, "userfile" gives "file.bin", and any other key k gives k +
        // ".bin", so "voice" gives "voice.bin".
        if (key.contains("image") || key.contains("img") ||
                key.contains("photo") || key.equals("image")) {
            return "image.jpg";
        } else if (key.contains("file") || key.equals("file")) {
            return "file.bin";
        } else {
            return key + ".bin";
        }
    }
    /**
     * 获取MIME类型
     */
    private String getMimeType(String filename) {
        // Matching uses the lowercased name's ending, so "A.JPEG" gives image/jpeg. A null name,
        // or one with no listed extension such as "data.csv", gives application/octet-stream.
        if (filename == null) return "application/octet-stream";

        // 获取文件扩展名（转换为小写）
        String lowerFilename = filename.toLowerCase();

        if (lowerFilename.endsWith(".jpg") || lowerFilename.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lowerFilename.endsWith(".png")) {
            return "image/png";
        } else if (lowerFilename.endsWith(".gif")) {
            return "image/gif";
        } else if (lowerFilename.endsWith(".webp")) {
            return "image/webp";
        } else if (lowerFilename.endsWith(".bmp")) {
            return "image/bmp";
        } else if (lowerFilename.endsWith(".svg")) {
            return "image/svg+xml";
        } else if (lowerFilename.endsWith(".pdf")) {
            return "application/pdf";
        } else if (lowerFilename.endsWith(".txt")) {
            return "text/plain";
        } else if (lowerFilename.endsWith(".json")) {
            return "application/json";
        } else if (lowerFilename.endsWith(".xml")) {
            return "application/xml";
        } else if (lowerFilename.endsWith(".zip")) {
            return "application/zip";
        } else if (lowerFilename.endsWith(".mp4")) {
            return "video/mp4";
        } else if (lowerFilename.endsWith(".mp3")) {
            return "audio/mpeg";
        } else {
            // 默认二进制流
            return "application/octet-stream";
        }
    }

    /**
     * 取消所有请求
     */
    public void cancelAllRequests() {
        // ConcurrentHashMap iteration allows removal during the loop. remove(key, call) deletes
        // the entry only if it still maps to this call, leaving alone one that a finishing request
        // already removed. Calls registered while the loop runs may or may not be reached.
        for (Map.Entry<String, Call> entry : callMap.entrySet()) {
            Call call = entry.getValue();
            if (!call.isCanceled()) {
                call.cancel();
            }
            callMap.remove(entry.getKey(), call);
        }
    }

    /**
     * 获取正在执行的请求数量
     */
    public int getActiveRequestCount() {
        // Counts calls registered and not yet finished or canceled. Other threads add and remove
        // entries, so the value can change right after it is read.
        return callMap.size();
    }

    /**
     * 获取OkHttpClient实例（如果需要直接使用）
     */
    public OkHttpClient getClient() {
        // Requests sent directly through this client bypass callMap, so the methods here neither
        // count nor cancel them.
        return client;
    }
}
