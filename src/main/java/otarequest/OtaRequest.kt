package otarequest

import otaoptions.RequestOptions

/** One OTA request to the device, sent with [options]. */
class OtaRequest(@JvmField val options: RequestOptions)
