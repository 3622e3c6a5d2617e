package core

import java.net.URL

/** What a log upload got back: the status code, a redirect target, and the wait before the next upload. */
class HttpResponse(
    @JvmField val code: Int,
    @JvmField val redirectUrl: URL?,
    @JvmField val nextRequestMillis: Long,
)
