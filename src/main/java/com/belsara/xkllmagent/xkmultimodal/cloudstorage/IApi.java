/*
 * Wraps OkHttpUtils in static helpers that build a GET URL or a JSON body, send it asynchronously,
 * and turn the server's JSON reply into NetCallback calls. Each handler reads the body as a string
 * once and parses it into BaseEntity. Success is decided by the business code inside that JSON,
 * normally 200, rather than by the HTTP status alone. On success the callback receives the raw
 * body text, so callers parse their own payload from it. Only callPhoneService delivers results on
 * the main thread, through NetCallbackDispatcher; the other helpers call back on whatever thread
 * OkHttpUtils uses.
 */
package com.belsara.xkllmagent.xkmultimodal.cloudstorage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.belsara.xkllmagent.asr.SqlExecutor;
import com.belsara.xkllmagent.translate.ErrorLogHelper;
import com.belsara.xkllmagent.utils.LogUtil;
import com.belsara.xkllmagent.utils.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;

import app.device.callback.CommonHelpers;

public class IApi {

    private static final String TAG = "Api";

    public static String buildUrl(String baseUrl, Map<String, Object> params) {
        String encodedParams = buildUrlWithString(params);
        if (encodedParams.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return CommonHelpers.appendTwoStrings(CommonHelpers.newStringBuilder(baseUrl), connector, encodedParams);
    }

    /**
     * Builds "k1=v1&k2=v2" from the map in its iteration order and drops entries whose value is
     * null.
     */
    private static String buildUrlWithString(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder queryBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            // The separator is written only before the second and later pairs, so skipped null
            // entries leave no stray "&".
            if (queryBuilder.length() > 0) {
                queryBuilder.append("&");
            }

            try {
                // Uri.encode percent-encodes reserved characters, so {q="a b"} yields "q=a%20b".
                // If encoding throws, the raw key and value are written instead.
                String encodedKey = Uri.encode(entry.getKey());
                String encodedValue = Uri.encode(value.toString());
                queryBuilder.append(encodedKey).append("=").append(encodedValue);
            } catch (Exception e) {
                queryBuilder.append(entry.getKey()).append("=").append(value);
            }
        }
        return queryBuilder.toString();
    }

    /**
     * Prefers Android's Uri.Builder, which appends each non-null value as a query parameter and
     * encodes it itself. If this throws, the method falls back to buildUrl. For example, a null
     * params map throws on entrySet, and buildUrl then returns baseUrl unchanged.
     */
    private static String buildSafeUrl(String baseUrl, Map<String, Object> params) {
        try {
            Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value != null) {
                    uriBuilder.appendQueryParameter(key, value.toString());
                }
            }
            return uriBuilder.build().toString();
        } catch (Exception e) {
            return buildUrl(baseUrl, params);
        }
    }

    /**
     * Sends a GET with params added through buildSafeUrl; callback may be null. Only a reply whose
     * code is 200 reaches success, and it receives the full body text.
     */
    public static void callNormalGetData(Context mainActivity, final String url, final NetCallback callback,
                                         Map<String, Object> params) {
        OkHttpUtils.getInstance(mainActivity).getAsync(buildSafeUrl(url, params), new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {


                try {
                    Gson gson = new Gson();
                    // A response body can be read only once, so it is kept as a string and used
                    // both for logging and for the callback.
                    String body = response.body().string();
                    LogUtil.d(TAG, "callNormalGetData url: " + url + " success: " + body);
                    // Malformed JSON throws here. An empty body, which Gson turns into null,
                    // throws on getCode. Both cases are reported through failed.
                    BaseEntity baseEntity = gson.fromJson(body, BaseEntity.class);
                    if (baseEntity.getCode() == 200) {
                        if (callback != null) {
                            callback.success( body);
                        }
                    }
                } catch (Exception e) {
                    SqlExecutor.logError(e,"Api callNormalGetData error: ",TAG);
                    if (callback != null) {
                        callback.failed(e);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.failed(e);
                }
                LogUtil.e("Api callNormalGetData error: ", e.getMessage());
            }

            @Override
            public void onTokenExpired() {
            }
        });
    }


    /**
     * Sends a DELETE with the given JSON string as its body. Unlike the GET helper, a code other
     * than 200 is reported through failed, with the server's msg as the exception message.
     */
    public static void callDeleteData(Context mainActivity, final String url, final NetCallback callback,
                                      String classjsonstring) {

        LogUtil.d(TAG, "callNormalData2 请求接口参数: " + url);
        OkHttpUtils.getInstance(mainActivity).deleteAsync(url,classjsonstring, new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    Gson gson = new Gson();
                    String body = response.body().string();
                    LogUtil.d(TAG, "callNormalData2 响应数据: " + body);
                    BaseEntity baseEntity = gson.fromJson(body, BaseEntity.class);
                    if (baseEntity.getCode() == 200) {
                        if (callback != null) {
                            callback.success( body);
                        }
                    } else {
                        if (callback != null) {
                            callback.failed(new Exception(baseEntity.getMsg()));
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.failed(e);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.failed(e);
                }
                LogUtil.e(TAG, "callNormalData2 error: " + e.getMessage());
            }

            @Override
            public void onTokenExpired() {

            }
        });
    }

    /**
     * Sends a GET whose result arrives on the main thread: the Handler is bound to the main
     * looper, and NetCallbackDispatcher posts every outcome to it. The unmodified url is passed
     * along only for logging.
     */
    public static void callPhoneService(Context mainActivity, final String url, final NetCallback callback,
                                        Map<String, Object> params) {
        LogUtil.d(TAG, "Api callPhoneService 请求接口参数: " + url);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // 将params参数添加到URL中
        String finalUrl = buildSafeUrl(url, params);
        OkHttpUtils.getInstance(mainActivity).getAsync(finalUrl, new NetCallbackDispatcher(mainHandler, callback, url));
    }


    /**
     * Posts the JSON string body. A code other than 200 becomes a CustomException that carries
     * both the code and msg, so callers can branch on the numeric code.
     */
    public static void callNormalPostData(Context mainActivity, final String url, final NetCallback callback,
                                          String classjsonstring) {

        LogUtil.d(TAG, "Api callNormalData2 请求接口参数: " + url);
        OkHttpUtils.getInstance(mainActivity).postAsync(url, classjsonstring, new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                LogUtil.d(TAG, "Api callNormalData2 响应数据: " + response);
                try {
                    Gson gson = new Gson();
                    String body = response.body().string();
                    LogUtil.d(TAG, "Api callNormalData2 响应数据: " + body);
                    BaseEntity baseEntity = gson.fromJson(body, BaseEntity.class);
                    if (baseEntity.getCode() == 200) {
                        if (callback != null) {
                            callback.success( body);
                        }
                    } else {
                        if (callback != null) {
                            callback.failed(new CustomException(baseEntity.getCode(),baseEntity.getMsg()));
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.failed(e);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.failed(e);
                }
                LogUtil.e(TAG, "Api callNormalData2 error: " + e.getMessage());
            }

            @Override
            public void onTokenExpired() {

            }
        });
    }

    /**
     * Serializes params to JSON with Gson and posts it. The callback is used without a null check,
     * so callers must pass one. A serialization error is reported synchronously, before any
     * request is sent.
     */
    public static void callWriteOff(Context mainActivity, final String url, final NetCallback callback,
                                    final Map<String, Object> params) {

        LogUtil.d(TAG, "Api callWriteOff 请求接口参数: " + url);


        Gson gson = new Gson();
        String json;
        try {
            json = gson.toJson(params);
        } catch (Exception e) {
            LogUtil.e(TAG, "Api callWriteOff 参数转JSON失败: " + e.getMessage());
            callback.failed(new Exception(CommonHelpers.appendErrorMessage(e, new StringBuilder("参数格式错误: "))));
            return;
        }

        OkHttpUtils.getInstance(mainActivity).postAsync(url, json, new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {
                // The HTTP status is checked before the body is read, so a reply outside 200–299
                // fails with its status code; for example, 500 gives "HTTP响应码异常: 500".
                if (!response.isSuccessful()) {
                    LogUtil.e(TAG, "Api callWriteOff error: " + response.code());
                    callback.failed(new Exception("HTTP响应码异常: " + response.code()));
                    return;
                }
                try {
                    Gson gson = new Gson();
                    String body = response.body().string();
                    LogUtil.d(TAG, "callWriteOff url: " + url + " success: " + body);
                    BaseEntity baseEntity = gson.fromJson(body, BaseEntity.class);
                    if (baseEntity.getCode() == 200) {
                        callback.success( body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogHelper.logException(e,
                            new StringBuilder("Api callWriteOff error: "),
                            TAG);
                }
            }

            @Override
            public void onFailure(IOException e) {
                LogUtil.e(TAG, "Api callWriteOff error: " + e.getMessage());
            }

            @Override
            public void onTokenExpired() {
                LogUtil.e(TAG, "Api callWriteOff 登录已过期");
            }
        });
    }

    /**
     * Posts through postJavaAsync and accepts either 200 or 2000000 as the success code; callback
     * may be null.
     */
    public static void callNormalPostDataJava(Context mainActivity, final String url, final NetCallback callback,
                                              String classjsonstring) {

        OkHttpUtils.getInstance(mainActivity).postJavaAsync(url, classjsonstring, new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(Response response) throws IOException {

                try {
                    Gson gson = new Gson();
                    String body = response.body().string();
                    LogUtil.d(TAG, "TAG url: " + url + " success: " + body);
                    BaseEntity baseEntity = gson.fromJson(body, BaseEntity.class);
                    if (baseEntity.getCode() == 200 || baseEntity.getCode() == 2000000) {
                        if (callback != null) {
                            callback.success( body);
                        }
                    }
                } catch (Exception e) {
                    SqlExecutor.logError(e,"Api callNormalDataJson error: ",TAG);
                    if (callback != null) {
                        callback.failed(e);
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.failed(e);
                }
                LogUtil.i(TAG, "TAG onFailure: " + e.getMessage());
            }

            @Override
            public void onTokenExpired() {
            }
        });
    }

    /**
     * Sends a PUT with params as its JSON body. Null or empty params fail at once, and no request
     * is made.
     */
    public static void callPut(Context context, String url, NetCallback callback,
            Map<String, Object> params) {
        // 检查参数
        if (params == null || params.isEmpty()) {
            LogUtil.e(TAG, "Api callPut: 请求参数为空");
            if (callback != null) {
                callback.failed(new Exception("请求参数为空"));
            }
            return;
        }

        // This outer try covers Gson serialization and anything putAsync throws while it starts
        // the call. Those errors reach failed with a "参数构建失败：" prefix.
        try {
            // 将Map转换为JSON字符串
            Gson gson = new Gson();
            String json = gson.toJson(params);

            LogUtil.d(TAG, "Api callPut: 接口URL -> " + url);
            LogUtil.d(TAG, "Api callPut: JSON请求参数 -> " + json);

            // 调用PUT接口
            OkHttpUtils.getInstance(context).putAsync(url, json, new OkHttpUtils.OkHttpCallback() {
                @Override
                public void onResponse(Response response) throws IOException {
                    // 检查响应是否为空
                    if (response == null) {
                        LogUtil.e(TAG, "Api callPut 响应为空");
                        if (callback != null) {
                            callback.failed(new Exception("服务器无响应"));
                        }
                        return;
                    }

                    LogUtil.d(TAG, "Api callPut 响应码: " + response.code());
                    LogUtil.d(TAG, "Api callPut 响应消息: " + response.message());
                    // Logging the request URL taken from the response shows the address that was
                    // actually called.
                    LogUtil.d(TAG, "Api callPut 响应URL: " + response.request().url());

                    try {
                        String responseBody = response.body().string();
                        LogUtil.d(TAG, "Api callPut 原始响应数据: " + responseBody);

                        // 检查响应体是否为空
                        if (responseBody.isEmpty()) {
                            LogUtil.e(TAG, "Api callPut 响应体为空");
                            if (callback != null) {
                                callback.failed(new Exception("服务器返回空数据"));
                            }
                            return;
                        }

                        // 解析响应数据
                        BaseEntity baseEntity = gson.fromJson(responseBody,
                                BaseEntity.class);

                        // 检查解析结果是否为null
                        if (baseEntity == null) {
                            LogUtil.e(TAG, "Api callPut 解析BaseEntity失败");
                            if (callback != null) {
                                callback.failed(new Exception("数据解析失败"));
                            }
                            return;
                        }

                        // 获取响应码和响应消息
                        int code = baseEntity.getCode();
                        String msg = baseEntity.getMsg();

                        LogUtil.d(TAG, "Api callPut 响应码: " + code + ", 响应消息: " + msg);

                        // 根据响应码判断请求是否成功
                        if (code == 200) {
                            // 请求成功，返回响应数据
                            if (callback != null) {
                                callback.success(responseBody);
                            }
                        } else {
                            // 请求失败，返回错误信息
                            String errorMsg = msg != null ? msg : "修改失败";
                            if (callback != null) {
                                callback.failed(new Exception(errorMsg));
                            }
                        }

                    } catch (Exception e) {
                        SqlExecutor.logError(e,"Api callPut 解析响应异常: ",TAG);
                        if (callback != null) {
                            callback.failed(new Exception(
                                    CommonHelpers.appendErrorMessage(e, new StringBuilder("数据解析异常："))));
                        }
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    LogUtil.e(TAG, "Api callPut 请求失败: " + e.getMessage());
                    e.printStackTrace();
                    if (callback != null) {
                        callback.failed(new Exception("网络请求失败：" + e.getMessage()));
                    }
                }

                // Token expiry also ends in failed, so each outcome of callPut reaches the
                // callback when one is given.
                @Override
                public void onTokenExpired() {
                    LogUtil.e(TAG, "Api callPut Token过期");
                    if (callback != null) {
                        callback.failed(new Exception("登录已过期，请重新登录"));
                    }
                }
            });

        } catch (Exception e) {
            LogUtil.e(TAG, "Api callPut 构建参数异常: " + e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.failed(new Exception(
                        CommonHelpers.appendErrorMessage(e, new StringBuilder("参数构建失败："))));
            }
        }
    }

}
