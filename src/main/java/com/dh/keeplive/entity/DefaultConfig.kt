/*
 * Holds the keep-alive switches and flattens them into a Parcel so that they can travel inside
 * KeepLiveConfig.
 */
package com.dh.keeplive.entity

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * The keep-alive switches: debug logging, restarting the app after a crash (restartIntent opens
 * it), and the WorkManager worker that restarts the services.
 */
class DefaultConfig @JvmOverloads constructor(
    var debug: Boolean = false,
    var crashRestartEnabled: Boolean = false,
    var workerEnabled: Boolean = true,
    @Transient var restartIntent: Intent? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each boolean is written as 1 or 0 and read back as == 1, in the same order that
        // createFromParcel reads them.
        dest.writeInt(if (debug) 1 else 0)
        dest.writeInt(if (crashRestartEnabled) 1 else 0)
        dest.writeInt(if (workerEnabled) 1 else 0)
        // @Transient affects only Java serialization: the intent is still written here, and null
        // is allowed.
        dest.writeParcelable(restartIntent, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DefaultConfig> {
            override fun createFromParcel(source: Parcel) = DefaultConfig(
                source.readInt() == 1, source.readInt() == 1, source.readInt() == 1,
                source.readParcelable(Intent::class.java.classLoader, Intent::class.java),
            )

            override fun newArray(size: Int) = arrayOfNulls<DefaultConfig>(size)
        }
    }
}
