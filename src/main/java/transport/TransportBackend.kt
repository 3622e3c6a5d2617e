package transport

import json.DataEncoder

/** Uploads log batches over HTTP: the read timeout and the encoder for request bodies. */
class TransportBackend(
    @JvmField val readTimeout: Int,
    @JvmField val dataEncoder: DataEncoder,
)
