/*
 * A fixed lookup table from camera2 profile ids to DynamicRangeProfile pairs of an encoding code
 * and a bit depth. For example, HDR10_PLUS maps to (5, 10) and DOLBY_VISION_8B_HDR_REF maps to (6,
 * 8).
 */
package dynamicrange

import android.hardware.camera2.params.DynamicRangeProfiles
import camera.DynamicRangeProfile

/** Maps each camera2 dynamic range profile id to the dynamic range it stands for. */
object ProfileConversions {
    private const val SDR = 1
    private const val HLG = 3
    private const val HDR10 = 4
    private const val HDR10_PLUS = 5
    /**
     * All eight Dolby Vision ids share this code and differ only in bit depth, so the OEM, REF and
     * _PO variants cannot be told apart after conversion.
     */
    private const val DOLBY_VISION = 6

    /**
     * An id missing from the map, such as a profile added to camera2 later, gives null from get,
     * so callers must handle a missing entry.
     */
    @JvmField
    val profileMap: Map<Long, DynamicRangeProfile> = mapOf(
        DynamicRangeProfiles.STANDARD to DynamicRangeProfile(SDR, 8),
        DynamicRangeProfiles.HLG10 to DynamicRangeProfile(HLG, 10),
        DynamicRangeProfiles.HDR10 to DynamicRangeProfile(HDR10, 10),
        DynamicRangeProfiles.HDR10_PLUS to DynamicRangeProfile(HDR10_PLUS, 10),
        DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM to DynamicRangeProfile(DOLBY_VISION, 10),
        DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM_PO to DynamicRangeProfile(DOLBY_VISION, 10),
        DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF to DynamicRangeProfile(DOLBY_VISION, 10),
        DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF_PO to DynamicRangeProfile(DOLBY_VISION, 10),
        DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM to DynamicRangeProfile(DOLBY_VISION, 8),
        DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM_PO to DynamicRangeProfile(DOLBY_VISION, 8),
        DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF to DynamicRangeProfile(DOLBY_VISION, 8),
        DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF_PO to DynamicRangeProfile(DOLBY_VISION, 8)
    )
}
