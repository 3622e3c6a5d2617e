package app.sdk

import android.os.ext.SdkExtensions

/** Reads the SDK extension levels that VersionChecks looks up at start. */
object SdkFeatureHooks {
    /** The version of the SDK extension [extension] on this device (API 30 and later). */
    @JvmStatic
    fun register(extension: Int): Int = SdkExtensions.getExtensionVersion(extension)
}
