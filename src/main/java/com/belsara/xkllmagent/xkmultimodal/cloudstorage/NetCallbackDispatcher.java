/*
 * Adapts an OkHttpUtils callback to a NetCallback by posting each outcome to a Handler, so
 * NetCallback methods run on that Handler's thread rather than the network thread.
 * IApi.callPhoneService builds it with a main-looper Handler. The public notify methods delegate
 * to private deliver methods. Each of those skips a null callback and turns its case into a failed
 * call.
 */
package com.belsara.xkllmagent.xkmultimodal.cloudstorage;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.belsara.xkllmagent.utils.LogUtil;
import com.belsara.xkllmagent.utils.OkHttpUtils;

import java.io.IOException;

import okhttp3.Response;

class NetCallbackDispatcher implements OkHttpUtils.OkHttpCallback {
    final NetCallback callback;
    final Handler mainHandler;
    final String url;

    public NetCallbackDispatcher(final Handler mainHandler, final NetCallback callback, final String url) {
        this.mainHandler = mainHandler;
        this.callback = callback;
        this.url = url;
    }

    public static void notifyFailure(final NetCallback callback, final IOException e) {
        deliverFailure(callback, e);
    }

    public static void notifyEmptyResponse(final NetCallback callback) {
        deliverEmptyResponse(callback);
    }

    public static void notifyException(final NetCallback callback, final Exception exception) {
        deliverException(callback, exception);
    }

    public static void notifyTokenExpired(final NetCallback callback) {
        deliverTokenExpired(callback);
    }

    private static void deliverFailure(final NetCallback callback, final IOException e) {
        if (callback != null) {
            callback.failed(e);
        }
    }

    private static void deliverEmptyResponse(final NetCallback callback) {
        if (callback != null) {
            callback.failed(new IOException("响应体为空"));
        }
    }

    private static void deliverException(final NetCallback callback, final Exception exception) {
        if (callback != null) {
            callback.failed(exception);
        }
    }

    private static void deliverTokenExpired(final NetCallback callback) {
        if (callback != null) {
            callback.failed(new Exception("Token已过期，请重新登录"));
        }
    }

    @Override
    public void onFailure(final IOException e) {
        LogUtil.e("Api", "Api callPhoneService error: " + e.getMessage());
        this.mainHandler.post(() -> notifyFailure(this.callback, e));
    }

    @Override
    public void onResponse(final Response response) throws IOException {
        // A missing body becomes an IOException failure before any parsing is attempted.
        if (response.body() == null) {
            LogUtil.e("Api", "Api callPhoneService response body is null");
            this.mainHandler.post(() -> notifyEmptyResponse(this.callback));
            return;
        }
        try {
            Gson gson = new Gson();
            // The body is read before the status check, so the text of a non-2xx reply is still
            // logged. The IOException thrown next then goes through the catch to notifyException.
            String responseText = response.body().string();
            LogUtil.d("Api", "callPhoneService url: " + this.url + " success: " + responseText);
            if (!response.isSuccessful()) {
                throw new IOException("HTTP响应码异常: " + response.code());
            }
            final BaseEntity baseEntity = gson.fromJson(responseText, BaseEntity.class);
            // Gson returns null for an empty body string, and that case is reported as an empty
            // response.
            if (baseEntity == null) {
                throw new IOException("响应体为空");
            }
            // The code check runs inside the posted task, on the Handler's thread. Runnable cannot
            // throw a checked exception, so an IOException from success is rethrown unchecked.
            this.mainHandler.post(() -> {
                if (NetCallbackDispatcher.this.callback != null) {
                    if (baseEntity.getCode() == 200) {
                        try {
                            NetCallbackDispatcher.this.callback.success(responseText);
                        } catch (IOException e2) {
                            throw new RuntimeException(e2);
                        }
                    } else {
                        // The message includes the code and baseEntity's toString.
                        NetCallbackDispatcher.this.callback.failed(new Exception("业务错误: " + baseEntity.getCode() + ", " + baseEntity));
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e("Api", "Api callPhoneService error: " + e.getMessage());
            this.mainHandler.post(() -> notifyException(this.callback, e));
        } finally {
            // Closing the response in finally releases it whether parsing succeeded or threw.
            response.close();
        }
    }

    @Override
    public void onTokenExpired() {
        // This posts to a new main-looper Handler instead of mainHandler. For callPhoneService,
        // both run on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> notifyTokenExpired(this.callback));
    }
}
