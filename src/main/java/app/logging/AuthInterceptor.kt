/*
 * Adds a bearer Authorization header to every OkHttp request from the value in ObjectWrapper. The
 * exception is when the wrapper's number is 2 and the URL file matches /member/info or
 * /member/update under j_2.p. Those requests are never sent, and a synthetic response goes back
 * instead.
 */
package app.logging

import app.common.ObjectWrapper
import kotlin.text.j_2
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val builder = request.newBuilder()

        if (ObjectWrapper.getInstance()?.number == 2) {
            val url = request.url
            // java.net.URL.getFile returns the path together with any query string.
            val file = url.toUrl().file
            if (j_2.p(
                    file,
                    "/member/info",
                    false
                ) || j_2.p(file, "/member/update", false)
            ) {
                // Code 10086 falls outside 200..299, so callers see isSuccessful as false; the
                // body is empty.
                return Response.Builder()
                    .code(10086)
                    .protocol(Protocol.HTTP_2)
                    .message("Network is closed by visitor")
                    .body(ResponseBody.create("text/html; charset=utf-8".toMediaType(), ""))
                    .request(chain.request())
                    .build()
            }
        }

        builder.addHeader(
            "Authorization",
            "bearer " + ObjectWrapper.getInstance()?.value
        )
        val newRequest: Request = builder.build()

        return chain.proceed(newRequest)
    }

}
