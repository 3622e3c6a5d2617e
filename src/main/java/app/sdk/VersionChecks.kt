/*
 * Tells whether the device runs at least Android S or Tiramisu, counting preview builds whose
 * codename sorts at or after the target. The init block runs once, when the object is first used,
 * and passes four values to SdkFeatureHooks.register on API 30 and later.
 */
package app.sdk

import android.os.Build
import java.util.Locale

object VersionChecks {
    /**
     * Release builds report "REL" and always give false; otherwise the codenames are compared
     * case-insensitively, e.g. "TIRAMISU" against "S" gives true.
     */
    fun isCodenameAtLeast(codename: String): Boolean {
        return "REL" != Build.VERSION.CODENAME &&
            Build.VERSION.CODENAME.uppercase(Locale.ROOT).compareTo(codename.uppercase(Locale.ROOT)) >= 0
    }

    /**
     * True on API 31 and later; on API 30 only when the preview codename is "S" or sorts after it.
     */
    val isAtLeastS: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isCodenameAtLeast(
            "S"
        )
    val isAtLeastTiramisu: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && isCodenameAtLeast(
            "Tiramisu"
        )

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkFeatureHooks.register(Build.VERSION_CODES.R)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkFeatureHooks.register(Build.VERSION_CODES.S)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkFeatureHooks.register(Build.VERSION_CODES.TIRAMISU)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkFeatureHooks.register(1000000)
        }
    }
}
