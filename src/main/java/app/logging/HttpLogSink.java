/*
 * Forwards every OkHttp logging-interceptor message unchanged to l6_2.b, passing l6_2.c alongside.
 */
package app.logging;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogSink implements HttpLoggingInterceptor.Logger {
    @Override // okhttp3.logging.HttpLoggingInterceptor.Logger
    public final void log(String message) {
        l6_2.b(l6_2.c, message);
    }
}
