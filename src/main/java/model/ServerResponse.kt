package model

import android.util.JsonReader
import java.io.Reader

/** The upload server's answer: how long to wait before the next upload. */
class ServerResponse(@JvmField val nextRequestDelay: Long) {
    companion object {
        /** Reads {"nextRequestWaitMillis": n}; a missing field gives 0. */
        @JvmStatic
        fun parse(reader: Reader): ServerResponse {
            val json = JsonReader(reader)
            var delay = 0L
            json.beginObject()
            while (json.hasNext()) {
                if (json.nextName() == "nextRequestWaitMillis") {
                    delay = json.nextString().toLong()
                } else {
                    json.skipValue()
                }
            }
            json.endObject()
            return ServerResponse(delay)
        }
    }
}
