/*
 * Bundles the notification settings and the switches into one Parcelable that the keep-alive
 * services read from their "keepLiveConfig" extra.
 */
package com.dh.keeplive.entity

import android.os.Parcel
import android.os.Parcelable

/** What the keep-alive services are started with: their notification and their switches. */
class KeepLiveConfig @JvmOverloads constructor(
    var notificationConfig: NotificationConfig = NotificationConfig(),
    var defaultConfig: DefaultConfig = DefaultConfig(),
) : Parcelable {

    /**
     * The two parts are written back to back with no marker between them, so createFromParcel must
     * read NotificationConfig first and DefaultConfig second.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        notificationConfig.writeToParcel(dest, flags)
        defaultConfig.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KeepLiveConfig> {
            override fun createFromParcel(source: Parcel) = KeepLiveConfig(
                NotificationConfig.CREATOR.createFromParcel(source), DefaultConfig.CREATOR.createFromParcel(source),
            )

            override fun newArray(size: Int) = arrayOfNulls<KeepLiveConfig>(size)
        }
    }
}
