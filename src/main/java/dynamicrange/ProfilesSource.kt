package dynamicrange

import android.hardware.camera2.params.DynamicRangeProfiles

/** The dynamic range profiles that a camera reports (API 33 and up). */
class ProfilesSource(@JvmField val profiles: DynamicRangeProfiles)
