package request

import model.LogBatch
import java.net.URL

/** One log upload: where it goes, the optional API key, and the batch it carries. */
class TransportRequest(
    @JvmField val url: URL,
    @JvmField val apiKey: String?,
    @JvmField val body: LogBatch,
)
