/*
 * Static helpers that read a camera's recommended ten-bit dynamic range profile, return the app's
 * version info, derive a device's upgrade address and pick a device type code. The type code
 * depends on the user profile and on the presence of a system service.
 */
package app.core

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.os.UserManager
import camera.DynamicRangeProfile
import dynamicrange.ProfileConversions

object DeviceUtils {
    @JvmStatic
    fun getDynamicRangeProfile(cameraCharacteristicsCompat: androidx.camera.camera2.internal.compat.m_2): DynamicRangeProfile? {
        // A camera that reports no recommended profile gives null. An id absent from profileMap
        // also gives null through the nullable cast.
        val profileId = cameraCharacteristicsCompat.a(CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE) as Long?
        if (profileId != null) {
            return ProfileConversions.profileMap.get(profileId) as DynamicRangeProfile?
        }
        return null
    }

    /** The app's own version info, as AppInfoUtils reads it. */
    @JvmStatic
    fun getAppInfo(context: Context) = com.example.test.utils.AppInfoUtils.getAppInfo(context)

    /**
     * The address a JL device upgrades under: its BLE address less one, for example
     * 12:34:56:78:9A:BC gives 12:34:56:78:9A:BB.
     */
    @JvmStatic
    fun toOtaMac(address: String): String {
        // The 48-bit mask makes 00:00:00:00:00:00 wrap to FF:FF:FF:FF:FF:FF instead of going
        // negative. Input that is not hex makes parseLong throw.
        val value = (java.lang.Long.parseLong(address.replace(":", ""), 16) - 1) and 0xFFFFFFFFFFFFL
        return String.format("%012X", value).chunked(2).joinToString(":")
    }

    @JvmStatic
    fun getDeviceType(context: Context): Int {
        val userManager = context.getSystemService("user") as UserManager
        // Returns 3 only for a non-profile user whose context provides the healthconnect service,
        // and 1 otherwise.
        if (!userManager.isProfile && context.getSystemService("healthconnect") != null) {
            return 3
        }
        return 1
    }
}
