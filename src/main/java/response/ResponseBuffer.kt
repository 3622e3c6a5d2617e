package response

import java.io.ByteArrayOutputStream
import java.io.OutputStream

/** Collects the chunks of one device response until its expected length has arrived. */
class ResponseBuffer(@JvmField val stream: OutputStream = ByteArrayOutputStream())
